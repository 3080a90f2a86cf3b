/*
 * Receives Xiaomi push callbacks from the platform SDK and logs each one. Only command results and
 * registration results are passed on, both to the XiaomiSDK singleton, which turns them into
 * listener events. A successful registration is reported by reading the stored reg ID back from
 * the client rather than from the message arguments.
 */
package com.zeus.message.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.zeus.core.utils.LogUtils;

import java.util.List;

/**
 * 小米推送消息接收类
 */
public class MIPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = MIPushMessageReceiver.class.getName();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtils.d(TAG, "[onReceivePassThroughMessage] " + message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.d(TAG, "[onNotificationMessageClicked] " + message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.d(TAG, "[onNotificationMessageArrived] " + message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.d(TAG, "[onCommandResult] " + message);
        // Forwards every command result, including alias and topic acknowledgements, so the
        // singleton can notify its listener.
        XiaomiSDK.getInstance().onCommandResult(context, message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.d(TAG, "[onReceiveRegisterResult] " + message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 marks success; on any other code no token is reported.
            if (message.getResultCode() == 0L) {
                String regId = MiPushClient.getRegId(context);
                // An empty ID is dropped, so listeners never get a blank token.
                if (!TextUtils.isEmpty(regId)) {
                    XiaomiSDK.getInstance().onRegId(regId);
                }
            }
        }
    }

}
