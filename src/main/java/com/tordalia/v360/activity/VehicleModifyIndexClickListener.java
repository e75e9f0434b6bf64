/*
 * When a String row of SelectActivity's list is tapped, posts a VehicleModifyEvent on the default
 * EventBus carrying the activity's type, the row's text and the tapped position as index, then
 * finishes the activity. Rows of any other type are ignored and the screen stays open.
 */
package com.tordalia.v360.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.event.VehicleModifyEvent;

class VehicleModifyIndexClickListener implements AdapterView.OnItemClickListener {

  final SelectActivity activity;

  VehicleModifyIndexClickListener(SelectActivity activity) {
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
      modifyEvent.index = position;
      de.greenrobot.event.EventBus.getDefault().post(modifyEvent);
      activity.finish();
    }
  }
}
