/*
 * Animates the fragment's map back to its stored car position on click. When that position is
 * null, the click does nothing.
 */
package com.tordalia.v360.map;

import android.view.View;

class CarPosClickListener implements View.OnClickListener {

    final KeywordSearchFragment fragment;

    CarPosClickListener(KeywordSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.getCarPosition() != null) {
            this.fragment.animateTo(this.fragment.getCarPosition());
        }
    }
}
