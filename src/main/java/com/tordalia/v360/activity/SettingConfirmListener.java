/*
 * Signs out through the activity, then dismisses the confirm dialog.
 */
package com.tordalia.v360.activity;

import com.tordalia.v360.widget.ConfirmCallback;
import com.tordalia.v360.widget.ConfirmDialog;

/**
 * 用户点击退出登录对话框的确定按钮后触发的回调监听器
 */
class SettingConfirmListener implements ConfirmCallback {

    private final ConfirmDialog dialog;
    private final SettingActivity activity;

    SettingConfirmListener(SettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The dialog is dismissed only after signOut returns.
        activity.signOut();
        dialog.dismiss();
    }

}
