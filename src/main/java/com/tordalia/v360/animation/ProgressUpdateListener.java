package com.tordalia.v360.animation;

import com.d.a.am;
import com.d.a.at;

class ProgressUpdateListener implements at{

    final CustomProgressView view;
    
    ProgressUpdateListener(CustomProgressView view){
        this.view = view;
    }
    
    @Override
    public void a(am animation) {
        // Cast to Integer and used as the drawable level, which spans 0 to 10000.
        Integer value = (Integer) view.animator.k();
        view.setImageLevel(value);
        if(view.callback != null){
            view.callback.onProgress(value);
        }
    }
}
