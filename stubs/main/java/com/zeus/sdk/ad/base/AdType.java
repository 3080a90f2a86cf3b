package com.zeus.sdk.ad.base;

/** Stand-in for the ad SDK's ad types. */
public enum AdType { VIDEO, INTERSTITIAL, BANNER, SPLASH, NONE }
