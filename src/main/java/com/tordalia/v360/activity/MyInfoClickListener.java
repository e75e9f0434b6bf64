/*
 * Click handler for the photo popup's buttons. It always dismisses the popup, then by button id
 * either takes a photo or picks one from the album, each called with true.
 */
package com.tordalia.v360.activity;

import android.view.View;

import com.tordalia.v360c.lushang.R;

class MyInfoClickListener implements View.OnClickListener{
    final MyInfoActivity activity;
    
    MyInfoClickListener(MyInfoActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The dismiss runs before the switch, so any other id only closes the popup.
        activity.popupWindow.dismiss();
        switch (v.getId()) {
        case R.id.btn_take_photo:
            activity.takePhoto(true);
            break;
        case R.id.btn_pick_photo:// 从相册选择
            activity.pickImage(true);
            break;
        default:
            break;
        }
    }
}
