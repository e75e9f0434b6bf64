/*
 * Turns a tap on a string item into a VehicleModifyEvent carrying the activity's type, the text
 * and its position. It posts the event on the default EventBus, then closes the select screen.
 */
package com.tordalia.v360.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.event.VehicleModifyEvent;

/**
 * 车辆档案车辆字典选择项的点击监听器
 */
class SelectItemClickListener implements AdapterView.OnItemClickListener {

    private final SelectActivity activity;

    SelectItemClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        // Items that are not Strings are ignored, and the screen stays open.
        if (obj instanceof String) {
            String item = (String) obj;

            VehicleModifyEvent event = new VehicleModifyEvent();
            event.type = activity.type;
            event.content = item;
            // index is the raw list position exactly as passed to onItemClick.
            event.index = position;

            de.greenrobot.event.EventBus.getDefault().post(event);

            activity.finish();
        }
    }

}
