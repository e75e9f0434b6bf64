/*
 * Routes taps on the index grid to feature screens. Each adapter item is an Integer holding a
 * string resource id, and that id picks the destination. Ids matching none of the four branches do
 * nothing.
 */
package com.tordalia.v360.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.activity.EDaiJiaActivity;
import com.tordalia.v360.activity.MyTicketActivity;
import com.tordalia.v360.business.countdown.CountDownActivity;
import com.tordalia.v360.kaolafm.activity.KaoLaHomeActivity;
import com.tordalia.v360c.lushang.R;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final IndexFragment fragment;

    IndexItemClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The == comparisons below unbox this value and compare the resource id as a number.
        Integer type = (Integer) parent.getAdapter().getItem(position);
        if (com.tordalia.v360c.lushang.R.string.box_countdown == type) {
            Intent intent = new Intent(fragment.getActivity(), CountDownActivity.class);
            fragment.startActivity(intent);
        } else if (com.tordalia.v360c.lushang.R.string.box_edaijia == type) {// 易代驾
            Intent intent = new Intent(fragment.getActivity(), EDaiJiaActivity.class);
            fragment.startActivity(intent);
        } else if (com.tordalia.v360c.lushang.R.string.box_ticket == type) {
            // Tickets need a bound vehicle; an empty or null vehicleId only shows a toast asking
            // to bind one.
            if (TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
                Toast.makeText(fragment.getActivity(), "请绑定车辆！", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(fragment.getActivity(), MyTicketActivity.class);
                fragment.startActivity(intent);
            }
        } else if (com.tordalia.v360c.lushang.R.string.box_kaolafm == type) {
            // The radio screen needs an openId saved in preferences, and InitAppResponseHandler
            // stores it under this key. Until then a tap triggers device activation and a wait
            // toast, and a later tap opens the screen.
            if (fragment.preferences.getString("openId", "").equals("")) {
                fragment.postDeviceActive();
                Toast.makeText(fragment.getActivity(), "初始化设备,请稍后...", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(fragment.getActivity(), KaoLaHomeActivity.class);
                fragment.startActivity(intent);
            }
        }

    }

}
