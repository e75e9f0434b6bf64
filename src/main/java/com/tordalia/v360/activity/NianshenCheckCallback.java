/*
 * Receives the date picked for the annual inspection and compares it with today's date through
 * DateUtils. A date judged earlier than today gets an error toast and reopens the picker. Any
 * other date is written into the activity's input field.
 */
package com.tordalia.v360.activity;

import android.widget.Toast;

import com.tordalia.oxygen.callback.ValueCallback;
import com.tordalia.v360.utils.DateUtils;
import com.tordalia.v360c.lushang.R;

class NianshenCheckCallback implements ValueCallback{
    final MessageSettingActivity activity;
    
    NianshenCheckCallback(MessageSettingActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onValue(String input) {
        String today = DateUtils.getToday();
        // 选择的年审到期日期早于当前日期，提示设置超过当前时间
        if (DateUtils.isAfterDay(today, input)) {
            Toast.makeText(activity, R.string.set_nianshen_error, Toast.LENGTH_SHORT).show();
            // A rejected date leaves the input unchanged; message 2 makes MessageHandler show
            // the date picker again.
            activity.dialogHandler.sendEmptyMessage(2);
        } else {
            // The accepted date string goes into the field named mileageInput, exactly as it
            // arrived from the picker.
            activity.mileageInput.setText(input);
        }
    }
}
