/*
 * Forwards each page request from the list to fragment.loadCoupons with the same page index.
 */
package com.tordalia.v360.fragment;

import com.tordalia.v360.view.OnPageRequestListener;

class EDaijiaDiscountPageListener implements OnPageRequestListener {
    final EDaijiaMyDiscountFragment fragment;

    EDaijiaDiscountPageListener(EDaijiaMyDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageRequested(int pageIndex) {
        // The page index is passed through unchanged.
        fragment.loadCoupons(pageIndex);
    }
}
