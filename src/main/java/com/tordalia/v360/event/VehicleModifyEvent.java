/*
 * Edit result: type picks the field, content gives its text, and index gives its code.
 */
package com.tordalia.v360.event;

public class VehicleModifyEvent {

	public int type;
	public String content;
	public int index;
}
