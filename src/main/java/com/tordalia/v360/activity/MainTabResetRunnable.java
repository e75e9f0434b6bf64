package com.tordalia.v360.activity;

/**
 * When run, sets the main tab activity's exitPending flag back to false.
 */
class MainTabResetRunnable implements Runnable {

    private final MainTabActivity activity;

    MainTabResetRunnable(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }

}
