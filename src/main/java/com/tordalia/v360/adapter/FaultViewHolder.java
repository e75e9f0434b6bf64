/*
 * Caches the code and detail text cells of one fault list row.
 */
package com.tordalia.v360.adapter;

import android.widget.TextView;

class FaultViewHolder {
    TextView codeView;
    TextView detailView;
}
