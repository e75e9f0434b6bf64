/*
 * Cancel handler of the mileage dialog: it turns off the maintenance alarm and then submits the
 * settings, with ignoreError set first.
 */
package com.tordalia.v360.activity;

import android.content.DialogInterface;

import com.tordalia.v360.message.AlarmType;

class MileageCancelListener implements DialogInterface.OnClickListener{
    final MaintainMileDialogRunnable owner;
    
    MileageCancelListener(MaintainMileDialogRunnable owner){
        this.owner = owner;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.ignoreError = true;
        // Passes the enum position, 2 for BAOYANG, so reordering the AlarmType constants changes
        // which type is disabled.
        owner.activity.disableType(AlarmType.BAOYANG.ordinal());
        owner.activity.submitChanges();
    }
}
