/*
 * Loads the brands through the activity, then sends message 0 to its refresh handler; the message
 * itself carries no data.
 */
package com.tordalia.v360.activity;

class BrandSelectRunnable implements Runnable {

    private final BrandSelectActivity activity;

    BrandSelectRunnable(BrandSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadBrands();
        // refreshHandler is signalled only after loadBrands returns.
        activity.refreshHandler.sendEmptyMessage(0);
    }

}
