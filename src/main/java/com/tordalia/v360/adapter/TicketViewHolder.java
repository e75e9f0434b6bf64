/*
 * Caches the points, fines, time, address and reason cells of one traffic-ticket row for reuse by
 * TrafficTicketAdapter.
 */
package com.tordalia.v360.adapter;

import android.widget.TextView;

class TicketViewHolder {
    final TrafficTicketAdapter owner;

    TicketViewHolder(TrafficTicketAdapter trafficTicketAdapter) {
        owner = trafficTicketAdapter;
    }
    TextView pointsView;
    TextView finesView;
    TextView timeView;
    TextView addressView;
    TextView reasonView;
}
