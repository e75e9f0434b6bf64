/*
 * Caches the three text cells and the explanation button of a recycled condition row, so getView
 * avoids repeated findViewById lookups.
 */
package com.tordalia.v360.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class ConditionViewHolder {
    final RealTimeConditionAdapter owner;

    ConditionViewHolder(RealTimeConditionAdapter realTimeConditionAdapter) {
        owner = realTimeConditionAdapter;
    }
    TextView leftView;
    TextView centerView;
    TextView rightView;
    ImageButton button;
}
