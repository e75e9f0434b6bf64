package com.tordalia.v360.activity;

import android.view.View;

import com.tordalia.oxygen.dialog.CustomDialog;
import com.tordalia.v360.bean.InitBean;

/**
 * Disables the dialog's button and starts downloading the update described by the init bean. The
 * dialog is left open.
 */
class SplashDisableButtonClickListener implements View.OnClickListener {

    private final InitBean bean;
    private final CustomDialog dialog;
    private final SplashActivitys activity;

    SplashDisableButtonClickListener(SplashActivitys activity, CustomDialog dialog, InitBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Because the button is disabled first, further taps on it do nothing once this handler
        // has run.
        dialog.getButton().setEnabled(false);
        activity.downloadUpdate(bean);
    }

}
