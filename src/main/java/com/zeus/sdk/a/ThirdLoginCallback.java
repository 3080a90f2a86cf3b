/*
 * Handles the outcome of a third-party login request and turns it into the caller-facing token
 * callback. A successful result that carries extension info is copied into an AresToken and
 * forwarded, then follow-up calls run and a login-success analytics event is sent. A missing
 * extension info or an outright failure forwards an error, sets c_2.b_3 to false and sends a
 * login-failed event.
 */
package com.zeus.sdk.a;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.UserEvent;
import com.zeus.core.c.a;
import com.zeus.core.callback.Callback;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.a.c.c;
import com.zeus.sdk.param.AresToken;

final class ThirdLoginCallback implements Callback<c> {

    /**
     * Caller's callback; it may be null, in which case the outcome is only logged and reported to
     * analytics.
     */
    final Callback callback;

    ThirdLoginCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(c result) {
        AresToken aresToken = new AresToken();
        com.zeus.sdk.a.c.d extendInfo = result.g;
        // A success result without extension info is treated as a failure with code -1.
        if (extendInfo != null) {
            aresToken.setSuc(true);
            aresToken.setUserID(extendInfo.a);
            aresToken.setSdkUserID(extendInfo.b);
            aresToken.setExtension(extendInfo.c);
            aresToken.setUserName(result.f);
            aresToken.setToken(result.e);
            if (callback != null) {
                callback.onSuccess(aresToken);
            }
            // Runs after the caller's callback, so the caller receives the token before these
            // follow-up steps.
            c_2.f();

            a.a().loadData();

            c_2.b_3 = true;
            LogUtils.d(c_2.a_4, "[third login success] " + result.a());
            CPDebugLogUtils.d("[third login success] " + result.a());

            UserEvent event = new UserEvent();
            // The result's numeric field a, converted to text, becomes the user ID; failure events
            // use an empty ID.
            event.setUserId(String.valueOf(result.a));
            event.setEventType(UserEvent.UserEventType.LOGIN_SUCCESS);
            ZeusAnalytics.getInstance().userEvent(event);
        } else {
            if (callback != null) {
                callback.onFailed(-1, "extendInfo is null.");
            }

            c_2.b_3 = false;
            LogUtils.e(c_2.a_4, "[third login failed] info is null");
            CPDebugLogUtils.e("[third login failed] info is null");

            UserEvent event = new UserEvent();
            event.setUserId("");
            event.setEventType(UserEvent.UserEventType.LOGIN_FAILED);
            ZeusAnalytics.getInstance().userEvent(event);
        }
    }

    @Override
    public void onFailed(int errCode, String msg) {
        if (callback != null) {
            callback.onFailed(errCode, msg);
        }

        c_2.b_3 = false;
        LogUtils.e(c_2.a_4, "[third login failed] code=" + errCode + ",msg=" + msg);
        CPDebugLogUtils.e("[third login failed] code=" + errCode + ",msg=" + msg);

        UserEvent event = new UserEvent();
        event.setUserId("");
        event.setEventType(UserEvent.UserEventType.LOGIN_FAILED);
        ZeusAnalytics.getInstance().userEvent(event);
    }
}
