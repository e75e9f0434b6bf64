/*
 * When a String row of SelectActivity's list is tapped, posts a VehicleModifyEvent on the default
 * EventBus carrying the activity's current type and the row's text, then finishes the activity.
 * Rows of any other type do nothing and leave the screen open.
 */
package com.tordalia.v360.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.event.VehicleModifyEvent;

class VehicleModifyClickListener implements AdapterView.OnItemClickListener {

  final SelectActivity activity;

  VehicleModifyClickListener(SelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    Object object = parent.getItemAtPosition(position);
    if (object instanceof String) {
      String str = (String) object;
      VehicleModifyEvent modifyEvent = new VehicleModifyEvent();
      modifyEvent.type = activity.type;
      modifyEvent.content = str;
      de.greenrobot.event.EventBus.getDefault().post(modifyEvent);
      activity.finish();
    }
  }
}
