package com.tordalia.v360.activity;

/**
 * When run, sets the login activity's backPressed flag back to false.
 */
class LoginResetRunnable implements Runnable {

    private final LoginActivity activity;

    LoginResetRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
    }

}
