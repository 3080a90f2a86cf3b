package com.zeus.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.zeus.sdk.param.PayParams;

/**
 * Stand-in for the billing and platform SDK. It bills nothing: every payment answers unpaid (11) and
 * checkPay finds nothing to restore, unless a test's own call sets payResult or checkResult. The
 * exit flow asks the user in a dialog and reports only a confirmed exit.
 */
public class AresPlatform {
    private static final String TAG = "AresPlatform";
    private static final AresPlatform INSTANCE = new AresPlatform();

    public int payResult = 11;
    public int checkResult = 11;
    public String checkString = "";
    private Activity activity;
    private AresInitListener listener;

    public static AresPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, AresInitListener listener) {
        this.activity = activity;
        this.listener = listener;
        listener.onInitResult(0, "init success");
    }

    public void pay(Activity activity, PayParams params) {
        Log.d(TAG, "[pay] " + params);
        listener.onPayResult(payResult, "pay result " + payResult);
    }

    public void checkPay(AresPayListener listener) {
        listener.onResult(checkResult, checkString);
    }

    public void exitSDK(AresExitListener listener) {
        Log.d(TAG, "[exitSDK] " + activity);
        new AlertDialog.Builder(activity).setMessage("退出游戏?").setNegativeButton("取消", null)
                .setPositiveButton("退出", (dialog, which) -> listener.onGameExit()).show();
    }
}
