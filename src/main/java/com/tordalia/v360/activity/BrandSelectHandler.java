package com.tordalia.v360.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores the message content and pushes activity.dataList into the adapter on this handler's
 * looper thread.
 */
class BrandSelectHandler extends Handler {
  final BrandSelectActivity activity;


  BrandSelectHandler(BrandSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.adapter.swapData(activity.dataList);
  }
}
