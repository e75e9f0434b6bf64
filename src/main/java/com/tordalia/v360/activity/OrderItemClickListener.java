/*
 * Opens the order detail screen for a tapped history-order row and passes the OrderItem as the
 * serializable "orderInfo" extra. Rows whose adapter item is not an OrderItem are ignored, and so
 * is a null item, because the instanceof test fails for null.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.bean.HistoryOrderListBean.OrderItem;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

  final MyOrderInfoActivity activity;
  
  OrderItemClickListener(MyOrderInfoActivity activity){
    this.activity=activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item comes from the adapter behind the list, not from the clicked view.
    Object object = parent.getItemAtPosition(position);
    if (object instanceof OrderItem) {
      OrderItem item = (OrderItem) object;
      Intent intent = new Intent(activity, OrderDetailActivty.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("orderInfo", item);
      intent.putExtras(bundle);
      activity.startActivity(intent);
    }
  }
}
