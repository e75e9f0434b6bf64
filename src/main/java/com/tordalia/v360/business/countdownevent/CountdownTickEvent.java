/*
 * Empty marker event with no data. CountDownActivity reacts to it by reading the end time again
 * from CountdownService.
 */
package com.tordalia.v360.business.countdownevent;

public class CountdownTickEvent {
}
