/*
 * Plain holder for one public string field, strList, with no behavior.
 */
package com.tordalia.v360.event;

public class LoadCompletdEvent {
	public String strList;
}
