/*
 * Scales the insert-device guide drawable to the full screen width, stores it in step.bitmap and
 * posts to step.handler to display it.
 */
package com.tordalia.v360.fragment;

import android.graphics.drawable.Drawable;

import com.tordalia.v360.utils.BitmapUtils;
import com.tordalia.v360.utils.ScreenUtils;
import com.tordalia.v360c.lushang.R;

class BindThirdStepImageLoader implements Runnable
{
    final BindThirdStep step;

    BindThirdStepImageLoader(BindThirdStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        Drawable drawable = step.getResources().getDrawable(R.drawable.insert_device_guide_icon);
        // The width is the full screen width here, where the second step uses half. The bitmap
        // must be stored before the message below is sent.
        step.bitmap = BitmapUtils.scaleDrawable(drawable, ScreenUtils.getScreenWidth(step.getActivity()));
        step.handler.sendEmptyMessage(0);
    }
}
