/*
 * Hands any broadcast it receives to the application's scheduleMessageService; the cast needs the
 * application context to really be a MyApplication, or it throws ClassCastException.
 */
package com.tordalia.v360.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordalia.v360.MyApplication;

public class BootCompletedReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		MyApplication application = (MyApplication)context.getApplicationContext();
		application.scheduleMessageService();
	}

}
