/*
 * Plain holder for a series' id and name in two public strings.
 */
package com.tordalia.v360.event;

public class SeriesSelectEvent {
	public String seriesId;
	public String seriesName;
}
