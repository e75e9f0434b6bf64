/*
 * Feeds weather query results into IndexFragment. A non-null list marks the location as found and
 * hands the entries to the weather layout, while a null list or a failure marks it as failed.
 */
package com.tordalia.v360.fragment;

import com.cmcc.nqweather.model.WeatherEntity;
import com.cmcc.nqweather.util.LogUtil;
import com.cmcc.nqweather.util.WeatherQueryUtil;

import java.util.List;

class IndexWeatherListener implements WeatherQueryUtil.OnUpdateWeatherListener {
    final IndexFragment fragment;

    IndexWeatherListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String message) {
        LogUtil.e(fragment.TAG, "onFailure()-->" + message);
        // A failure only updates the display when both location state views exist; otherwise it is
        // only logged.
        if (fragment.locationSuccess != null && fragment.locationFail != null) {
            fragment.showLocationState(false);
        }

    }

    @Override
    public void onSuccess(List<WeatherEntity> entity) {
        if (entity != null) {
            fragment.showLocationState(true);
            fragment.whetherLayout.setWeatherData(entity);
        } else {
            fragment.showLocationState(false);
        }
    }
}
