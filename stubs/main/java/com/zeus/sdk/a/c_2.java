package com.zeus.sdk.a;

import android.util.Log;

/** Stand-in for the sign-in SDK's internal state: a_4 is its log tag, b_3 the logged-in flag. */
public class c_2 {
    public static String a_4 = "ZeusLogin";
    public static boolean b_3;

    /** A post-login step; here it only logs. */
    public static void f() {
        Log.d(a_4, "[post login]");
    }
}
