// Stand-in for the AMap map SDK's BitmapDescriptor: a marker icon. Nothing is drawn, so its resource is not kept.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
