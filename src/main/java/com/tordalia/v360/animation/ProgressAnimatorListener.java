package com.tordalia.v360.animation;

/**
 * Relays start to onStart and end (also reached after a cancel) to onFinish; cancel and repeat do
 * nothing, and a null callback is skipped.
 */
class ProgressAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener{

    final CustomProgressView view;
    
    ProgressAnimatorListener(CustomProgressView view){
        this.view = view;
    }
    
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        if(view.callback != null){
            view.callback.onStart();
        }
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        if(view.callback != null){
            view.callback.onFinish();
        }
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        
    }

}
