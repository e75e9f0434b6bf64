package com.tordalia.v360.activity;

import android.graphics.drawable.Drawable;

import com.tordalia.v360.utils.BitmapUtils;
import com.tordalia.v360.utils.ScreenUtils;
import com.tordalia.v360c.lushang.R;

/**
 * Scales the scan-guide drawable to half the screen width and stores it as the activity's bitmap.
 * It then signals the guide image handler to show it.
 */
class DeviceImageLoader implements Runnable {

    private final ChangeDeviceActivity activity;

    DeviceImageLoader(ChangeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Drawable taskDrawable = activity.getResources().getDrawable(R.drawable.scan_deviceid_icon_bg);
        // The target width uses integer division; for example, a screen 1080 pixels wide gives
        // 540.
        activity.bitmap = BitmapUtils.scaleDrawable(taskDrawable, ScreenUtils.getScreenWidth(activity.getApplicationContext()) / 2);
        // The message is sent only after the bitmap field is set, so the handler reads the new
        // bitmap.
        activity.guideImageHandler.sendEmptyMessage(0);
    }

}
