package com.tordalia.v360.activity;

import com.tordalia.oxygen.log.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Calls postKaolaInit after the test request whether it succeeds or fails, so the next init step
 * runs in both cases. On success it also logs the body.
 */
class SplashTestResponseHandler extends TextHttpResponseHandler {

    private final SplashActivitys activity;

    SplashTestResponseHandler(SplashActivitys activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.postKaolaInit();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.info("testResult2", "" + responseString);
        activity.postKaolaInit();
    }

}
