/*
 * Builds a region label from the picker's province, city and county, then writes it with the
 * picked area id into the edit-address activity's fields and region view.
 */
package com.tordalia.v360.activity;

import android.text.TextUtils;

import com.tordalia.v360.widget.AddressPickerCallback;

class AddressSelectListener implements AddressPickerCallback {

    private final EditAddressActivity activity;

    AddressSelectListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(String province, String city, String county, String areaId) {
        // Null or empty parts are skipped and the rest are joined with no separator. For example,
        // "P", "" and "C" give "PC", and all three empty give "".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            sb.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            sb.append(city);
        }
        if (!TextUtils.isEmpty(county)) {
            sb.append(county);
        }
        activity.areaName = sb.toString();
        activity.regionView.setText(activity.areaName);
        // areaId is stored exactly as passed, with no empty check.
        activity.areaId = areaId;
    }

}
