/*
 * Plain holder for a single public password string, with no behavior.
 */
package com.tordalia.v360.event;

public class CompletedEvent {
	public String password;
}
