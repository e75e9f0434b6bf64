/*
 * A start and end time as strings, for example the time span of one trip.
 */
package com.tordalia.v360.fragment;

public interface TimeRange {
    public String startTime();

    public String endTime();
}
