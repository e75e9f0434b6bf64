// Stand-in for the AMap map SDK's Polygon: an area on the map. Nothing is drawn, so nothing of it is kept.
package com.amap.api.maps.model;

public class Polygon {
}
