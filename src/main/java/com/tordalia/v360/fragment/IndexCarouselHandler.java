/*
 * Advances the ad pager one page per message and wraps from the last ad back to the first.
 */
package com.tordalia.v360.fragment;

import android.os.Handler;
import android.os.Message;

class IndexCarouselHandler extends Handler
{
    final IndexFragment fragment;

    IndexCarouselHandler(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Needs an attached fragment, a pager, an adapter and at least two ads.
        if (fragment.getActivity() != null && fragment.advertisingAdapter != null && fragment.advPager != null
                && fragment.advertisingList.size() > 1) {
            // With 3 ads and currentPosition 2, the next position 3 is not less than the size, so
            // the pager returns to 0.
            if (fragment.currentPosition + 1 >= fragment.advertisingList.size()) {
                fragment.advPager.setCurrentItem(0);
            } else {
                fragment.advPager.setCurrentItem(fragment.currentPosition + 1);
            }
        }

    }
}
