package com.zeus.sdk.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.base.AresAwardCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SDK's tools: the remote switches (all off until put in SWITCHES_ON), a
 * redemption table (code to commodity index, filled by a test or example; a code is used once)
 * and the market page.
 */
public class SdkTools {
    public static final Set<String> SWITCHES_ON = new HashSet<>();
    public static final Map<String, String> REDEMPTION_CODES = new HashMap<>();
    private static final Set<String> USED_CODES = new HashSet<>();

    public static boolean swichState(String name) {
        return SWITCHES_ON.contains(name);
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        if (TextUtils.isEmpty(code)) {
            callback.onFailed(1, "empty code");
        } else if (USED_CODES.contains(code)) {
            callback.onFailed(2, "code already used");
        } else if (!REDEMPTION_CODES.containsKey(code)) {
            callback.onFailed(3, "unknown code");
        } else {
            USED_CODES.add(code);
            callback.onSuccess(REDEMPTION_CODES.get(code));
        }
    }

    public static void gotoMarket(AresAwardCallback callback) {
        Activity activity = AresAdSdk.getInstance().currentActivity;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        callback.onAward("market");
    }
}
