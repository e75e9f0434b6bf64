/*
 * Applies each animator frame to CustomProgressView, setting the image level and forwarding that
 * level to the callback when one is set.
 */
package com.tordalia.v360.animation;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class ProgressUpdateListener implements AnimatorUpdateListener{

    final CustomProgressView view;
    
    ProgressUpdateListener(CustomProgressView view){
        this.view = view;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reads the view's own animator, which is the only one this listener is attached to. The
        // value is an Integer because that animator was built with ofInt.
        Integer value = (Integer) view.animator.getAnimatedValue();
        view.setImageLevel(value);
        if(view.callback != null){
            view.callback.onProgress(value);
        }
    }
}
