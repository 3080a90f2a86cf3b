package com.zeus.core.utils;

import android.util.Log;

/** Stand-in for the SDK's log helper: writes to android.util.Log. */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
