/*
 * One base type that combines the AMap info-window adapter and info-window click listener
 * interfaces.
 */
package com.tordalia.v360.map;

import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;

public abstract class InfoWindowBase implements InfoWindowAdapter, OnInfoWindowClickListener {
}
