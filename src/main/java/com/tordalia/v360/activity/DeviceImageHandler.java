package com.tordalia.v360.activity;

import android.os.Handler;
import android.os.Message;

/**
 * On any message, shows the activity's current bitmap in its guide image; the message's contents
 * are never read.
 */
class DeviceImageHandler extends Handler {

    private final ChangeDeviceActivity activity;

    DeviceImageHandler(ChangeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.guideImage.setImageBitmap(activity.bitmap);
    }

}
