/*
 * Turns a JSON description of a local notification into an AlarmManager alarm and, when that alarm
 * fires, into a shown notification. alarmNotify reads the timing keys and stores the whole JSON
 * string as an extra on a broadcast aimed at this class. onReceive reads that same string back for
 * id, packageName, title, text and ticker. The notification id is the request code of both
 * PendingIntents and also the NotificationManager id, so cancelNotify can find both the alarm and
 * the shown notification from the id alone.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Schedules the game's local notifications as alarms, and is the receiver the alarm fires: it then
 * shows the notification, whose tap opens the game with ForNotification and NotificationId.
 */
public class GameAlarmManager extends BroadcastReceiver {
    private static final String TAG = "GameAlarmManager";
    private static final String CHANNEL_ID = "game_notification";
    private static final String EXTRA_JSON = "json";

    /** The alarm's PendingIntent has the id as request code, so cancelNotify(id) finds it. */
    private static PendingIntent alarmIntent(Context context, int id, String json) {
        Intent intent = new Intent(context, GameAlarmManager.class).putExtra(EXTRA_JSON, json);
        // FLAG_UPDATE_CURRENT means that scheduling again with the same id replaces the stored
        // JSON instead of keeping the old extra.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The first alarm comes triggerOffset seconds from now, on the elapsed-realtime clock when
     * is_elapsed, else the wall clock; time_type 0 fires once, any other repeats every time_data
     * seconds.
     */
    public static void alarmNotify(Context context, String json) {
        try {
            JSONObject notify = new JSONObject(json);
            boolean elapsed = notify.getBoolean("is_elapsed");
            boolean wakeup = notify.getBoolean("is_wakeup");
            // The two flags pick one of four alarm types. For example, is_elapsed true with
            // is_wakeup false gives ELAPSED_REALTIME.
            int type = elapsed ? (wakeup ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME)
                    : (wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC);
            // The base time has to come from the same clock as the chosen type. Multiplying by
            // 1000L makes the product a long, so the int offset cannot overflow: an offset of 60
            // gives 60000 ms.
            long trigger = (elapsed ? SystemClock.elapsedRealtime() : System.currentTimeMillis())
                    + notify.getInt("triggerOffset") * 1000L;
            PendingIntent operation = alarmIntent(context, notify.getInt("id"), json);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (notify.getInt("time_type") == 0) {
                alarmManager.set(type, trigger, operation);
            } else {
                // time_data is also in seconds, so 3600 gives an interval of 3600000 ms.
                alarmManager.setRepeating(type, trigger, notify.getInt("time_data") * 1000L, operation);
            }
        } catch (JSONException e) {
            // If any key is missing or has the wrong type, the method ends here and no alarm is
            // scheduled.
            Log.e(TAG, "alarmNotify: " + json, e);
        }
    }

    public static void cancelNotify(Context context, int id) {
        // A null JSON still finds the scheduled alarm. PendingIntent matching compares the request
        // code and the intent but ignores its extras.
        PendingIntent operation = alarmIntent(context, id, null);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
        // Cancelling the PendingIntent itself drops it from the system, so a later schedule for
        // this id builds a fresh one.
        operation.cancel();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The extra holds the string that alarmNotify stored. A JSON error anywhere below
            // means no notification is posted.
            JSONObject notify = new JSONObject(intent.getStringExtra(EXTRA_JSON));
            int id = notify.getInt("id");
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(notify.getString("packageName"));
            // A tap starts the app's launch activity with these two extras, which carry the
            // notification id back to the game.
            launch.putExtra("ForNotification", true).putExtra("NotificationId", id);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8 and later only post notifications on a channel. Creating a channel
                // whose id already exists does not add a second one.
                notificationManager.createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "Game", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            // The tap PendingIntent also uses the id as its request code, so each id keeps its own
            // launch extras.
            builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(notify.getString("title"))
                    .setContentText(notify.getString("text"))
                    .setTicker(notify.getString("ticker"))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, id, launch,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // Posting again with the same id replaces the earlier notification that has that id.
            notificationManager.notify(id, builder.build());
        } catch (JSONException e) {
            Log.e(TAG, "onReceive", e);
        }
    }
}
