/*
 * Timer tick that sends 0 while countdown is 1 to 60, else 1. At 1 the handler takes it to 0, so
 * the next tick sends 1.
 */
package com.tordalia.v360.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final RegisterFirstStep step;

    CountdownTask(RegisterFirstStep step) {
        super();
        this.step = step;
    }

    @Override
    public void run() {
        if (step.countdown <= 60 && step.countdown > 0)
            step.handler.sendEmptyMessage(0);
        else
            step.handler.sendEmptyMessage(1);
    }

}
