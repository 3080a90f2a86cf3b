package com.zeus.analytics.api;

import android.util.Log;

import com.zeus.analytics.entity.UserEvent;

/** Stand-in for the analytics SDK: each user event is logged under the tag ZeusAnalytics. */
public class ZeusAnalytics {
    private static final ZeusAnalytics INSTANCE = new ZeusAnalytics();

    public static ZeusAnalytics getInstance() {
        return INSTANCE;
    }

    public void userEvent(UserEvent event) {
        Log.d("ZeusAnalytics", "[userEvent] " + event);
    }
}
