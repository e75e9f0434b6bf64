package com.tordalia.v360.animation;

/**
 * Relays a to onStart and c to onFinish; b and d do nothing, and a null callback is skipped.
 */
class ProgressAnimatorListener implements com.d.a.b{

    final CustomProgressView view;
    
    ProgressAnimatorListener(CustomProgressView view){
        this.view = view;
    }
    
    @Override
    public void a(com.d.a.a animation) {
        if(view.callback != null){
            view.callback.onStart();
        }
    }

    @Override
    public void b(com.d.a.a animation) {
        
    }

    @Override
    public void c(com.d.a.a animation) {
        if(view.callback != null){
            view.callback.onFinish();
        }
    }

    @Override
    public void d(com.d.a.a animation) {
        
    }

}
