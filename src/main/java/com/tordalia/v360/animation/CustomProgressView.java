/*
 * Image view whose drawable level is driven from 0 to 10000 over ten seconds by its animator.
 * ProgressUpdateListener sets the level and reports it on each frame. ProgressAnimatorListener
 * reports start and finish to the optional callback, which is read at event time, so it can be set
 * or replaced at any point.
 */
package com.tordalia.v360.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

public class CustomProgressView extends ImageView{
    
    /**
     * 10000 is the top of Android's drawable level range, so the image reaches its full level at
     * the end.
     */
    ValueAnimator animator = ValueAnimator.ofInt(new int[]{0,10000});
    ProgressCallback callback;
    
    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.setDuration(10*1000);
        animator.addListener(new ProgressAnimatorListener(this));
    }
    
    public void start(){
        animator.start();
    }
    
    public void setCallback(ProgressCallback callback){ 
        this.callback = callback;
    }
    
    public void stop(){
        // Cancelling still makes the animator report its end, so the callback's onFinish runs
        // after stop too.
        animator.cancel();
    }
    
    public void reset(){
        // Only the level is cleared; the animator is not stopped, so while it runs the next update
        // overwrites this.
        setImageLevel(0);
    }
}
