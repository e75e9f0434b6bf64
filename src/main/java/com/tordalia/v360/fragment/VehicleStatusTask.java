/*
 * Timer task that re-requests vehicle status for RealTimePosFragment each time it runs, but only
 * once a vehicle id is stored.
 */
package com.tordalia.v360.fragment;

import android.text.TextUtils;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.bean.VehicleStatusDataBean;
import com.tordalia.v360.net.PackagePostData;

import java.util.TimerTask;

/**
 * 循环请求车辆状态
 */
class VehicleStatusTask extends TimerTask {
    final RealTimePosFragment fragment;

    VehicleStatusTask(RealTimePosFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
            // The earlier request under the same tag is cancelled before the new one is posted.
            fragment.netHelper.cancelwhichNet("vehicleStatusData");
            fragment.postRequest("vehicleStatusData", PackagePostData.getVehicleStatusData(), VehicleStatusDataBean.class);
        }
    }

}
