/*
 * Each tick turns the time left into an hours, minutes, seconds event on the default EventBus;
 * once the end has passed it cancels the timer, clears the stored countdown and stops the service
 * instead.
 */
package com.tordalia.v360.service;

import com.tordalia.v360.business.countdownevent.CountdownStateEvent;

import java.util.TimerTask;

import de.greenrobot.event.EventBus;

class CountdownTickTask extends TimerTask {

    final CountdownService service;
    
    CountdownTickTask(CountdownService service) {
        this.service = service;
    }

    @Override
    public void run() {
        long timeDiff = service.endTime - System.currentTimeMillis();

        final CountdownStateEvent countTime;
        if (timeDiff < 0) {
            service.timer.cancel();
            service.clearPrefs();
            countTime = CountdownStateEvent.createFinished();
            service.stopSelf();
        } else {
            // Example: 3,725,000 ms left gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s.
            countTime = CountdownStateEvent.create((int) Math
                    .floor(timeDiff / 1000d / 60d / 60d),
                    (int) (Math.floor(timeDiff / 1000d / 60d) % 60),
                    (int) (Math.floor(timeDiff / 1000d) % 60));
        }

        EventBus.getDefault().post(countTime);
    }

}
