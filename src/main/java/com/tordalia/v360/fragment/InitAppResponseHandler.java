/*
 * Handles the app-init response for IndexFragment. On success the JSON body is parsed into
 * InitAppInfo and its openid is saved under the openId preference, which IndexItemClickListener
 * checks before opening the radio screen. On failure a parsed error toast is shown if the fragment
 * is attached.
 */
package com.tordalia.v360.fragment;

import android.util.Log;
import android.widget.Toast;

import com.tordalia.v360.kaolafm.bean.InitAppInfo;
import com.tordalia.v360.kaolafm.util.GsonUtils;
import com.tordalia.v360.kaolafm.net.NetErrors;
import com.tordalia.v360.utils.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class InitAppResponseHandler extends TextHttpResponseHandler {
    final IndexFragment fragment;

    InitAppResponseHandler(IndexFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (fragment.getActivity() != null) {
            ToastUtils.showToast(fragment.getActivity(), NetErrors.parseError(statusCode, responseString), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.i(fragment.TAG, "" + responseString);
        InitAppInfo appInfo = GsonUtils.fromJson(responseString, InitAppInfo.class);
        // The null checks skip storing when there are no preferences or parsing yields no object.
        if (fragment.preferences != null && appInfo != null) {
            Log.i("testInitApplication", "openId = " + appInfo.result.openid);
            // commit writes synchronously, so the openId can be read as soon as this returns.
            fragment.preferences.edit().putString("openId", appInfo.result.openid).commit();
        }
    }

}
