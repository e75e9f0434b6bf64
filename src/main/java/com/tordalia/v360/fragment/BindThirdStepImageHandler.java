/*
 * Shows step.bitmap in step.guideImage when BindThirdStepImageLoader posts its message.
 */
package com.tordalia.v360.fragment;

import android.os.Handler;
import android.os.Message;

class BindThirdStepImageHandler extends Handler
{
    final BindThirdStep step;

    BindThirdStepImageHandler(BindThirdStep step) {
        this.step = step;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message has this effect, because its what value is never read.
        step.guideImage.setImageBitmap(step.bitmap);
    }
}
