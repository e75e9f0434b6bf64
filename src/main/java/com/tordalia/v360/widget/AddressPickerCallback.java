/*
 * Callback contract through which the address picker returns the confirmed place to whoever opened
 * it.
 */
package com.tordalia.v360.widget;

/**
 * Receives the place confirmed in AddressPickerDialog: the names (null where the level has none)
 * and the id of the most specific level chosen.
 */
public interface AddressPickerCallback {
	void onAddressSelected(String province, String city, String county, String areaId);
}
