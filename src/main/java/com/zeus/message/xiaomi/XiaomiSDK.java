/*
 * Wraps the Xiaomi push client behind a lazily created singleton that holds the application
 * context and one listener. init registers with the app ID and key from the channel's configured
 * parameters, and later calls do nothing until a context is set. Tag and alias changes are sent
 * one item at a time. Their acknowledgements arrive asynchronously through the receiver's
 * onCommandResult, which maps each successful command to a listener callback carrying a
 * one-element list.
 */
package com.zeus.message.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.zeus.core.utils.LogUtils;
import com.zeus.message.api.PushChannel;
import com.zeus.message.api.ZeusPush;
import com.zeus.message.api.plugin.IPush;
import com.zeus.message.entity.PushParams;

import java.util.ArrayList;
import java.util.List;

public class XiaomiSDK {

    private static final String TAG = XiaomiSDK.class.getName();

    private static XiaomiSDK sInstance;
    private static final Object LOCK = new Object();

    /**
     * Application context set by init; while it is null most operations return silently.
     */
    private Context mContext;
    /**
     * Single listener; setting a new one replaces the old, and null turns off all callbacks.
     */
    private IPush.OnPushListener mOnPushListener;

    private XiaomiSDK() {
    }

    /**
     * Creates the instance on first call; the second null check inside the lock keeps two racing
     * threads from both constructing one.
     */
    public static XiaomiSDK getInstance() {
        if (null == sInstance) {
            synchronized (LOCK) {
                if (null == sInstance) {
                    sInstance = new XiaomiSDK();
                }
            }
        }
        return sInstance;
    }

    public void setPushListener(IPush.OnPushListener callback) {
        mOnPushListener = callback;
    }

    public void init(Activity activity) {
        LogUtils.d(TAG, "[Xiaomi push plugin init] v1.1.0");
        // Keeps the application context rather than the activity, so the singleton does not hold
        // on to the activity.
        mContext = activity.getApplicationContext();
        PushParams pushParams = ZeusPush.getInstance().getPushParams(PushChannel.XIAOMI);
        // Without configured parameters no registration happens, but the context is still stored,
        // so later calls still reach the client.
        if (null != pushParams) {
            String xmPushAppId = pushParams.getString("pushAppId");
            String xmPushAppKey = pushParams.getString("pushAppKey");
            String xmPushSdkVersion = pushParams.getString("pushSdkVersion");
            // The version is only logged, never checked.
            LogUtils.d(TAG, "[Xiaomi push sdk version] " + xmPushSdkVersion);
            // Registration is asynchronous; the outcome arrives in the receiver's
            // onReceiveRegisterResult, which calls onRegId.
            MiPushClient.registerPush(mContext, xmPushAppId, xmPushAppKey);
        }
    }

    public void enablePush() {
        if (null != mContext) {
            MiPushClient.resumePush(mContext, null);
        }
    }

    public void disablePush() {
        if (null != mContext) {
            MiPushClient.pausePush(mContext, null);
        }
    }

    /**
     * Shared path for both the receiver's registration result and getToken, so a listener may
     * receive the same token more than once.
     */
    public void onRegId(String regId) {
        LogUtils.d(TAG, "[onRegId] " + regId);
        if (null != mOnPushListener) {
            mOnPushListener.onToken(regId);
        }
    }

    /**
     * Reports a cached reg ID at once; if registration has not finished the ID is empty and
     * nothing is reported, leaving the receiver to report it later.
     */
    public void getToken() {
        if (null != mContext) {
            String regId = MiPushClient.getRegId(mContext);
            if (!TextUtils.isEmpty(regId)) {
                onRegId(regId);
            }
        }
    }

    /**
     * Each tag becomes a separate client topic subscription; a null or empty list, or no context,
     * is ignored, and each tag is confirmed later through onCommandResult.
     */
    public void setTags(List<String> tags) {
        if (null != mContext && null != tags && tags.size() > 0) {
            for (String tag : tags) {
                MiPushClient.subscribe(mContext, tag, null);
            }
        }
    }

