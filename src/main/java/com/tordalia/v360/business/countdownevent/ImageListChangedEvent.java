/*
 * Empty marker posted after photos are added or deleted. Its subscribers reload the image list
 * from storage.
 */
package com.tordalia.v360.business.countdownevent;

public class ImageListChangedEvent {
}
