package com.zeus.sdk.base;

/** Stand-in for the platform SDK's restore (check pay) listener. */
public interface AresPayListener {
    void onResult(int result, String checkstring);
}
