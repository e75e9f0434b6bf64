package com.tordalia.v360.activity;

import android.view.View;

import com.tordalia.oxygen.dialog.CustomDialog;
import com.tordalia.v360.ActivityStack;

/**
 * Dismisses the dialog, then exits the whole app through the ActivityStack singleton.
 */
class DismissAndCloseClickListener implements View.OnClickListener {

    private final CustomDialog dialog;
    private final SplashActivitys activity;

    DismissAndCloseClickListener(SplashActivitys activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // This runs only after dismiss has returned.
        ActivityStack.getInstance().exitApp();
    }

}
