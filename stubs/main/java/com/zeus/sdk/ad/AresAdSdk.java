package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ad SDK. No ad network: an ad "on screen" is an entry of onScreen (type to
 * position), the native ad is nativeAd, and a rewarded ad pays out at once with the type that
 * rewardTypes holds ready for its position (VIDEO by default). The other public fields are the
 * values the SDK would fetch.
 */
public class AresAdSdk {
    private static final String TAG = "AresAdSdk";
    private static final AresAdSdk INSTANCE = new AresAdSdk();

    public final Map<String, AdType> rewardTypes = new HashMap<>();
    public final Set<String> loadedNatives = new HashSet<>();
    public final Map<AdType, String> onScreen = new HashMap<>();
    public String nativeAd;
    public float noAdAmount;
    public float payAmount;
    public boolean includeAd;
    public boolean adTip;
    public Activity currentActivity;
    private IAdCallbackListener callbackListener;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IAdListener listener) {
        currentActivity = activity;
        listener.onInitResult(0, "init success");
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        callbackListener = listener;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public AdType hasRewardAd(Activity activity, String pos) {
        AdType type = rewardTypes.get(pos);
        return type == null ? AdType.VIDEO : type;
    }

    public void showRewardAd(Activity activity, String pos) {
        AdType type = hasRewardAd(activity, pos);
        Log.d(TAG, "[showRewardAd] " + pos + " " + type);
        if (callbackListener != null) {
            callbackListener.onAdCallback(type, AdCallbackType.ON_REWARD, pos);
        }
    }

    public void showBannerAd(Activity activity, int gravity, String pos) {
        onScreen.put(AdType.BANNER, pos + "@" + gravity);
    }

    public void showInterstitialAd(Activity activity, String pos) {
        Log.d(TAG, "[showInterstitialAd] " + pos);
        onScreen.put(AdType.INTERSTITIAL, pos);
    }

    public void showNativeAd(Activity activity, String pos, int x, int y, int w, int h) {
        nativeAd = pos + "@" + x + "," + y + "," + w + "," + h;
    }

    public boolean hasNativeAd(Activity activity, String pos) {
        return loadedNatives.contains(pos);
    }

    public void hideNativeAd() {
        nativeAd = null;
    }

    public void closeAd(AdType type) {
        if (type == AdType.NONE) {
            onScreen.clear();
            nativeAd = null;
        } else {
            onScreen.remove(type);
        }
    }

    /** Back closes an interstitial or video on screen and is consumed; otherwise it is not. */
    public boolean onBackPressed() {
        return onScreen.remove(AdType.INTERSTITIAL) != null | onScreen.remove(AdType.VIDEO) != null;
    }

    public void exit() {
        Log.d(TAG, "[exit]");
    }

    public float getNoAdAmount() {
        return noAdAmount;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public boolean isIncludeAd() {
        return includeAd;
    }

    public boolean showAdTip() {
        return adTip;
    }
}
