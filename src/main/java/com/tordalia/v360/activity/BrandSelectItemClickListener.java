/*
 * Handles a tap in the brand list by posting the tapped BrandDate on the default EventBus and then
 * closing the brand-select screen.
 */
package com.tordalia.v360.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.bean.GetVehicleDictionaryBean.BrandDate;

class BrandSelectItemClickListener implements AdapterView.OnItemClickListener {

    private final BrandSelectActivity activity;

    BrandSelectItemClickListener(BrandSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(activity.TAG, "posiotion = " + position);
        Object obj = parent.getItemAtPosition(position);
        // Rows whose item is not a BrandDate are ignored, and the screen stays open.
        if (obj instanceof BrandDate) {
            BrandDate brand = (BrandDate) obj;
            // Subscribers receive the same BrandDate object the adapter holds, not a copy.
            de.greenrobot.event.EventBus.getDefault().post(brand);

            activity.finish();
        }
    }
}
