/*
 * Robolectric calls these static methods instead of AppActivity's native ones in tests that
 * register this shadow, so no C++ library is needed.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the C++ game: AppActivity's native methods are its callbacks. Each call is recorded
 * in CALLS, e.g. "purchaseItemComplete(1, gold_100)", and printed.
 */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    /**
     * Static, so entries from earlier calls stay until a test clears the list.
     */
    public static final List<String> CALLS = new ArrayList<>();

    private static void record(String call) {
        CALLS.add(call);
        System.out.println("native " + call);
    }

    @Implementation
    protected static void checkItemComplete(int result, String checkstring) {
        record("checkItemComplete(" + result + ", " + checkstring + ")");
    }

    @Implementation
    protected static void onConvertCodeFail(int val) {
        record("onConvertCodeFail(" + val + ")");
    }

    @Implementation
    protected static void onConvertCodeSuccess(int val) {
        record("onConvertCodeSuccess(" + val + ")");
    }

    @Implementation
    protected static void purchaseItemComplete(int result, String purchaseId) {
        record("purchaseItemComplete(" + result + ", " + purchaseId + ")");
    }

    @Implementation
    protected static void handleOfferComplete(int val) {
        record("handleOfferComplete(" + val + ")");
    }

    @Implementation
    protected static void watchVideoCompleteFree1() {
        record("watchVideoCompleteFree1()");
    }

    @Implementation
    protected static void watchVideoCompleteFree2() {
        record("watchVideoCompleteFree2()");
    }

    @Implementation
    protected static void watchVideoCompleteGift() {
        record("watchVideoCompleteGift()");
    }

    @Implementation
    protected static void handleGiftComplete() {
        record("handleGiftComplete()");
    }

    @Implementation
    protected static void gameExitComplete() {
        record("gameExitComplete()");
    }

    @Implementation
    protected static void notificationEnterGame(int type) {
        record("notificationEnterGame(" + type + ")");
    }

    @Implementation
    protected static void rateReward() {
        record("rateReward()");
    }

    @Implementation
    protected static void exchangeSuccess(String cdKey) {
        record("exchangeSuccess(" + cdKey + ")");
    }

    @Implementation
    protected static void exchangeFaild(int code, String errorMsg) {
        record("exchangeFaild(" + code + ", " + errorMsg + ")");
    }
}
