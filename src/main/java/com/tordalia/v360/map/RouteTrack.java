/*
 * Named route built point by point, with lazily created start and end markers and an optional
 * polyline. addPoint appends a point. Once a polyline is attached through setPolyline, addPoint
 * also pushes the whole list to it and moves the end marker. Both marker getters return null until
 * an icon resource above zero is set and at least one point exists.
 */
package com.tordalia.v360.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class RouteTrack {

    private String startTitle, endTitle;
    private int startIconRes, endIconRes;
    private float zoomLevel;

    private String name;
    private Polyline polyline;
    /**
     * getPoints returns this list itself, so additions made through it skip the polyline update in
     * addPoint.
     */
    private List<LatLng> points = new ArrayList<LatLng>();
    private List<LatLng> extraPoints =new ArrayList<LatLng>();

    private int color = 0;

    public RouteTrack(String name) {
        this.name = name;
    }

    private PointMarker startMarker, endMarker;

    /**
     * The start marker is built once, at the first point, and is then returned as is. Later points
     * and later icon changes do not affect it.
     */
    public MapItem getStartMarker() {
        if (this.startMarker != null) {
            return this.startMarker;
        }

        if (this.startIconRes <= 0 || this.points.isEmpty()) {
            return null;
        }

        this.startMarker = new PointMarker("start", this.startIconRes, this.points.get(0), this.startTitle);
        return this.startMarker;
    }

    public MapItem getEndMarker() {
        // The end position is recomputed on every call, so a cached end marker is moved to the
        // current last point.
        LatLng endPosition = this.points.isEmpty() ? null : this.points.get(this.points.size() - 1);
        if (this.endMarker != null) {
            this.endMarker.setPosition(endPosition);
            return this.endMarker;
        }

        // For example, with the icon set and no points this returns null. After addPoint(p), it
        // builds a marker at p.
        if (this.endIconRes <= 0 || this.points.isEmpty()) {
            return null;
        }

        this.endMarker = new PointMarker("end", this.endIconRes, endPosition, this.endTitle);
        return this.endMarker;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setStartIconRes(int startIconRes) {
        this.startIconRes = startIconRes;
    }

    public void setEndIconRes(int endIconRes) {
        this.endIconRes = endIconRes;
    }

    public void setPolyline(Polyline pl) {
        this.polyline = pl;
    }

    public void addPoint(LatLng point) {
        this.points.add(point);
        // Without a polyline, points still collect but the end marker is not moved here. The next
        // getEndMarker call moves it.
        if (this.polyline != null) {
            this.polyline.setPoints(this.points);
            if (this.endMarker != null) {
                this.endMarker.setPosition(point);
            }
        }
    }

    public List<LatLng> getPoints() {
        return this.points;
    }

    public String getName() {
        return this.name;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
