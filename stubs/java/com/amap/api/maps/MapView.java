// Stand-in for the AMap map SDK's MapView: a plain FrameLayout whose AMap keeps the map's content
// in memory. The map counts as loaded once onCreate has run and the main looper turns.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final AMap map = new AMap(this);
	private boolean destroyed;

	public MapView(Context context) {
		super(context);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && map.loadedListener != null) {
					map.loadedListener.onMapLoaded();
				}
			}
		});
	}

	/**
	 * Here this only stops a pending map-loaded callback; the SDK's onDestroy also frees the map.
	 */
	public void onDestroy() {
		destroyed = true;
	}

	/** A view not laid out yet counts as filling the screen. */
	int mapWidth() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	int mapHeight() {
		return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
	}
}
