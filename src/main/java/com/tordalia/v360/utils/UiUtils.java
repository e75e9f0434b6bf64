/*
 * UI helpers provide a red-to-green colour scale, a lazily loaded LCD typeface, and the coordinate
 * conversion that MapPointCache uses. They also open TrackActivity with a range passed through
 * session data.
 */
package com.tordalia.v360.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.tordalia.oxygen.log.CoordinateConverter;
import com.tordalia.oxygen.log.GeoPoint;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.activity.TrackActivity;
import com.tordalia.v360.fragment.TimeRange;

public class UiUtils {
	/**
	 * Worked values: ratio 0 gives (255,0,0). Half of centerValue gives value 255 and (255,255,0).
	 * A ratio equal to centerValue gives 511, so red is 2*256-511-1 = 0 and green is 255.
	 */
	public static int getColorForRatio(double ratio, double centerValue) {
		// 0~centerValue~2*centerValue =====> red~yellow~green
		int red, green;
		int value = (int) (511.0 * ratio / centerValue);
		if (value > 255) {
			red = 2 * 256 - value - 1;
			green = 255;
		} else {
			red = 255;
			green = value;
		}
		return Color.rgb(red, green, 0);
	}
	
	/**
	 * Loaded from the LcdD.ttf asset on first use and shared by every later caller.
	 */
	public static Typeface lcdTypeface;
	public static Typeface getLcdTypeface(Activity activity) {
		if(lcdTypeface == null) {
			lcdTypeface = Typeface.createFromAsset(activity.getAssets(), "LcdD.ttf");
		}
		return lcdTypeface;
	}
	
	public static LatLng convertLatLng(LatLng latLng) {
		GeoPoint fromPoint  = new GeoPoint(latLng.latitude, latLng.longitude);  
		GeoPoint newPoint = CoordinateConverter.convert(fromPoint);
		return new LatLng(newPoint.latitude, newPoint.longitude);
	}
	
	/**
	 * The view must be a TextView, or the cast throws.
	 */
	public static void applyLcdFont(Activity activity, View textView) {
		((TextView)textView).setTypeface(getLcdTypeface(activity));
	}
	
	public static void openTrack(final Context context, final TimeRange range) {
		// The range is stored before the activity starts, so it is already in place when the
		// activity runs.
		MyApplication.putSessionData("TRACK", range);
		context.startActivity(new Intent(context, TrackActivity.class));
	}
}
