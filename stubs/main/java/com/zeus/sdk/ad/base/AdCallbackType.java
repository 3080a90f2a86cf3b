package com.zeus.sdk.ad.base;

/** Stand-in for the ad SDK's callback states. */
public enum AdCallbackType { ON_REWARD }
