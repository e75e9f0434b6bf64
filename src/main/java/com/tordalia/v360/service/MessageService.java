/*
 * Each start spawns a new thread running the shared MessageFetchRunnable, which calls back into
 * showNotification for every fetched message; binding returns a MessageBinder. showNotification
 * builds a notification whose click sends a broadcast limited to this package, carrying the
 * message type and url.
 */
package com.tordalia.v360.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360c.lushang.R;

@SuppressLint("DefaultLocale")
public class MessageService extends Service{

	private final IBinder binder = new MessageBinder(this);
	private Runnable fetchRunnable = new MessageFetchRunnable(this);
	
	@SuppressWarnings("deprecation")
	final void showNotification(String msgType,String content,String url){
		NotificationManager manager = (NotificationManager)getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.v360_icon_launcher, content, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		Intent intent = new Intent("com.tordalia.v360c.noti.msg.click");
		intent.setPackage(getPackageName());
		intent.putExtra("msgType", msgType);
		intent.putExtra("url", url);
		// notificationCount is bumped once here and once more for the id, so each call uses two
		// fresh values; example: 4 becomes request code 5 and id 6. A distinct request code keeps
		// FLAG_UPDATE_CURRENT from rewriting the extras of earlier notifications.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), ++MyApplication.notificationCount,intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(getBaseContext(), "消息提醒", content, pendingIntent);
		manager.notify(++MyApplication.notificationCount, notification);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	 @Override
	public void onStart(Intent intent, int startId) {
		 new Thread(fetchRunnable).start();
		super.onStart(intent, startId);
	}
}
