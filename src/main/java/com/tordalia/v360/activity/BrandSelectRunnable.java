package com.tordalia.v360.activity;

class BrandSelectRunnable implements Runnable {

    private final BrandSelectActivity activity;

    BrandSelectRunnable(BrandSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadBrands();
        // handler2 is signalled only after loadBrands returns.
        activity.handler2.sendEmptyMessage(0);
    }

}
