package com.tordalia.v360.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.d.a.am;

/**
 * Image view whose drawable level follows the animator value; the callback may stay null and
 * listeners check it.
 */
public class CustomProgressView extends ImageView{
    
    am animator = am.b(new int[]{0,10000});
    ProgressCallback callback;
    
    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.a(new ProgressUpdateListener(this));
        animator.b(10*1000);
        animator.a(new ProgressAnimatorListener(this));
    }
    
    public void start(){
        animator.a();
    }
    
    public void setCallback(ProgressCallback callback){ 
        this.callback = callback;
    }
    
    public void stop(){
        animator.b();
    }
    
    /**
     * Only clears the level; the animator is left as is.
     */
    public void reset(){
        setImageLevel(0);
    }
}
