// Stand-in for the AMap search SDK's PoiItemDetail (details of one POI; the stand-in never
// searches for details).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
