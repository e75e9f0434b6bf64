package com.tordalia.v360.activity;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler{
    final MessageSettingActivity activity;
    
    MessageHandler(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what 0 shows the confirm dialog and 1 the error dialog, each skipped while still null;
        // any other value opens the date picker.
        if(msg.what == 0){
            if(activity.confirmDialog != null){
                activity.confirmDialog.show();
            }
        }else if(msg.what == 1){
            if(activity.errorDialog != null){
                activity.errorDialog.show();
            }
        }else{
            activity.showDateDialog();
        }
    }
}
