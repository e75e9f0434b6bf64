/*
 * Opens the screen for a clicked message: MessageActivity when the url extra is null or empty,
 * otherwise WebContainerActivity loading that url with a title picked from msgType.
 */
package com.tordalia.v360.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tordalia.v360.activity.MessageActivity;
import com.tordalia.v360.base.WebContainerActivity;

public class NotificationClickReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("url");
		String msgType = intent.getStringExtra("msgType");
		if(TextUtils.isEmpty(url)){
			Intent it = new Intent(context,MessageActivity.class);
			// A receiver has no activity task of its own, so NEW_TASK is needed to start an
			// activity from it.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(it);
		}else {
			Intent targetIntent = new Intent(context,WebContainerActivity.class);
			targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			String title ="";
			if("30".equals(msgType)){
				title = "抢优惠券";
			}else if("31".equals(msgType)){
				title = "干杯星期五";
			}else if("35".equals(msgType)) {                
                title = "广告专区";
            }
			// Types other than "30", "31" and "35" get an empty title.
			targetIntent.putExtra("title",title);
			targetIntent.putExtra("url",url);
			context.startActivity(targetIntent);
		}
	}
}
