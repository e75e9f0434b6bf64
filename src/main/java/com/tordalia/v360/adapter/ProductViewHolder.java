/*
 * Caches a product row's image and four text cells so ProductAdapter.getView can rebind a recycled
 * row without lookups.
 */
package com.tordalia.v360.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
    final ProductAdapter owner;

    ProductViewHolder(ProductAdapter productAdapter) {
        owner = productAdapter;
    }
    ImageView imageView;
    TextView nameView;
    TextView shortDescView;
    TextView integralView;
    TextView salesView;
}
