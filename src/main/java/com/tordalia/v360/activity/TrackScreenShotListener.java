package com.tordalia.v360.activity;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

import java.io.File;

/**
 * Saves the map screenshot to a file through AppUtils, then opens sharing for that file with the
 * menu_share title and empty text.
 */
class TrackScreenShotListener implements AMap.OnMapScreenShotListener {

    private final TrackActivity activity;

    TrackScreenShotListener(TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        File file = AppUtils.saveBitmap(activity, bitmap);
        AppUtils.shareContent(activity, activity.getResources().getString(R.string.menu_share), file, "");
    }

}
