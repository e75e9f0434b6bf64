/*
 * Forwards page selections from the pager to its activity so the title follows the visible image;
 * scroll callbacks are ignored.
 */
package com.tordalia.v360.business.countdown;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class ImageScanPageChangeListener implements OnPageChangeListener{

    final ImageScanPagerActivity activity;

    ImageScanPageChangeListener(final ImageScanPagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position){
        // Called with the new page index once a page is selected, not on every scroll frame.
        activity.updateTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state){
    }
    
    @Override
    public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels){
    }
}
