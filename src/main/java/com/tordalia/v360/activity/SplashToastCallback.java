package com.tordalia.v360.activity;

import com.tordalia.oxygen.callback.StringCallback;
import com.tordalia.v360.utils.AppUtils;

/**
 * Treats the string result as an APK path and passes it, with the application context, to
 * AppUtils.installApk.
 */
class SplashToastCallback implements StringCallback {

    private final SplashActivitys activity;

    SplashToastCallback(SplashActivitys activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String param) {
        AppUtils.installApk(activity.getApplicationContext(), param);
    }

}
