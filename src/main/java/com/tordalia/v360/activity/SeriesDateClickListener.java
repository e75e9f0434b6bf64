package com.tordalia.v360.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.bean.GetVehicleDictionaryBean.SeriesDate;

/**
 * Passes the tapped SeriesDate to de.greenrobot.event.EventBus.getDefault().post and closes the screen. Rows of other
 * types do nothing and leave it open.
 */
class SeriesDateClickListener implements AdapterView.OnItemClickListener {
  final SelectActivity activity;

  SeriesDateClickListener(SelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Logger.log("Position", "posiotion = " + position);
    Object object = parent.getItemAtPosition(position);
    if (object instanceof SeriesDate) {
      SeriesDate date = (SeriesDate) object;
      de.greenrobot.event.EventBus.getDefault().post(date);
      activity.finish();
    }
  }
}
