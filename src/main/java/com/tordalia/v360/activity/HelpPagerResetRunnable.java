package com.tordalia.v360.activity;

/**
 * When run, sets the help pager activity's exitPending flag back to false.
 */
class HelpPagerResetRunnable implements Runnable {

    private final MainHelpPagerActivity activity;

    HelpPagerResetRunnable(MainHelpPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }

}
