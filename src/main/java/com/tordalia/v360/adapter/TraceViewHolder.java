/*
 * Plain holder of one row's ten TextViews plus its adapter; it has no behaviour of its own.
 */
package com.tordalia.v360.adapter;

import android.widget.TextView;

/**
 * Caches one trip row's views; TraceListAdapter stores it as the row's tag.
 */
class TraceViewHolder {
    /**
     * Kept for the adapter; the class itself never reads it.
     */
    final TraceListAdapter owner;

    TraceViewHolder(TraceListAdapter traceListAdapter) {
        owner = traceListAdapter;
    }
    TextView startTimeText;
    TextView endTimeText;
    TextView kilometreText;
    TextView timeText;
    TextView oilDegreeText;
    TextView rapidAccelerationText;
    TextView emergencyDecelerationText;
    TextView sharpTurnText;
    TextView startAddress;
    TextView endAddress;
}
