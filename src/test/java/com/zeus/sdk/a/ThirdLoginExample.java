/*
 * Calls ThirdLoginCallback three times, with a printing caller, and prints c_2.b_3 after each
 * call, so the output pairs each outcome with the flag it leaves behind.
 */
package com.zeus.sdk.a;

import com.zeus.core.callback.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the sign-in SDK's part: hands ThirdLoginCallback a result with extend info, one without it,
 * and a failure. Run: mvn -q test -Dtest=ThirdLoginExample
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginExample {
    @Test
    public void example() {
        // Sends log output to standard output, so each ZeusAnalytics event prints beside the
        // caller's lines.
        ShadowLog.stream = System.out;
        Callback<Object> caller = new Callback<Object>() {
            public void onSuccess(Object token) {
                System.out.println("caller got " + token);
            }

            public void onFailed(int code, String msg) {
                System.out.println("caller failed: " + code + " " + msg);
            }
        };
        new ThirdLoginCallback(caller).onSuccess(ThirdLoginCallbackTest.result(true));
        System.out.println("logged in: " + c_2.b_3);
        new ThirdLoginCallback(caller).onSuccess(ThirdLoginCallbackTest.result(false));
        // A success without extend info ends as a failure, so this line prints logged in: false.
        System.out.println("logged in: " + c_2.b_3);
        new ThirdLoginCallback(caller).onFailed(500, "network error");
        System.out.println("logged in: " + c_2.b_3);
    }
}
