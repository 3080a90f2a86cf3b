package com.zeus.sdk.base;

/** Stand-in for the SDK's award callback. */
public interface AresAwardCallback {
    void onAward(String id);
}
