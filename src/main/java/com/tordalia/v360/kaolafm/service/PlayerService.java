/*
 * Runs the background audio player and its ongoing notification. onCreate builds the player, binds
 * a PlayerCallback to it, hands it to the application object, and starts listening for calls and
 * for notification button taps; onStart then acts on the intent's action string. Player events
 * reach PlayerCallback, which posts play status on the EventBus and queues notification changes
 * through scheduleNotificationUpdate; each queued TrackUpdater runs two seconds later on the
 * handler. The helper classes read and write this service's package-private fields directly, so
 * notificationShown, notification and lastState are state shared among them.
 */
package com.tordalia.v360.kaolafm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.kaolafm.activity.PlayerActivity;
import com.tordalia.v360.kaolafm.api.Track;
import com.tordalia.v360.kaolafm.event.PlayStatus;
import com.tordalia.v360.kaolafm.player.DefaultPlayerControl;
import com.tordalia.v360.kaolafm.player.PlayerControl;
import com.tordalia.v360.kaolafm.player.PlayerListener;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PlayerService extends Service {

    NotificationManager notificationManager = null;

    /**
     * Created in onCreate and set to null in onDestroy, which is why the button and call listeners
     * test it before use.
     */
    PlayerControl player;

    /**
     * Taken from the application object in onCreate and again on a bind_listener start. It may be
     * null, and every PlayerCallback method tests it.
     */
    PlayerListener listener;

    String tag = "PlayerService";

    WifiManager wifiManager;
    WifiManager.WifiLock wifiLock;

    /**
     * The last notification that showNotification built; TrackUpdater and CoverLoadListener edit
     * its contentView in place and repost it.
     */
    Notification notification;
    TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    public ButtonBroadcastReceiver buttonReceiver;
    /**
     * Set only by showNotification and cleared in onDestroy. While it is false, TrackUpdater
     * rebuilds the whole notification instead of patching it.
     */
    boolean notificationShown = false;

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().build();

    private int status = 0;

    /**
     * The status, 0 or 1, of the last TrackUpdater run; a patched notification is reposted only
     * when the new status differs from it.
     */
    int lastState = 0;

    private Runnable pendingUpdate;

    private PlayerListener callback = new PlayerCallback(this);

    /**
     * Created along with the service, so queued updates run on the thread whose looper it bound
     * to, which for a service is the main thread.
     */
    private Handler handler = new Handler();

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        Log.i(tag, "Player Service onCreate");

        player = new DefaultPlayerControl();
        player.bindPlayerListener(callback);

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new CallStateListener(this);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        // Without reference counting, acquires and releases do not have to balance:
        // PlayerCallback.isActive acquires on each call, and one release in onStop frees the lock.
        wifiLock = wifiManager.createWifiLock(tag);
        wifiLock.setReferenceCounted(false);

        MyApplication.getApplicationInstance().setPlayer(player);
        this.listener = MyApplication.getApplicationInstance().getPlayerListener();
        registerButtonReceiver();
    }

    @Override public void onDestroy() {
        Log.i(tag, "Player Service onDestroy");

        MyApplication.getApplicationInstance().setPlayer(null);

        player.stopPlayback();
        player = null;

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (buttonReceiver != null) unregisterReceiver(buttonReceiver);
        notificationManager.cancel(667667);

        notificationShown = false;
        // Drops a queued update. With notificationShown now false, that update would otherwise build a fresh
        // notification after the cancel above.
        if (handler != null && pendingUpdate != null) handler.removeCallbacks(pendingUpdate);

        super.onDestroy();
    }

    @Override public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        if (intent != null) {
            String action = intent.getAction();

            Log.i(tag, "Player Service onStart - " + action);

            if (action.equals("stop")) {
                stopSelfResult(startId);
            } else if (action.equals("bind_listener")) {
                this.listener = MyApplication.getApplicationInstance().getPlayerListener();
            } else {
                // The play, next and prev actions first adopt the application's current playlist;
                // any other action only syncs it.
                syncPlayer();
                if (action.equals("play")) {
                    player.play();
                } else if (action.equals("next")) {
                    player.playNext();
                } else if (action.equals("prev")) {
                    player.playPrevious();
                }
            }
        }
    }

    private void syncPlayer() {
        // Compares references, so only a different list object replaces the player's list; a list
        // changed in place is left as it is.
        if (player.getPlaylist() != MyApplication.getApplicationInstance().getPlaylist()) {
            player.setPlaylist(MyApplication.getApplicationInstance().getPlaylist());
        }
    }

    public void registerButtonReceiver() {
        buttonReceiver = new ButtonBroadcastReceiver(this);
        IntentFilter Btn_filter = new IntentFilter();
        Btn_filter.addAction("com.notifications.intent.action.ButtonClick");
        registerReceiver(buttonReceiver, Btn_filter);
    }

    public void postPlayStatus(int status) {
        PlayStatus s = new PlayStatus();
        s.status = status;
        de.greenrobot.event.EventBus.getDefault().post(s);
    }

    /**
     * Builds and posts the full notification. A null track does nothing and leaves notificationShown false,
     * so a later update tries again.
     */
    public void showNotification(Track track, int status) {
        if (track != null) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(PlayerService.this);
            RemoteViews content = new RemoteViews(getPackageName(), R.layout.view_custom_button);
            content.setImageViewResource(R.id.custom_notify_icon, R.drawable.v360_icon_launcher);
            content.setImageViewResource(R.id.play_pause, R.drawable.player_status_play);
            content.setImageViewResource(R.id.next, R.drawable.player_status_next);
            content.setImageViewResource(R.id.clean, R.drawable.player_close);
            content.setTextViewText(R.id.tv_custom_album_title, "第" + track.getNumber() + "期");
            content.setTextViewText(R.id.tv_custom_track_name, track.getTitle());

            if (Build.VERSION.SDK_INT <= 9) {
                content.setViewVisibility(R.id.playbuton, View.GONE);
            } else {
                content.setViewVisibility(R.id.playbuton, View.VISIBLE);
            }

            // One intent object is reused: each getBroadcast call takes it with a different
            // ButtonId extra and a matching request code (4, 1, 3). Because the request codes
            // differ, the three PendingIntents stay distinct, and FLAG_UPDATE_CURRENT keeps each
            // one's extra current. These ids are the cases that ButtonBroadcastReceiver handles.
            Intent buttonIntent = new Intent("com.notifications.intent.action.ButtonClick");
            int CLOSE_BUTTON_ID = 4;
            buttonIntent.putExtra("ButtonId", CLOSE_BUTTON_ID);
            PendingIntent close_intent = PendingIntent.getBroadcast(this, CLOSE_BUTTON_ID, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            content.setOnClickPendingIntent(R.id.clean, close_intent);

            int PLAY_BUTTON_ID = 1;
            buttonIntent.putExtra("ButtonId", PLAY_BUTTON_ID);
            PendingIntent preButton = PendingIntent.getBroadcast(this, PLAY_BUTTON_ID, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            content.setOnClickPendingIntent(R.id.play_pause, preButton);

            int NEXT_BUTTON_ID = 3;
            buttonIntent.putExtra("ButtonId", NEXT_BUTTON_ID);
            PendingIntent nextButton = PendingIntent.getBroadcast(this, NEXT_BUTTON_ID, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            content.setOnClickPendingIntent(R.id.next, nextButton);


            mBuilder.setContent(content).setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, PlayerActivity.class), 0)).setWhen(System.currentTimeMillis()).
                    setOngoing(true).setAutoCancel(false).setSmallIcon(R.drawable.v360_icon_launcher);
            notification = mBuilder.getNotification();
            // The assignment replaces every flag the builder set with the ongoing flag alone.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            // TrackUpdater, CoverLoadListener and the cancels in onStop and onDestroy use this
            // same id, so all of them address this one notification.
            int notification_id = 667667;
            notificationManager.notify(notification_id, notification);

            notificationShown = true;
        }
    }

    /**
     * Queues a TrackUpdater to run after 2000 ms, so that a burst of player events becomes one
     * notification change. Example: onTrackChanged queues (track, 0); if buffering ends within two
     * seconds, (null, 1) replaces that update and inherits its track, so a single update runs with
     * that track and status 1.
     */
    public synchronized void scheduleNotificationUpdate(Track track, int status) {
        // Replace any pending update so only the latest one runs after the delay
        if (handler != null && pendingUpdate != null) handler.removeCallbacks(pendingUpdate);
        // A status-only update keeps the track of the one it replaces, so the first notification is not lost.
        if (track == null && pendingUpdate != null) track = ((TrackUpdater) pendingUpdate).track;

        pendingUpdate = new TrackUpdater(this, track, status);

        handler.postDelayed(pendingUpdate, 2000);
    }
}
