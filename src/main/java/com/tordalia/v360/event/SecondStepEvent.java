/*
 * Carries a vehicle id; BindFirstStep posts it after registering or modifying a vehicle.
 */
package com.tordalia.v360.event;

public class SecondStepEvent {

	public String vehicleId;
}
