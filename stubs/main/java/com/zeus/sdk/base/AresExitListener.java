package com.zeus.sdk.base;

/** Stand-in for the platform SDK's exit listener. */
public interface AresExitListener {
    void onGameExit();
}
