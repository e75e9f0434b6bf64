/*
 * Shows the guide bitmap that BindSecondStepImageLoader prepared, once that loader posts a
 * message.
 */
package com.tordalia.v360.fragment;

import android.os.Handler;
import android.os.Message;

class BindSecondStepImageHandler extends Handler
{
    /**
     * The step whose sanGuideImage receives the step's guideBitmap.
     */
    final BindSecondStep step;

    BindSecondStepImageHandler(BindSecondStep step) {
        this.step = step;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on the looper this handler was created on and ignores the message's what value.
        step.sanGuideImage.setImageBitmap(step.guideBitmap);
    }
}
