/*
 * Tests AppActivity under Robolectric by launching it fresh for each test and calling its static
 * entry points the way the game does. Ad, pay and switch outcomes are set through public fields of
 * the AresAdSdk and AresPlatform singletons and SdkTools, then read back. Calls into the game go
 * to ShadowAppActivity.CALLS, often posted to the main looper, which is why nativeCalls() idles
 * first. Started intents, toasts, alarms, notifications and logs are checked through Robolectric
 * shadows. The shared lists and maps outlive each test, so launch clears them before building the
 * activity.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.tools.SdkTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The full set of immersive system UI flags the activity is expected to keep on
     * _glSurfaceView.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final AresAdSdk ads = AresAdSdk.getInstance();
    private final AresPlatform platform = AresPlatform.getInstance();
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch() {
        // These static lists and singleton fields persist between tests. Clearing them first stops
        // earlier calls, switches or ads from leaking into expectations.
        ShadowAppActivity.CALLS.clear();
        SdkTools.SWITCHES_ON.clear();
        ads.rewardTypes.clear();
        ads.onScreen.clear();
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Several AppActivity calls post their game call, so the looper is idled before the list is
     * read.
     */
    private List<String> nativeCalls() {
        idle();
        return ShadowAppActivity.CALLS;
    }

    private List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    /**
     * Removes the next started activity, checks that it is a chooser, and returns the intent the
     * chooser wraps.
     */
    private Intent startedChooserTarget() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void launchSetsUpTheGameAndForwardsTheLifecycle() {
        assertEquals(IMMERSIVE, AppActivity._glSurfaceView.getSystemUiVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(logs("MainActivity").contains("init result.code:0;msg:init success"));
        assertTrue(logs(AppActivity.TAG).contains("----java-----AresAdSdk-----onInitResult: code-0,msg:init success"));

        controller.newIntent(new Intent("next"));
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.pause().stop().restart().destroy();
        // The 2 after onConfigurationChanged is ORIENTATION_LANDSCAPE. Because restart replays
        // onStart, onStart appears twice.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent Intent { act=next }",
                        "onActivityResult 1,2", "onRequestPermissionResult 3", "onConfigurationChanged 2",
                        "onPause", "onStop", "onRestart", "onStart", "onDestroy"),
                logs("AresSDK").subList(0, 12));
        // The landscape change does not alter the requested portrait orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void idleInterstitialComesAfterThirtySecondsWithoutATouch() {
        // The touch at 29 s resets the idle timer. Another 29 s is still short, and the
        // interstitial appears only at 30 s after the touch, with the noaction value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertNull(ads.onScreen.get(AdType.INTERSTITIAL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("noaction", ads.onScreen.get(AdType.INTERSTITIAL));
    }

    @Test
    public void screenOffEndsTheFirstStart() {
        // isFirstStart is private, so it is read through reflection.
        assertTrue(ReflectionHelpers.<Boolean>getField(activity, "isFirstStart"));
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(ReflectionHelpers.<Boolean>getField(activity, "isFirstStart"));
    }

    @Test
    public void systemUiIsHiddenFromAnyThreadAndOnFocus() throws InterruptedException {
        AppActivity._glSurfaceView.setSystemUiVisibility(0);
        AppActivity.hideDeviceSystemUI();
        // hideDeviceSystemUI is called from the test thread and its effect lands on the main
        // looper. The loop waits up to 200 rounds of 10 ms, about 2 s, idling each round until the
        // flags appear.
        for (int i = 0; i < 200 && AppActivity._glSurfaceView.getSystemUiVisibility() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(IMMERSIVE, AppActivity._glSurfaceView.getSystemUiVisibility());

        AppActivity._glSurfaceView.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(false);
        // Losing focus leaves the flags alone. Only regaining focus reapplies IMMERSIVE.
        assertEquals(0, AppActivity._glSurfaceView.getSystemUiVisibility());
        activity.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, AppActivity._glSurfaceView.getSystemUiVisibility());
    }

    private void answerExit(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void backClosesAnAdFirstThenExitsOnlyWhenConfirmed() {
        ads.onScreen.put(AdType.INTERSTITIAL, "pop");
        // While an ad is on screen, back closes every ad and does not finish the activity.
        activity.onBackPressed();
        assertTrue(ads.onScreen.isEmpty());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The negative button dismisses the exit dialog and keeps the activity. Only the positive
        // button finishes it.
        answerExit(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answerExit(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(logs(AppActivity.TAG).contains("-----java----exitAD---onGameExit"));

        // Once the exit ad completes, the process is killed.
        AppActivity.exitADComplete();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void purchaseReportsThePayResult() {
        SdkTools.SWITCHES_ON.add("pay_estimate");
        platform.payResult = 11;
        AppActivity.purchaseItem("gold_100", "Gold", "100 gold", 6);
        // The result is posted, so nothing has reached the game until the looper idles.
        assertTrue(ShadowAppActivity.CALLS.isEmpty());
        assertEquals(Collections.singletonList("purchaseItemComplete(1, gold_100)"), nativeCalls());
    }

    @Test
    public void payResultsMapToTheGameCodesAndClearThePendingId() {
        SdkTools.SWITCHES_ON.add("pay_estimate");
        // Each pair is a platform pay result and the game code it should give: 10 gives 0, 11
        // gives 1, 33 gives 2 and 34 gives 3.
        int[][] codes = {{10, 0}, {11, 1}, {33, 2}, {34, 3}};
        for (int[] code : codes) {
            platform.payResult = code[0];
            AppActivity.purchaseItem("item" + code[0], "Item", "desc", 1);
        }
        // An unmapped result of 99 sends nothing to the game but still clears the pending id, so
        // the direct pay that follows logs a null id and reports nothing.
        platform.payResult = 99;
        AppActivity.purchaseItem("unknown", "Item", "desc", 1);
        platform.payResult = 10;
        platform.pay(activity, null);
        assertEquals(Arrays.asList("purchaseItemComplete(0, item10)", "purchaseItemComplete(1, item11)",
                "purchaseItemComplete(2, item33)", "purchaseItemComplete(3, item34)"), nativeCalls());
        assertTrue(logs(AppActivity.TAG).contains("----java-----onPayResult----purchase_id_->null"));
    }

    @Test
    public void purchaseWithPayEstimateOffOnlyToasts() {
        AppActivity.purchaseItem("gold_100", "Gold", "100 gold", 6);
        idle();
        // With the pay_estimate switch off, purchaseItem shows this toast, leaves AresPlatform
        // unused and tells the game nothing.
        assertEquals("该计费暂不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("AresPlatform").isEmpty());
        assertTrue(nativeCalls().isEmpty());
    }

    @Test
    public void checkPayRestoresOnlyResultTen() {
        platform.checkResult = 10;
        platform.checkString = "order-1";
        AppActivity.checkPay();
        // Idling between the two checks keeps their posted results in call order. Result 10 gives
        // code 0 with the order string, and 11 gives code 1 with an empty string.
        idle();
        platform.checkResult = 11;
        platform.checkString = "";
        AppActivity.checkPay();
        assertEquals(Arrays.asList("checkItemComplete(0, order-1)", "checkItemComplete(1, )"), nativeCalls());
    }

    @Test
    public void convertCodeSucceedsOnceThenFails() {
        SdkTools.REDEMPTION_CODES.put("CONVERT1", "5");
        // CONVERT1 is redeemed once for reward 5. Using it again fails with 2, and an empty code
        // fails with 1.
        AppActivity.commitConvertCode("CONVERT1");
        assertEquals(Collections.singletonList("onConvertCodeSuccess(5)"), nativeCalls());
        assertEquals("恭喜您兑换成功!", ShadowToast.getTextOfLatestToast());

        AppActivity.commitConvertCode("CONVERT1");
        idle();
        AppActivity.commitConvertCode("");
        assertEquals(Arrays.asList("onConvertCodeSuccess(5)", "onConvertCodeFail(2)", "onConvertCodeFail(1)"), nativeCalls());
        assertEquals("兑换物品失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exchangeSucceedsOnceThenFails() {
        SdkTools.REDEMPTION_CODES.put("EXCHANGE1", "7");
        AppActivity.exchange("EXCHANGE1");
        AppActivity.exchange("EXCHANGE1");
        AppActivity.exchange("");
        // All three exchange results are posted, so none has arrived before the looper idles.
        assertTrue(ShadowAppActivity.CALLS.isEmpty());
        assertEquals(Arrays.asList("exchangeSuccess(7)", "exchangeFaild(2, code already used)",
                "exchangeFaild(1, empty code)"), nativeCalls());
    }

    @Test
    public void rewardedAdsRewardThroughTheirSlotCallbacks() {
        AppActivity.playVideoAD();
        // The free slot is set to INTERSTITIAL between the first call and the next two. The three
        // rewards arrive in the same order as the calls.
        ads.rewardTypes.put("free", AdType.INTERSTITIAL);
        AppActivity.showGift();
        AppActivity.playVideoGiftAD();
        assertTrue(ShadowAppActivity.CALLS.isEmpty());
        assertEquals(Arrays.asList("watchVideoCompleteFree1()", "watchVideoCompleteFree2()", "watchVideoCompleteGift()"),
                nativeCalls());
    }

    @Test
    public void hasAwardChecksAnswerByTheReadyType() {
        // With only the free slot ready, and ready as INTERSTITIAL, the four checks are expected
        // to give false, true, true and false.
        ads.rewardTypes.put("free", AdType.INTERSTITIAL);
        assertFalse(AppActivity.hasAwardVideoAd());
        assertTrue(AppActivity.hasAwardINTERSTITIALAd());
        assertTrue(AppActivity.hasAwardVideoGiftAd());
        assertFalse(AppActivity.hasAwardINTERSTITIALGiftAd());
    }

    @Test
    public void otherAdsShowAndHide() {
        AppActivity.showBannerAD();
        AppActivity.showPopAD("pop");
        // The banner sits at main with Gravity.BOTTOM as its position, and hiding the interstitial
        // leaves only the banner.
        assertEquals("main@" + android.view.Gravity.BOTTOM, ads.onScreen.get(AdType.BANNER));
        AppActivity.hideInterestAD();
        assertEquals(Collections.singleton(AdType.BANNER), ads.onScreen.keySet());
        AppActivity.showNativeAdWithRect(1, 2, 3, 4, 0);
        // Showing a native ad with a rect stores its loading state and rect and removes every
        // other ad from the screen.
        assertEquals("loading@1,2,3,4", ads.nativeAd);
        assertTrue(ads.onScreen.isEmpty());
        AppActivity.hideNativeAd();
        assertNull(ads.nativeAd);
        AppActivity.showBannerAD();
        AppActivity.showNativeAd(1, 2, 3, 4);
        ads.onScreen.put(AdType.SPLASH, "home");
        // Forced hiding clears every on-screen ad, including a banner, a native ad and a splash.
        AppActivity.ForceHideHomeInterstitial();
        assertTrue(ads.onScreen.isEmpty());

        ads.loadedNatives.add("second");
        // A single loaded native ad is enough for isNativeLoaded, while isNativeLoadedLoading
        // stays false.
        assertTrue(AppActivity.isNativeLoaded());
        assertFalse(AppActivity.isNativeLoadedLoading());
    }

    @Test
    public void amountsAndSwitchesComeFromTheSdks() {
        ads.noAdAmount = 6f;
        ads.payAmount = 12f;
        ads.includeAd = true;
        ads.adTip = true;
        SdkTools.SWITCHES_ON.addAll(Arrays.asList("removead", "littlegame", "showMarket", "share", "incentive_ad"));
        assertEquals(6f, AppActivity.getAdAmount(), 0f);
        assertEquals(12f, AppActivity.getPayAmount(), 0f);
        assertTrue(AppActivity.isIncludeAd());
        assertTrue(AppActivity.isShowAdTip());
        // The email tip stays false because no switch added here turns it on.
        assertFalse(AppActivity.isshowEmailTip());
        assertTrue(AppActivity.isLittlegameTip() && AppActivity.isShowRate() && AppActivity.isShareTip() && AppActivity.isShowJiLi());
        ads.adTip = false;
        assertFalse(AppActivity.isShowAdTip());
    }

    @Test
    public void commentOpensTheMarketAndRewards() {
        AppActivity.comment();
        // Rating posts its reward, so the game has not been told yet.
        assertTrue(ShadowAppActivity.CALLS.isEmpty());
        idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link carries the app's own package name.
        assertEquals("market://details?id=org.cocos2dx.cpp", market.getDataString());
        assertEquals(Collections.singletonList("rateReward()"), nativeCalls());
    }

    @Test
    public void shareAndEmailOfferTheText() {
        AppActivity.share();
        idle();
        // The expected text and subject are exactly the strings AppActivity is meant to put in the
        // shared intent.
        assertEquals("HI 推荐您使用一款软件:公主梦幻时装秀", startedChooserTarget().getStringExtra(Intent.EXTRA_TEXT));
        AppActivity.sendEmail("title");
        idle();
        assertEquals("邮件", startedChooserTarget().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sendTxtAndSendFileShareWhileRunning() throws Exception {
        AppActivity.sendTxt("hello");
        // sendTxt starts the chooser without an idle, so it starts synchronously.
        Intent text = startedChooserTarget();
        assertEquals("text/plain", text.getType());
        assertEquals("hello", text.getStringExtra(Intent.EXTRA_TEXT));

        File file = File.createTempFile("save", ".json");
        AppActivity.sendFile(file.getPath());
        assertEquals(file.getPath(), ((android.net.Uri) startedChooserTarget().getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // A path to a file that does not exist starts nothing.
        AppActivity.sendFile(file.getPath() + ".missing");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the activity is paused and stopped, neither sendTxt nor sendFile starts an
        // activity.
        controller.pause().stop();
        AppActivity.sendTxt("hello");
        AppActivity.sendFile(file.getPath());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void picturePathsAndMediaScan() {
        String capture = AppActivity.getCaptureImgPath();
        File captureFile = new File(capture);
        assertTrue(captureFile.getParentFile().isDirectory());
        // The capture file name is the TAG, then 14 digits, then .jpg, and its folder already
        // exists.
        assertTrue(captureFile.getName().matches(AppActivity.TAG + "\\d{14}\\.jpg"));
        File saved = new File(AppActivity.getSDCardPath("save.dat"));
        assertEquals("save.dat", saved.getName());
        // getSDCardPath puts the given name under a k3games/TAG folder that it creates.
        assertTrue(saved.getParentFile().getPath().endsWith("/k3games/" + AppActivity.TAG));
        assertTrue(saved.getParentFile().isDirectory());
        AppActivity.flushCameraEnviroment(capture);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(capture));
    }

    @Test
    public void localNotificationIsScheduledShownAndOpensTheGame() {
        AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
        long now = ShadowSystem.currentTimeMillis();
        // The alarm checked below matches alarmNotify given id 7, triggerOffset 60, time_type 0,
        // is_elapsed false and is_wakeup true: a one-shot RTC_WAKEUP alarm at now plus 60000 ms.
        AppActivity.addNoticfy(7, "Candy", "Come back", 60, 0, 0, false, true);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(now + 60_000, alarm.getTriggerAtMs());

        shadowOf(alarmManager).fireAlarm(alarm);
        idle();
        Notification notification = shadowOf(notificationManager).getNotification(7);
        assertEquals("Candy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.tickerText.toString());
        // Launching AppActivity with the tap's saved intent lets checkNotificationEnterGame report
        // id 7 to the game.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(AppActivity.class, tap).setup();
        AppActivity.checkNotificationEnterGame();
        assertEquals(Collections.singletonList("notificationEnterGame(7)"), ShadowAppActivity.CALLS);

        // Cancelling id 7 removes both the alarm and the shown notification.
        AppActivity.cancelNoticfy(7);
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertNull(shadowOf(notificationManager).getNotification(7));
    }

    @Test
    public void repeatingElapsedNotification() {
        AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
        long now = SystemClock.elapsedRealtime();
        // An offset of 10 on the elapsed clock without wakeup gives ELAPSED_REALTIME at now plus
        // 10000 ms. A repeat of 3600 s gives an interval of 3600000 ms.
        AppActivity.addNoticfy(8, "Candy", "Daily", 10, 1, 3600, true, false);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(now + 10_000, alarm.getTriggerAtMs());
        assertEquals(3_600_000, alarm.getIntervalMs());
    }

    @Test
    public void networkAvailability() {
        assertTrue(activity.isNetworkAvailable(activity));
        // Marking the default network inactive is enough to make isNetworkAvailable return false.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        assertFalse(activity.isNetworkAvailable(activity));
    }

    @Test
    public void censusCallsLogTheirEvents() {
        AppActivity.censusEventTimes("buy", "item", "gold", "count", "2");
        AppActivity.censusEventValue("play", "level", "3", 1500);
        AppActivity.censusLevelFinish("3");
        List<String> logs = logs(AppActivity.TAG);
        // map_size counts the key and value pairs passed in, so the two pairs here give 2.
        // censusEventValue's single pair gives 1 and logs its duration.
        assertTrue(logs.contains("-----java----censusEventTimes---eventId: buy, map_size: 2"));
        assertTrue(logs.contains("-----java----censusEventMap---eventId: play, map_size: 1, du: 1500"));
        assertTrue(logs.contains("-----java----censusLevelFinish---level: 3"));
    }
}
