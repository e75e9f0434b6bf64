/*
 * Background loop that updates the view's effect about every 60 ms and asks the handler to redraw,
 * sharing running, active and startTime with the view.
 */
package com.tordalia.v360.kaolafm.view.voicefrequency.widget;

class AnimationRunnable implements Runnable {
    private final EffectAnimation effectAnimation;

    AnimationRunnable(EffectAnimation view) {
        this.effectAnimation = view;
    }

    @Override
    public void run() {
        long start;
        effectAnimation.running = true;
        while (effectAnimation.running) {
            start = System.currentTimeMillis();
            if (!effectAnimation.active) {
                // Once the view is inactive, frames go on for 500 ms past startTime, which stop()
                // resets, and then the loop exits.
                if (System.currentTimeMillis() - effectAnimation.startTime > 500) {
                    break;
                }
            }
            // update the field
            effectAnimation.drawFrame();
            // draw the new frame
            effectAnimation.redrawHandler.sendEmptyMessage(0);
            // sleep
            long dur = System.currentTimeMillis() - start;
            // Sleeps for the rest of a 60 ms frame, and a frame that already took 60 ms or more
            // starts the next one at once. An interrupt from restart ends this thread.
            if (dur < 60) {
                try {
                    Thread.sleep(60 - dur);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
