package com.zeus.sdk.ad.base;

/** Stand-in for the ad SDK's global ad callback. */
public interface IAdCallbackListener {
    void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType);
}
