/*
 * Confirm handler of the mileage dialog. It stores the entered mileage on the activity and checks
 * it. Depending on the result, it either reopens the dialog, shows a toast on a bound device, or
 * posts a total-mileage update.
 */
package com.tordalia.v360.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360c.lushang.R;

class MileageConfirmListener implements DialogInterface.OnClickListener{
    final MaintainMileDialogRunnable owner;
    private final EditText editText;
    
    MileageConfirmListener(MaintainMileDialogRunnable owner,EditText editText){
        this.owner = owner;
        this.editText = editText;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The trimmed text is stored before validation, so activity.mileage holds the value even
        // when it is rejected.
        owner.activity.mileage = editText.getText().toString().trim();
        // A true result reopens the mileage dialog through dialogHandler instead of posting.
        if (owner.activity.isInvalidMileage(owner.activity.mileage)) {
            // Message 0 makes MessageHandler show confirmDialog, which is the same dialog this
            // button belongs to.
            owner.activity.dialogHandler.sendEmptyMessage(0);
        } else {
            // On the demo device only a toast is shown and nothing is posted.
            if(AppPreferences.isDeviceBound(owner.activity)){
                Toast.makeText(owner.activity, R.string.no_modify_demo, Toast.LENGTH_LONG).show();
            } else{
                // The progress tag matches the request name passed to postRequest.
                owner.activity.showProgress("modifyVehicleTotalMile");
                // The body carries the token and vehicle id from the shared data store, plus the
                // trimmed mileage string.
                String requestBody = PackagePostData.modifyVehicleTotalMile(MyApplication.getDataStore().token,
                        MyApplication.getDataStore().vehicleId, owner.activity.mileage);
                owner.activity.postRequest("modifyVehicleTotalMile", requestBody, null);
            }
        }
    }
}
