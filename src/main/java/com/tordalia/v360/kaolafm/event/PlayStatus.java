/*
 * A plain holder for one public integer status field, with no logic.
 */
package com.tordalia.v360.kaolafm.event;

public class PlayStatus {
	public int status;
}
