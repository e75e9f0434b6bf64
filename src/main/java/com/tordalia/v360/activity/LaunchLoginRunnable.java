package com.tordalia.v360.activity;

import android.content.Intent;

/**
 * Opens the login screen, then finishes the splash activity so that pressing back does not return
 * to it.
 */
class LaunchLoginRunnable implements Runnable {

    private final SplashActivitys activity;

    LaunchLoginRunnable(SplashActivitys activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
