package com.tordalia.v360.activity;

import android.view.View;

import com.tordalia.oxygen.dialog.CustomDialog;
import com.tordalia.v360.bean.InitBean;

/**
 * Dismisses the dialog, starts the update download for the init bean, then saves that bean's init
 * data.
 */
class SplashDismissAndInitClickListener implements View.OnClickListener {

    private final InitBean bean;
    private final CustomDialog dialog;
    private final SplashActivitys activity;

    SplashDismissAndInitClickListener(SplashActivitys activity, CustomDialog dialog, InitBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.downloadUpdate(bean);
        // The init data is saved only after downloadUpdate has returned.
        activity.saveInitData(bean);
    }

}
