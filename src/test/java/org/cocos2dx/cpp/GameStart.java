/*
 * Runs AppActivity under Robolectric and calls its static entry points in the order a game session
 * would. It seeds SdkTools switches and redemption codes before the calls that follow them. The
 * second half follows a local notification end to end: it is scheduled as an alarm, the alarm is
 * fired, the posted notification is read back, and its content intent relaunches the activity
 * before the notification-entry check.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.zeus.sdk.tools.SdkTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the real AppActivity and plays the C++ game's part for a few calls; the
 * game's native callbacks are printed by ShadowAppActivity. Run: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        // Sends Log output, including each call the stubs log, to stdout so a console run shows
        // it.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start, resume and visible, so it is fully
        // running before the static calls below.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("launched " + activity.getComponentName().flattenToShortString());

        SdkTools.SWITCHES_ON.add("pay_estimate");
        AppActivity.purchaseItem("gold_100", "Gold", "100 gold coins", 6);
        AppActivity.playVideoAD();
        SdkTools.REDEMPTION_CODES.put("WELCOME2026", "3");
        AppActivity.commitConvertCode("WELCOME2026");
        // Runs the work the calls above posted to the main looper; in Robolectric's paused looper
        // mode, posted work does not run until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        AppActivity.addNoticfy(1, "Candy", "Your candy is ready", 60, 0, 0, false, true);
        AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
        // fireAlarm delivers the alarm's PendingIntent at once, so the test never waits out the
        // delay given to addNoticfy.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        shadowOf(alarmManager).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the notification posted under id 1, the same id passed to addNoticfy; a null
        // result here makes the next line throw.
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(1);
        System.out.println("notification shown: " + notification.extras.getString(Notification.EXTRA_TITLE)
                + " / " + notification.tickerText);
        // Starts a new AppActivity with the intent wrapped in the notification's content
        // PendingIntent, as a tap on the notification would.
        Robolectric.buildActivity(AppActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        // Runs only after that relaunch, so the check comes after the notification's intent has
        // reached a new activity.
        AppActivity.checkNotificationEnterGame();
    }
}
