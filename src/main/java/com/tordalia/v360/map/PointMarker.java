/*
 * Map item whose id, icon and title are fixed but whose position can move. Moving it also moves
 * the drawn marker when there is one, so RouteTrack's end marker can follow the route.
 */
package com.tordalia.v360.map;

import com.amap.api.maps.model.LatLng;

class PointMarker extends MapItem {

    private int iconResId;
    private LatLng position;
    private String markerId, markerTitle;

    @Override
    public String ID() {
        return markerId;
    }

    public PointMarker(String markerId, int iconResId, LatLng pos, String markerTitle) {
        super();
        this.iconResId = iconResId;
        this.position = pos;
        this.markerId = markerId;
        this.markerTitle = markerTitle;
    }

    /**
     * When getMarker() returns null, only the field changes, and position() then reports the new
     * value.
     */
    public void setPosition(LatLng position) {
        this.position = position;
        if (this.getMarker() != null) {
            this.getMarker().setPosition(position);
        }
    }

    @Override
    public int iconRes() {
        return this.iconResId;
    }

    @Override
    public LatLng position() {
        return this.position;
    }

    @Override
    public String title() {
        return this.markerTitle;
    }

}
