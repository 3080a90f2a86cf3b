package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

/** Stand-in for the platform SDK's listener. */
public interface AresInitListener {
    void onInitResult(int result, String msg);

    void onLoginResult(int result, AresToken token);

    void onPayResult(int result, String msg);

    void onSwitchAccount(AresToken token);

    void onLogout();
}
