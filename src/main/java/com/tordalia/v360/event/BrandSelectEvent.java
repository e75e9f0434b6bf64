/*
 * Plain holder for a brand's id and name in two public strings.
 */
package com.tordalia.v360.event;

public class BrandSelectEvent {
	public String brandId;
	public String brandName;
}
