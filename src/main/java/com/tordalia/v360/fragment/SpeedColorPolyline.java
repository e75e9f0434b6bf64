/*
 * Builds a route line from points and their speeds, and colors the line by the average speed
 * recorded so far. The four legend colors are loaded once into a static array, which every
 * instance shares.
 */
package com.tordalia.v360.fragment;

import android.content.res.Resources;

import com.amap.api.maps.model.LatLng;
import com.tordalia.v360.map.RouteTrack;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.List;

class SpeedColorPolyline {
    /**
     * Holds one speed per added point, in the same order as the points in polyline.
     */
    private List<Double> speeds = new ArrayList<Double>();
    RouteTrack polyline;
    /**
     * Stays null until loadLegendColors is called. refreshColor throws NullPointerException before
     * that.
     */
    private static int[] legendColors;

    SpeedColorPolyline(String key) {
        polyline = new RouteTrack(key);
        // A new track starts at zoom level 15.
        polyline.setZoomLevel(15f);
    }

    static void loadLegendColors(Resources res) {
        legendColors = new int[4];
        // Index 0 holds the lowest speed band and index 3 everything from 60 up.
        legendColors[0] = res.getColor(R.color.loc_legend_20);
        legendColors[1] = res.getColor(R.color.loc_legend_40);
        legendColors[2] = res.getColor(R.color.loc_legend_60);
        legendColors[3] = res.getColor(R.color.loc_legend_60_more);
    }

    /**
     * The latestSpeed argument does not affect the color; only the stored speeds are averaged.
     */
    public void refreshColor(double latestSpeed) {
        double speedSum = 0;
        for (Double speed : speeds) {
            speedSum += speed;
        }

        // one legend color per 20 units of average speed
        int average = (int) (speedSum / speeds.size());
        // An average of 45 gives 45 / 20 = 2, which is loc_legend_60. Anything from 60 up is
        // capped at 3. With no speeds, 0.0 / 0 is NaN, which casts to 0 and picks index 0.
        int index = Math.min(average / 20, 3);
        polyline.setColor(legendColors[index]);
    }

    public void addPoint(LatLng point, double speed) {
        // Adds the point and its speed together so both lists keep the same length.
        polyline.addPoint(point);
        speeds.add(speed);
    }

}
