package com.tordalia.v360.activity;

import android.view.View;

import com.tordalia.oxygen.dialog.CustomDialog;
import com.tordalia.v360.bean.InitBean;

/**
 * Dismisses the dialog and saves the init bean's data without starting any download.
 */
class SplashDismissClickListener implements View.OnClickListener {

    private final InitBean bean;
    private final CustomDialog dialog;
    private final SplashActivitys activity;

    SplashDismissClickListener(SplashActivitys activity, CustomDialog dialog, InitBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.saveInitData(bean);
    }

}
