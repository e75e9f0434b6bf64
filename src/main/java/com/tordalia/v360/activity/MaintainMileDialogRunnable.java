/*
 * Builds the maintenance-mileage dialog once, stores it in the activity's confirmDialog field, and
 * shows it unless it is already visible. MessageHandler reuses the same dialog through that field.
 * The confirm button hands the text field to MileageConfirmListener, and cancel goes to
 * MileageCancelListener.
 */
package com.tordalia.v360.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tordalia.v360c.lushang.R;

class MaintainMileDialogRunnable implements Runnable {
    
    final MessageSettingActivity activity;
    
    MaintainMileDialogRunnable(MessageSettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Runs only the first time, so later runs reuse the same dialog and its text field, which
        // keeps its last input.
        if (activity.confirmDialog == null) {
            LayoutInflater factory = LayoutInflater.from(activity);
            final View view = factory.inflate(R.layout.first_set_maintainmile_dialog, null);
            final EditText editText = (EditText) view.findViewById(R.id.setting_edit);
            activity.confirmDialog = new AlertDialog.Builder(activity).create();
            // Not cancelable, so it closes only through one of the two buttons.
            activity.confirmDialog.setCancelable(false);
            activity.confirmDialog.setTitle(R.string.maintain_first_setting);
            activity.confirmDialog.setIcon(android.R.drawable.ic_dialog_info);
            activity.confirmDialog.setView(view);
            activity.confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.confirm),
                    new MileageConfirmListener(this,editText));
            activity.confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.cancel),
                    new MileageCancelListener(this));
        }
        // Checking first keeps a second run from calling show on a dialog that is already visible.
        if(!activity.confirmDialog.isShowing()){
            activity.confirmDialog.show();
        }
    }

}
