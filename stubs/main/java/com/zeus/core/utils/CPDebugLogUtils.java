package com.zeus.core.utils;

import android.util.Log;

/** Stand-in for the SDK's developer-debug log: writes to android.util.Log under the tag CPDebug. */
public class CPDebugLogUtils {
    private static final String TAG = "CPDebug";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
