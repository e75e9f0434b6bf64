/*
 * Marker class with no fields or methods; only its type carries meaning.
 */
package com.tordalia.v360.event;

public class VehcileLocationStopEvent {
}
