/*
 * Turns message 1 into a fragment.requestRealTimeData call on the handler's thread.
 */
package com.tordalia.v360.fragment;

import android.os.Handler;
import android.os.Message;

class HomeMeterHandler extends Handler {
    final HomeMeterFragment fragment;

    HomeMeterHandler(HomeMeterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) // 实时检测
        {
            // Other what values are passed to super without a request.
            fragment.requestRealTimeData();
        }
        super.handleMessage(msg);
    }
}
