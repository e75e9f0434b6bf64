/*
 * Map screen that either shows a cached point or lets the user pick one. When the SHOW_TOUR extra
 * is set, the search and status views are hidden and a tag marker is drawn at the cached point.
 * Otherwise each edit requests input tips, and picking a tip runs a POI search whose first hit
 * becomes the position. Each finished camera move, while the tag view is visible, reads the map
 * point under that view and starts a reverse geocode. The activity's position field is the shared
 * result that these steps, the marker and the listeners read and overwrite.
 */
package com.tordalia.v360.map;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.utils.MapPointCache;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression is needed because the only constructor takes the activity, and there is no
 * no-argument constructor for the ValidFragment check to find.
 */
@SuppressLint("ValidFragment")
class KeywordSearchFragment extends AMapFragment implements TextWatcher, PoiSearch.OnPoiSearchListener {

    private GeocodeSearch geocodeSearch;

    final TagInMapActivity activity;

    private ImageView tagView;
    AutoCompleteTextView keywordView;
    private View statusLayout;
    private ProgressBar progressBar;
    private TextView statusView;

    KeywordSearchFragment(TagInMapActivity activity) {
        this.activity = activity;
    }

    /**
     * The text replaces the spinner. INVISIBLE rather than GONE keeps the hidden view's space in
     * the layout.
     */
    void showStatus(String s) {
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(s);
    }

    /**
     * The status text is only hidden, not cleared, so the next showStatus call overwrites it.
     */
    void showProgress() {
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity.showOnly = this.activity.getIntent().getBooleanExtra("SHOW_TOUR", false);

        View v = inflater.inflate(R.layout.motorcade_tag_in_map, null);

        this.tagView = (ImageView) this.findView(v, R.id.tagView);
        this.statusView = (TextView) this.findView(v, R.id.statusView);
        this.statusLayout = this.findView(v, R.id.statusLayout);
        this.progressBar = (ProgressBar) this.findView(v, R.id.progressBar);
        this.keywordView = (AutoCompleteTextView) this.findView(v, R.id.keywordSearchView);
        // Every text change reaches onTextChanged, including the setText call from
        // KeywordItemClickListener. So picking a tip also requests new tips for the chosen text.
        this.keywordView.addTextChangedListener(this);
        this.keywordView.setOnItemClickListener(new KeywordItemClickListener(this));

        ImageButton carPosBtn = (ImageButton) this.findView(v, R.id.carPos_btn);
        carPosBtn.setOnClickListener(new CarPosClickListener(this));

        // The cached point, which may be null, seeds both fields. Later searches and camera moves
        // overwrite activity.position. carPosition is set only here, so it stays the car button's
        // target.
        this.activity.position = MapPointCache.takePoint("SHOW_TOUR");
        this.carPosition = this.activity.position;

        // Hiding tagView also turns off reverse geocoding, because onCameraChangeFinish only runs
        // it while that view is visible.
        if (this.activity.showOnly) {
            this.tagView.setVisibility(View.GONE);
            this.keywordView.setVisibility(View.GONE);
            this.statusView.setVisibility(View.GONE);
            this.statusLayout.setVisibility(View.GONE);
        }

        this.initMap();
        return v;
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();

        this.setMyLocationEnabled(false);

        // Camera target order: in show-only mode, the cached point, drawn with the marker.
        // Otherwise the cached point if present, or else the session "myLoc" location, which then
        // also becomes the position. With neither, the camera and position are left as they are.
        if (this.activity.showOnly) {
            MapItem tag = new TagMarker(this);
            this.showMapItem(tag);
            this.moveCamera(this.activity.position, getZoomLevel());
        } else if (this.activity.position != null) {
            this.moveCamera(this.activity.position, getZoomLevel());
        } else {
            // The session value under "myLoc" must be a LatLng or null, or this cast throws.
            LatLng myPosition = (LatLng) MyApplication.takeSessionData("myLoc");
            if (myPosition != null) {
                this.moveCamera(myPosition, getZoomLevel());
                this.activity.position = myPosition;
            }
        }

    }

    /**
     * Suggestion texts. The listener fills them; the dropdown's filter may show fewer.
     */
    List<String> keywords = new ArrayList<String>();

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or whitespace-only text sends no request, so the dropdown keeps its last tips.
        String newText = s.toString().trim();
        if (TextUtils.isEmpty(newText)) {
            return;
        }
        // Each edit builds its own Inputtips with a new listener. An AMapException is only
        // printed, which leaves the suggestions unchanged.
        Inputtips inputTips = new Inputtips(this.getActivity(), new InputtipsResultListener(this));
        try {
            inputTips.requestInputtips(newText, "");
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * The query is kept in a field so that onPoiSearched can ignore replies to any older query.
     * The search asks for the first page, ten results per page.
     */
    protected void searchPoi(String keyword) {
        query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(10);
        query.setPageNum(0);
        poiSearch = new PoiSearch(this.getActivity(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    String selectedKeyword;
    /** The point the screen was opened with (where the car was left); null if none. */
    private LatLng carPosition;

    LatLng getCarPosition() {
        return carPosition;
    }

    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCameraChangeFinish sends its reverse-geocode queries through this object, and the
        // replies go to GeocodeListener.
        this.geocodeSearch = new GeocodeSearch(this.getActivity());
        this.geocodeSearch.setOnGeocodeSearchListener(new GeocodeListener(this));
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

    }

    /**
     * Only one path succeeds: code 0, a non-null result whose query equals the latest one, and at
     * least one POI. The first POI then becomes the position, the keyword is shown and the map
     * animates there. Every other case, such as a reply to an earlier query that arrives after a
     * newer searchPoi, falls through to the failure text.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {
                    List<PoiItem> poiItems = result.getPois();
                    List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        PoiItem first = poiItems.get(0);
                        LatLonPoint ll = first.getLatLonPoint();

                        this.activity.position = new LatLng(ll.getLatitude(), ll.getLongitude());

                        this.showStatus(selectedKeyword);
                        this.animateTo(this.activity.position);

                        return;
                    } else if (suggestionCities != null) {
                        suggestionCities.size();
                    }
                }
            }
        }

        this.showStatus(this.getText(R.string.motorcade_taginmap_poisearched_failed).toString());
    }

    @Override
    public void onCameraChangeFinish(CameraPosition camera) {
        super.onCameraChangeFinish(camera);

        if (this.tagView.getVisibility() == View.VISIBLE) {
            // After each move the position follows the map point under the tag view, replacing any
            // POI search result.
            this.activity.position = this.getViewLatLng(this.tagView);

            LatLonPoint point = new LatLonPoint(this.activity.position.latitude, this.activity.position.longitude);
            // 200 is the search radius around the point, and "autonavi" is the coordinate system
            // the query declares.
            RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
            this.geocodeSearch.getFromLocationAsyn(query);

            // The spinner stays until a later showStatus call replaces it.
            this.showProgress();
        }
    }

    @Override
    public void onDestroy() {
        this.releaseMap();

        super.onDestroy();
    }

}
