package com.tordalia.v360.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns true for every touch on the view it is attached to, consuming it so the view's own touch
 * handling does not run.
 */
class DiagnoseTouchBlocker implements View.OnTouchListener {

    private final VehicleDiagnoseActivity activity;

    DiagnoseTouchBlocker(VehicleDiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
