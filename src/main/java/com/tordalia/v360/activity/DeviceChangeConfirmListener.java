package com.tordalia.v360.activity;

import com.tordalia.v360.widget.ConfirmCallback;
import com.tordalia.v360.widget.ConfirmDialog;

/**
 * On confirm, binds the activity's current deviceId to the user, then dismisses the dialog.
 */
class DeviceChangeConfirmListener implements ConfirmCallback {

    private final ConfirmDialog dialog;
    private final ChangeDeviceActivity activity;

    DeviceChangeConfirmListener(ChangeDeviceActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // deviceId is read when confirm is tapped, not when the listener is built, so a later
        // change to it is picked up.
        activity.bindDeviceUser(activity.deviceId);
        dialog.dismiss();
    }

}
