/*
 * Map item with the fixed id "tag" and a location icon. Its position is read from the activity's
 * shared position on every call, so the marker follows that field.
 */
package com.tordalia.v360.map;

import com.amap.api.maps.model.LatLng;
import com.tordalia.v360c.lushang.R;

class TagMarker extends MapItem {

    final KeywordSearchFragment fragment;

    TagMarker(KeywordSearchFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public String ID() {
        return "tag";
    }

    @Override
    public int iconRes() {
        return R.drawable.v360_tools_map_button_view_location;
    }

    @Override
    public LatLng position() {
        return this.fragment.activity.position;
    }

}
