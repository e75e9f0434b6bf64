/*
 * Opens the explanation dialog for the row it was created for. getView binds the row position when
 * it attaches the listener to that row's button.
 */
package com.tordalia.v360.adapter;

import android.view.View;

class ExplainClickListener implements View.OnClickListener {
    final RealTimeConditionAdapter owner;
    private final int position;

    ExplainClickListener(RealTimeConditionAdapter realTimeConditionAdapter, int position) {
        owner = realTimeConditionAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Row 0 is the header, so descriptions start at row 1
        owner.showExplanation(position - 1);
    }
}
