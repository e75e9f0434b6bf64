/*
 * Runs a countdown to an end time kept in the "CountDown" preferences file, plus a one-shot alarm
 * that starts NotificationService ten minutes early. startCountdown passes the end time to
 * onStartCommand, which stores it and reads it back, so a start with no extra resumes from the
 * stored value; startTimer then has CountdownTickTask read the endTime and timer fields every 150
 * ms. The same file holds the note, address and location from the static helpers, and clearPrefs
 * wipes them all when the service is destroyed or the tick task sees the end pass. stopCountdown
 * stops the service and cancels the alarm.
 */
package com.tordalia.v360.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.amap.api.maps.model.LatLng;

import java.util.Timer;

public class CountdownService extends Service {

    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis by CountdownTickTask; 0
     * means no countdown is stored.
     */
    long endTime;
    /**
     * Shared with CountdownTickTask, which cancels it once the end time has passed.
     */
    Timer timer;

    private void startTimer() {
        // Cancelling the earlier timer keeps repeated start commands from leaving two ticking
        // threads.
        if (timer != null) {
            timer.cancel();
        }
        
        timer = new Timer();
        // No initial delay, then a tick every 150 ms, so each second's value is posted several
        // times.
        timer.scheduleAtFixedRate(new CountdownTickTask(this), 0, 150);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Clears the whole file, so the note, address and location go too, not only the end time.
        clearPrefs();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            long endTime = intent.getLongExtra("end_time", 0);
            // A missing or non-positive extra leaves the stored end time untouched.
            if (endTime > 0) {
                saveEndTime(endTime);
            }
        }

        // Reading from preferences rather than the extra lets a start with a null intent, such as
        // a restart, continue the saved countdown.
        endTime = readEndTime();

        if (endTime > 0) {
            startTimer();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void saveEndTime(long newEndTime) {
        SharedPreferences prefs = getSharedPreferences("CountDown",
                Context.MODE_PRIVATE);
        // commit writes synchronously, so readEndTime in the same onStartCommand sees the new
        // value.
        prefs.edit().putLong("EndTime", newEndTime).commit();
    }

    public static void stopCountdown(Context context) {
        context.stopService(new Intent(context, CountdownService.class));
        // The alarm lives outside the service, so stopping the service alone would still let the
        // reminder fire.
        cancelAlarm(context);
    }

    public static void startCountdown(Context context, long endTime) {
        Intent intent = new Intent(context, CountdownService.class);
        intent.putExtra("end_time", endTime);
        context.startService(intent);

        // Example: an end time 30 minutes ahead gives a reminder 20 minutes from now.
        scheduleAlarm(context, endTime);
    }

    public static void saveNote(Context context, String note) {
        SharedPreferences prefs = context.getSharedPreferences("CountDown",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("note", note);
        edit.commit();
    }

    public static void saveLocation(Context context, String address, double lat,
            double lng) {
        SharedPreferences prefs = context.getSharedPreferences("CountDown",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("address", address);
        // SharedPreferences has no double type, so the raw bits are stored as a long and restored
        // exactly by getLocation.
        edit.putLong("lat", Double.doubleToLongBits(lat));
        edit.putLong("lng", Double.doubleToLongBits(lng));
        edit.commit();
    }

    public static long getEndTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("CountDown",
                Context.MODE_PRIVATE);
        // Returns 0 when no countdown was saved or after clearPrefs ran.
        return prefs.getLong("EndTime", 0);
    }

    final void clearPrefs() {
        SharedPreferences prefs = getSharedPreferences("CountDown",
                Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /**
     * Set by scheduleAlarm. It stays null until scheduleAlarm has run in this process, so
     * cancelAlarm builds an equal one itself.
     */
    static PendingIntent alarmIntent;

    // Fires the reminder notification ten minutes before the end time.
    private static void scheduleAlarm(Context context, long endTime) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intentOnAlarm = new Intent(context, NotificationService.class);

        // Request code 0 with flags 0 returns the existing PendingIntent when an equal one exists.
        alarmIntent = PendingIntent.getService(context, 0, intentOnAlarm, 0);
        // RTC is wall-clock time and does not wake a sleeping device; setting an equal
        // PendingIntent replaces the earlier alarm. Example: endTime 1,000,000,000 ms fires at
        // 999,400,000 ms; an end under ten minutes away gives a past trigger, which is delivered
        // straight away.
        alarmManager.set(AlarmManager.RTC, endTime - 60 * 10 * 1000,
                alarmIntent);
    }

    private long readEndTime() {
        SharedPreferences prefs = getSharedPreferences("CountDown",
                Context.MODE_PRIVATE);
        return prefs.getLong("EndTime", 0);
    }

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Matches both class name and package, so a same-named class in another app does not
        // count.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (CountdownService.class.getName().equals(service.service.getClassName()) &&
                service.service.getPackageName().equals(context.getPackageName())){
                return true;
            }
        }
        return false;
    }

    public static String getAddress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("CountDown",
                Context.MODE_PRIVATE);
        // Empty string when nothing was saved or the file was cleared.
        return prefs.getString("address", "");
    }

    public static LatLng getLocation(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("CountDown",
                Context.MODE_PRIVATE);
        // Missing keys default to bits 0, which decode to 0.0.
        double lat = Double.longBitsToDouble(prefs.getLong("lat", 0));
        double lng = Double.longBitsToDouble(prefs.getLong("lng", 0));
        
        // A stored point at exactly 0,0 is therefore also reported as null.
        if (lat == 0 && lng == 0) {
            return null;
        }
        
        return new LatLng(lat, lng);
    }

    public static String getNote(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("CountDown",
                Context.MODE_PRIVATE);
        // Empty string when nothing was saved or the file was cleared.
        return prefs.getString("note", "");
    }

    private static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Matches the alarm from scheduleAlarm through the same target service and request code 0.
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, NotificationService.class), 0));
    }

}