    public void delTags(List<String> tags) {
        if (null != mContext && null != tags && tags.size() > 0) {
            for (String tag : tags) {
                MiPushClient.unsubscribe(mContext, tag, null);
            }
        }
    }

    /**
     * Reads the topic list from the client and passes it straight to the listener, unlike the set
     * and delete calls, which report through command results.
     */
    public void getTags() {
        if (null != mContext) {
            List<String> list = MiPushClient.getAllTopic(mContext);
            if (null != list && null != mOnPushListener) {
                mOnPushListener.onGetTags(list);
            }
        }
    }

    /**
     * One client call per alias, each acknowledged separately through onCommandResult as a
     * single-item onSetAlias.
     */
    public void setAlias(List<String> alias) {
        if (null != mContext && null != alias && alias.size() > 0) {
            for (String item : alias) {
                MiPushClient.setAlias(mContext, item, null);
            }
        }
    }

    public void delAlias(List<String> alias) {
        if (null != mContext && null != alias && alias.size() > 0) {
            for (String item : alias) {
                MiPushClient.unsetAlias(mContext, item, null);
            }
        }
    }

    public void getAlias() {
        if (null != mContext) {
            List<String> list = MiPushClient.getAllAlias(mContext);
            if (null != list && null != mOnPushListener) {
                mOnPushListener.onGetAlias(list);
            }
        }
    }

    /**
     * Command names are matched exactly, and only results with code 0 and a non-empty first
     * argument reach the listener, with cmdArg1 holding the alias or topic that changed. For
     * example, a successful set-alias for "vip" yields onSetAlias with the list ["vip"].
     */
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        if (null != miPushCommandMessage) {
            String command = miPushCommandMessage.getCommand();
            long resultCode = miPushCommandMessage.getResultCode();
            List<String> arguments = miPushCommandMessage.getCommandArguments();
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
            String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
            if ("register".equals(command)) {
                //获取token通过接收消息的方式获取
            } else if ("unregister".equals(command)) {
                //反注册
            } else if ("set-alias".equals(command)) {
                if (resultCode == 0L && !TextUtils.isEmpty(cmdArg1)) {
                    LogUtils.d(TAG, "[onAlias] " + cmdArg1);
                    if (null != mOnPushListener) {
                        // A fresh one-element list per acknowledgement, so the listener may keep
                        // or change it.
                        List<String> list = new ArrayList<String>(1);
                        list.add(cmdArg1);
                        mOnPushListener.onSetAlias(list);
                    }
                }
            } else if ("unset-alias".equals(command)) {
                if (resultCode == 0L && !TextUtils.isEmpty(cmdArg1)) {
                    LogUtils.d(TAG, "[unAlias] " + cmdArg1);
                    if (null != mOnPushListener) {
                        List<String> list = new ArrayList<String>(1);
                        list.add(cmdArg1);
                        mOnPushListener.onDelAlias(list);
                    }
                }
            } else if ("subscribe-topic".equals(command)) {
                if (resultCode == 0L && !TextUtils.isEmpty(cmdArg1)) {
                    LogUtils.d(TAG, "[onSubscribe] " + cmdArg1);
                    if (null != mOnPushListener) {
                        List<String> list = new ArrayList<String>(1);
                        list.add(cmdArg1);
                        mOnPushListener.onSetTags(list);
                    }
                }
            } else if ("unsubscibe-topic".equals(command)) {
                if (resultCode == 0L && !TextUtils.isEmpty(cmdArg1)) {
                    LogUtils.d(TAG, "[unSubscribe] " + cmdArg1);
                    if (null != mOnPushListener) {
                        List<String> list = new ArrayList<String>(1);
                        list.add(cmdArg1);
                        mOnPushListener.onDelTags(list);
                    }
                }
            } else if ("accept-time".equals(command)) {
            } else if ("set-account".equals(command)) {
            } else if ("unset-account".equals(command)) {
            }
        }
    }

}
