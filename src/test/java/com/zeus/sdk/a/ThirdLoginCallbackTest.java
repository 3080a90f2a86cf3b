/*
 * Tests ThirdLoginCallback by calling it directly with a c result built by result(). The tests
 * check what the wrapped Callback is told, the value of c_2.b_3 afterwards, and the last
 * ZeusAnalytics log. Success with extend info is expected to pass an AresToken and log
 * LOGIN_SUCCESS. A missing extend info or a failure is expected to reach onFailed and log
 * LOGIN_FAILED. A null caller still changes the flag and logs the event.
 */
package com.zeus.sdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zeus.core.callback.Callback;
import com.zeus.sdk.a.c.c;
import com.zeus.sdk.a.c.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginCallbackTest {
    private final List<String> told = new ArrayList<>();

    /**
     * Records c_2.b_3 at the moment onSuccess is called, which shows whether the caller is told
     * before or after the flag changes.
     */
    private final Callback<Object> caller = new Callback<Object>() {
        public void onSuccess(Object token) {
            told.add("onSuccess " + token + " loggedIn=" + c_2.b_3);
        }

        public void onFailed(int code, String msg) {
            told.add("onFailed " + code + " " + msg);
        }
    };

    /**
     * With withExtendInfo false, g is left unset, which is the case the callback turns into a
     * failure.
     */
    static c result(boolean withExtendInfo) {
        c result = new c();
        result.a = 42L;
        result.e = "token-1";
        result.f = "Alice";
        if (withExtendInfo) {
            result.g = new d();
            result.g.a = "42";
            result.g.b = "sdk-42";
            result.g.c = "ext";
        }
        return result;
    }

    /**
     * Returns the newest ZeusAnalytics message. It throws if nothing has been logged under that
     * tag.
     */
    private String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ZeusAnalytics");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void successWithExtendInfoGivesTheToken() {
        // The flag starts at the opposite of the expected outcome, so the later assertion proves
        // the callback changed it.
        c_2.b_3 = false;
        new ThirdLoginCallback(caller).onSuccess(result(true));
        // loggedIn=false here, followed by true on the next assertion, shows the caller is told
        // before c_2.b_3 is set.
        assertEquals("onSuccess AresToken{suc=true, userID=42, sdkUserID=sdk-42, extension=ext, userName=Alice, token=token-1}"
                + " loggedIn=false", told.get(0));
        assertTrue(c_2.b_3);
        assertEquals("[userEvent] UserEvent{eventType=LOGIN_SUCCESS, userId=42}", lastEvent());
    }

    @Test
    public void successWithoutExtendInfoFails() {
        c_2.b_3 = true;
        new ThirdLoginCallback(caller).onSuccess(result(false));
        // Without extend info, success becomes onFailed with code -1, and the event logs an empty
        // userId.
        assertEquals("onFailed -1 extendInfo is null.", told.get(0));
        assertFalse(c_2.b_3);
        assertEquals("[userEvent] UserEvent{eventType=LOGIN_FAILED, userId=}", lastEvent());
    }

    @Test
    public void failureIsPassedOn() {
        c_2.b_3 = true;
        new ThirdLoginCallback(caller).onFailed(500, "network");
        assertEquals("onFailed 500 network", told.get(0));
        assertFalse(c_2.b_3);
        assertEquals("[userEvent] UserEvent{eventType=LOGIN_FAILED, userId=}", lastEvent());
    }

    @Test
    public void withoutACallerTheFlagAndEventStillFollow() {
        new ThirdLoginCallback(null).onSuccess(result(true));
        assertTrue(c_2.b_3);
        assertEquals("[userEvent] UserEvent{eventType=LOGIN_SUCCESS, userId=42}", lastEvent());
        new ThirdLoginCallback(null).onSuccess(result(false));
        assertFalse(c_2.b_3);
        assertEquals("[userEvent] UserEvent{eventType=LOGIN_FAILED, userId=}", lastEvent());
        c_2.b_3 = true;
        new ThirdLoginCallback(null).onFailed(1, "cancelled");
        assertFalse(c_2.b_3);
        // One analytics event is logged for each of the three calls, even though no caller is
        // passed.
        assertEquals(3, ShadowLog.getLogsForTag("ZeusAnalytics").size());
        assertTrue(told.isEmpty());
    }
}
