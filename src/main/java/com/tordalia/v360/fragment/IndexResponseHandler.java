/*
 * Response to a request sent from IndexFragment. Whether it succeeds or fails, the fragment goes
 * on to postAppInit, so app initialisation is never skipped because of this call.
 */
package com.tordalia.v360.fragment;

import android.widget.Toast;

import com.tordalia.v360.kaolafm.net.NetErrors;
import com.tordalia.v360.utils.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class IndexResponseHandler extends TextHttpResponseHandler {
    final IndexFragment fragment;

    IndexResponseHandler(IndexFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The error toast needs a live activity, but postAppInit below runs even when the fragment
        // is detached.
        if (fragment.getActivity() != null) {
            ToastUtils.showToast(fragment.getActivity(), NetErrors.parseError(statusCode, responseString), Toast.LENGTH_SHORT);
        }
        fragment.postAppInit();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        fragment.postAppInit();
    }
}
