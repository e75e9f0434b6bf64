/*
 * Opens ProductDetailActivity for a tapped product in ProductFragment's list and passes the
 * product id as a string extra named product_id. Taps on items that are not
 * ProductListBean.Product objects are ignored.
 */
package com.tordalia.v360.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.activity.ProductDetailActivity;
import com.tordalia.v360.bean.ProductListBean;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ProductFragment fragment;

    ProductItemClickListener(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getItemAtPosition(position);
        if (object instanceof ProductListBean.Product) {
            ProductListBean.Product product = (ProductListBean.Product) object;
            Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
            // The id is sent as text, so product id 42 becomes the string 42.
            intent.putExtra("product_id", String.valueOf(product.id));
            fragment.startActivity(intent);
        }
    }
}
