package com.tordalia.v360.business.countdown;

import android.support.v4.view.cc;

/**
 * Forwards page changes to the viewer activity; the other two callbacks do nothing.
 */
class ImageScanPageChangeListener implements cc{

    final ImageScanPagerActivity activity;

    ImageScanPageChangeListener(final ImageScanPagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(int position){
        // Keeps the title in step with the page that has just become current.
        activity.updateTitle(position);
    }

    @Override
    public void b(int state){
    }
    
    @Override
    public void a(int position,float positionOffset,int positionOffsetPixels){
    }
}
