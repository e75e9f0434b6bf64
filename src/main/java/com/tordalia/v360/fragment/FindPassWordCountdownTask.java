/*
 * On each timer tick, asks the countdown handler to tick or to reset, based on
 * fragment.countdownSeconds.
 */
package com.tordalia.v360.fragment;

import java.util.TimerTask;

class FindPassWordCountdownTask extends TimerTask {
    final FindPassWordFirstStep fragment;

    FindPassWordCountdownTask(FindPassWordFirstStep fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // For example, a count of 1 sends 0, and the handler drops it to 0. The next tick then
        // sends 1, and the handler resets to 60.
        if (fragment.countdownSeconds <= 60 && fragment.countdownSeconds > 0) {
            fragment.countdownHandler.sendEmptyMessage(0);
        } else {
            fragment.countdownHandler.sendEmptyMessage(1);
        }
    }
}
