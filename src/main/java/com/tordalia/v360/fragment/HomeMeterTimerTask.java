/*
 * Calls fragment.requestRealTimeData from the Timer's own thread on each run.
 */
package com.tordalia.v360.fragment;

import java.util.TimerTask;

public class HomeMeterTimerTask extends TimerTask {
    /**
     * Must be assigned before the task first runs, or run throws NullPointerException.
     */
    HomeMeterFragment fragment;

    @Override
    public void run() {
        fragment.requestRealTimeData();
    }
}
