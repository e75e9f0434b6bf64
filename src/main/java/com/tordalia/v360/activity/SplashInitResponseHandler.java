package com.tordalia.v360.activity;

import android.util.Log;

import com.tordalia.oxygen.log.JsonParser;
import com.tordalia.v360.kaolafm.bean.InitAppInfo;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles the reply to the init HTTP request. A failure is ignored. On success, the body is parsed
 * as InitAppInfo and its result.openid is stored in the activity's preferences under "openId".
 */
class SplashInitResponseHandler extends TextHttpResponseHandler {

    private final SplashActivitys activity;

    SplashInitResponseHandler(SplashActivitys activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        InitAppInfo initAppinfo = JsonParser.fromJson(responseString, InitAppInfo.class);
        // When parsing yields null, nothing is logged or stored.
        if (initAppinfo != null) {
            Log.i("testInitApplication", "openId = " + initAppinfo.result.openid);
            // commit writes the preference synchronously on the calling thread.
            activity.preferences.edit().putString("openId", initAppinfo.result.openid).commit();
        }
    }

}
