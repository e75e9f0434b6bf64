/*
 * Carries a device id; BindSecondStep posts it when a non-empty id is bound.
 */
package com.tordalia.v360.event;

public class ThirdStepEvent {

	public String deviceId;
}
