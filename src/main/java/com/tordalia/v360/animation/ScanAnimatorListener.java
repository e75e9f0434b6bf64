/*
 * Moves ScanCycleView's crop band by step pixels on every animation frame. The band bounces
 * between the top and bottom of the scan bitmap, and the animator's own value is unused. For
 * example, with a 100-pixel bitmap the band starts at 0 to 20; after 16 frames its bottom reaches
 * 100, it turns, and 16 more frames bring its top back to 0.
 */
package com.tordalia.v360.animation;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class ScanAnimatorListener implements AnimatorUpdateListener {
    
    final ScanCycleView view;
    
    ScanAnimatorListener(ScanCycleView view) {
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        if (view.movingDown) {
            view.cropTop = view.cropTop + view.step;
            view.cropBottom = view.cropBottom + view.step;
            // The edge test comes after the move, so the band can pass the edge by up to step
            // minus one pixels before turning.
            if (view.cropBottom >= view.scanBitmap.getHeight()) {
                view.movingDown = false;
            }
        } else {
            view.cropTop = view.cropTop - view.step;
            view.cropBottom = view.cropBottom - view.step;
            if (view.cropTop <= 0) {
                view.movingDown = true;
            }
        }
        view.invalidate();
    }
}
