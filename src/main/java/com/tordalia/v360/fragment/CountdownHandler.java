/*
 * Drives the verification-code button countdown for RegisterFirstStep on the thread that created
 * the handler. Message 0 ticks the counter down and shows it, and message 1 stops the task and
 * restores the button. CountdownTask sends these messages.
 */
package com.tordalia.v360.fragment;

import android.os.Handler;
import android.os.Message;

import com.tordalia.v360c.lushang.R;

class CountdownHandler extends Handler {
    final RegisterFirstStep step;

    CountdownHandler(RegisterFirstStep step) {
        super();
        this.step = step;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skipped once the fragment is detached, since getResources on a detached fragment throws.
        if (step.getActivity() != null) {
            switch (msg.what) {
                case 0:
                    step.countdown--;
                    step.codeButton.setText(new StringBuilder(String.valueOf(step.countdown)).append(step.getResources().getString(R.string.seconds)).toString());
                    break;
                case 1:// 倒计时完毕
                    if (step.timer != null && step.countdownTask != null) {
                        step.countdownTask.cancel();
                    }
                    step.countdown = 60;
                    step.canRequestCode = true;
                    step.codeButton.setClickable(true);
                    step.codeButton.setText(step.getResources().getString(R.string.get_check_code));
                    break;

            }
        }
        super.handleMessage(msg);
    }

}
