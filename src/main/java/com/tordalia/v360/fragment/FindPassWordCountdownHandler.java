/*
 * Drives the get-code button countdown on the handler's thread, from messages sent by
 * FindPassWordCountdownTask. Message 0 counts down by one and shows the seconds left. Message 1
 * ends the countdown and makes the button usable again.
 */
package com.tordalia.v360.fragment;

import android.os.Handler;
import android.os.Message;

import com.tordalia.v360c.lushang.R;

class FindPassWordCountdownHandler extends Handler
{
    final FindPassWordFirstStep fragment;

    FindPassWordCountdownHandler(FindPassWordFirstStep fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the fragment has no activity, all updates are skipped, so nothing touches its views
        // or resources.
        if (fragment.getActivity() != null) {
            switch(msg.what) {
            case 0:
                // The count is changed only here and at the reset below, so the timer task only
                // reads it.
                fragment.countdownSeconds--;
                fragment.getCodeButton.setText(fragment.countdownSeconds + fragment.getResources().getString(R.string.seconds));
                break;
            case 1:
                // The task is cancelled only when both the timer and the task exist. The count
                // goes back to 60 for the next request.
                if (fragment.countdownTimer != null && fragment.countdownTask != null)
                    fragment.countdownTask.cancel();
                fragment.countdownSeconds = 60;
                fragment.canRequestCode = true;
                fragment.getCodeButton.setClickable(true);
                fragment.getCodeButton.setText(fragment.getResources().getString(R.string.get_check_code));
                break;
            }
        }
        super.handleMessage(msg);
    }
}
