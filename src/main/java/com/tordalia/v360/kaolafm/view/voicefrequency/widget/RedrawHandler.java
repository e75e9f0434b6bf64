/*
 * Turns every message from the animation thread into invalidate on the view, so the redraw happens
 * on the thread whose looper the handler was created with.
 */
package com.tordalia.v360.kaolafm.view.voicefrequency.widget;

import android.os.Handler;
import android.os.Message;

class RedrawHandler extends Handler {
    private final EffectAnimation effectAnimation;

    RedrawHandler(EffectAnimation view) {
        this.effectAnimation = view;
    }

    @Override
    public void handleMessage(Message m) {
        effectAnimation.invalidate();
    }
}
