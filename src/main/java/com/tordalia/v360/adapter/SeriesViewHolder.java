/*
 * Caches the name cell of one series row for SeriesDateAdapter to rebind on reuse.
 */
package com.tordalia.v360.adapter;

import android.widget.TextView;

class SeriesViewHolder {
    final SeriesDateAdapter owner;

    SeriesViewHolder(SeriesDateAdapter seriesDateAdapter) {
        owner = seriesDateAdapter;
    }
    TextView nameView;
}
