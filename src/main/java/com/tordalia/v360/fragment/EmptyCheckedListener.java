/*
 * Checked-change listener for RegisterFirstStep whose callback has an empty body, so toggling the
 * button changes no state.
 */
package com.tordalia.v360.fragment;

import android.widget.CompoundButton;

class EmptyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterFirstStep step;

    EmptyCheckedListener(RegisterFirstStep step) {
        this.step = step;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

}
