/*
 * Scales the scan guide drawable to half the screen width and stores it in step.guideBitmap. It
 * then posts to step.handler so the image is set by that handler.
 */
package com.tordalia.v360.fragment;

import android.graphics.drawable.Drawable;

import com.tordalia.v360.utils.BitmapUtils;
import com.tordalia.v360.utils.ScreenUtils;
import com.tordalia.v360c.lushang.R;

class BindSecondStepImageLoader implements Runnable
{
    final BindSecondStep step;
    
    BindSecondStepImageLoader(BindSecondStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        Drawable drawable = step.getResources().getDrawable(R.drawable.scan_deviceid_icon_bg);
        // The target width is half the screen width from ScreenUtils. This is assigned before the
        // message is sent, so the handler reads the new bitmap.
        step.guideBitmap = BitmapUtils.scaleDrawable(drawable, ScreenUtils.getScreenWidth(step.getActivity()) / 2);
        step.handler.sendEmptyMessage(0);
    }
}
