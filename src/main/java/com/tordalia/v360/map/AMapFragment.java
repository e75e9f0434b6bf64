/*
 * Builds a FrameLayout holding a MapView with the subclass's view on top, then binds the map in
 * initMap. projection is refreshed when the map loads and after every finished camera move, so
 * screen-to-map conversions match the current view. Markers are cached by item ID, so repeated
 * showMapItem calls move a marker instead of adding another. Each location fix updates myLocation,
 * then the optional own-position marker, then the onLocationUpdate hook.
 */
package com.tordalia.v360.map;

import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.tordalia.v360.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment with a map under the subclass's own view (createView). It keeps one marker per map
 * item ID, follows the phone's location between startLocation and stopLocation, and releases the
 * map in onDestroy.
 */
public class AMapFragment extends BaseFragment implements AMap.OnMapLoadedListener, AMap.OnCameraChangeListener,
		AMapLocationListener {

	/**
	 * Returned by getZoomLevel for subclasses; this class itself never applies it.
	 */
	private static final float DEFAULT_ZOOM = 17;

	/**
	 * null until initMap runs from onCreateView; the map helpers below use it without checking.
	 */
	AMap aMap;
	/**
	 * null until onMapLoaded, then replaced after every finished camera move.
	 */
	Projection projection;
	/**
	 * When set, fitPoints also posts a ZoomToBoundsTask.
	 */
	BoundsListener boundsListener;

	private MapView mapView;
	private LocationManagerProxy locationManager;
	private LatLng myLocation;
	private boolean myLocationEnabled;
	private Marker myLocationMarker;
	/**
	 * Keyed by MapItem.ID(); entries are never removed in this class.
	 */
	private final Map<String, Marker> markers = new HashMap<String, Marker>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		mapView = new MapView(getActivity());
		root.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the map, so it is drawn above it.
		View content = createView(inflater, container, savedInstanceState);
		if (content != null) {
			root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Runs once the map view exists, because initMap reads its map and calls its onCreate.
		initMap();
		return root;
	}

	/** The view shown over the map; null for the map alone. */
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** Binds the map's listeners once; onMapLoaded follows on the main looper. */
	protected void initMap() {
		// Binds only once per fragment instance.
		if (aMap != null) {
			return;
		}
		aMap = mapView.getMap();
		aMap.setOnMapLoadedListener(this);
		aMap.setOnCameraChangeListener(this);
		// Passes no saved state, so the map starts fresh each time.
		mapView.onCreate(null);
	}

	public AMap getMap() {
		return aMap;
	}

	@Override
	public void onMapLoaded() {
		projection = aMap.getProjection();
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		projection = aMap.getProjection();
	}

	/** Shows the item's marker, or moves the one already shown under its ID. */
	protected void showMapItem(MapItem item) {
		// Lookup by ID, so an item rebuilt from a new reply with the same ID reuses the marker;
		// title and icon are taken only when the marker is first created.
		Marker marker = markers.get(item.ID());
		if (marker == null) {
			marker = aMap.addMarker(new MarkerOptions().position(item.position()).title(item.title())
					.icon(BitmapDescriptorFactory.fromResource(item.iconRes())));
			markers.put(item.ID(), marker);
		} else {
			marker.setPosition(item.position());
		}
		// Lets the item reach its marker through getMarker.
		item.marker = marker;
	}

	/** Draws the route in its colour (RouteTrack.getColor) with its start and end markers. */
	protected void addOverlay(RouteTrack track) {
		// The polyline is stored on the track through setPolyline.
		track.setPolyline(aMap.addPolyline(new PolylineOptions().addAll(track.getPoints()).color(track.getColor())
				.width(10)));
		MapItem start = track.getStartMarker();
		if (start != null) {
			showMapItem(start);
		}
		MapItem end = track.getEndMarker();
		if (end != null) {
			showMapItem(end);
		}
	}

	/** Moves the camera so that every point shows. */
	protected void fitPoints(List<LatLng> points) {
		// Returns early on an empty list, leaving the camera where it is.
		if (points.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			builder.include(point);
		}
		LatLngBounds bounds = builder.build();
		// Keeps 50 pixels of padding around the bounds.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
		if (boundsListener != null) {
			// Posted to the map view's queue, so it runs after this call returns, with the bounds
			// just applied.
			mapView.post(new ZoomToBoundsTask(this, bounds));
		}
	}

	/** A null target leaves the camera where it is. */
	protected void moveCamera(LatLng target, float zoom) {
		if (target != null) {
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
		}
	}

	protected void moveTo(LatLng target) {
		// Keeps the current zoom.
		moveCamera(target, aMap.getCameraPosition().zoom);
	}

	protected void animateTo(LatLng target) {
		if (target != null) {
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, aMap.getCameraPosition().zoom));
		}
	}

	protected float getZoomLevel() {
		return DEFAULT_ZOOM;
	}

	/** The map point under the centre of a view laid over the map (the camera target before layout). */
	protected LatLng getViewLatLng(View view) {
		// A width of 0 means the view has not been laid out, so its window position cannot be
		// used.
		if (view.getWidth() == 0) {
			return aMap.getCameraPosition().target;
		}
		int[] viewPos = new int[2];
		int[] mapPos = new int[2];
		view.getLocationInWindow(viewPos);
		mapView.getLocationInWindow(mapPos);
		// Turns the view's centre into map-view coordinates: a 100 by 40 view at (300,500) over a
		// map at (0,200) gives point (350,320).
		Point point = new Point(viewPos[0] - mapPos[0] + view.getWidth() / 2, viewPos[1] - mapPos[1] + view.getHeight() / 2);
		return aMap.getProjection().fromScreenLocation(point);
	}

	/** Whether the phone's position is marked on the map (off by default). */
	protected void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		// Turning it off removes the marker now; turning it on draws one only at the next fix.
		if (!enabled && myLocationMarker != null) {
			myLocationMarker.remove();
			myLocationMarker = null;
		}
	}

	public LatLng getMyLocation() {
		return myLocation;
	}

	protected void startLocation() {
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(getActivity());
		}
		// Asks the "lbs" provider for fixes at most every 5000 ms or every 10 m of movement.
		locationManager.requestLocationUpdates("lbs", 5000, 10, this);
	}

	protected void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null) {
			return;
		}
		myLocation = new LatLng(location.getLatitude(), location.getLongitude());
		// The marker is drawn only while enabled; a fix before initMap still updates myLocation.
		if (myLocationEnabled && aMap != null) {
			if (myLocationMarker == null) {
				myLocationMarker = aMap.addMarker(new MarkerOptions().position(myLocation).title("我的位置"));
			} else {
				myLocationMarker.setPosition(myLocation);
			}
		}
		onLocationUpdate(location);
	}

	/** Called with each new phone location, after getMyLocation() has taken it. */
	public void onLocationUpdate(AMapLocation location) {
	}

	/**
	 * The plain Android callbacks that AMapLocationListener also declares; fixes arrive through
	 * the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	public void releaseMap() {
		stopLocation();
		// Nulling the proxy makes a later startLocation fetch a new instance.
		if (locationManager != null) {
			locationManager.destory();
			locationManager = null;
		}
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	public void onDestroy() {
		// Releases before the superclass runs its own teardown.
		releaseMap();
		super.onDestroy();
	}
}
