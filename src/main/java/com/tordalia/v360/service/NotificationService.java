/*
 * Handles the reminder alarm that CountdownService schedules: on its worker thread it shows one
 * auto-cancelling notification with a sound from the app's raw resources, opening
 * CountDownActivity on click, then posts a CountdownTickEvent on the default EventBus.
 * IntentService stops itself once the intent is handled.
 */
package com.tordalia.v360.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.tordalia.v360.business.countdown.CountDownActivity;
import com.tordalia.v360.business.countdownevent.CountdownTickEvent;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

public class NotificationService extends IntentService {

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.v360_icon_launcher)
                .setContentTitle(getString(R.string.countdown_noti_tilte))
                .setContentText(getString(R.string.countdown_alert_note))
                .setAutoCancel(true)
                .setSound(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.countdown_reminder));
        
        Intent notIntent = new Intent(this, CountDownActivity.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        mBuilder.setContentIntent(resultPendingIntent);
        
        NotificationManager notificationManager =
            (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        
        // Id 0 is fixed, so a later reminder replaces this notification rather than adding
        // another.
        notificationManager.notify(0, mBuilder.getNotification());
        
        EventBus.getDefault().post(new CountdownTickEvent());
    }

}
