/*
 * Caches an order row's image and four text cells, and keeps a reference to the adapter passed to
 * its constructor.
 */
package com.tordalia.v360.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderItemViewHolder {
    final OrderListAdapter owner;

    OrderItemViewHolder(OrderListAdapter orderListAdapter) {
        owner = orderListAdapter;
    }
    ImageView imageView;
    TextView nameView;
    TextView shortDescView;
    TextView integralView;
    TextView salesView;
}
