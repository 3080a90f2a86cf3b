package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi push client, which Maven Central does not serve; it plays the push
 * server's part in-process too (sendFromServer, clickNotification). Its state lives in the app's
 * SharedPreferences. Every result and message reaches the app as a broadcast of ACTION, which the
 * manifest routes to the app's PushMessageReceiver.
 */
public class MiPushClient {
    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_KIND = "kind";
    static final String EXTRA_MESSAGE = "message";
    private static final String REG_ID = "regId";
    private static final String TOPICS = "topics";
    private static final String ALIASES = "aliases";
    private static final String PAUSED = "paused";
    private static final long ERROR_INVALID_APP = 70000001L;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    static void broadcast(Context context, String kind, Serializable message) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra(EXTRA_KIND, kind).putExtra(EXTRA_MESSAGE, message));
    }

    private static void commandResult(Context context, String command, long resultCode, String argument) {
        broadcast(context, "command", new MiPushCommandMessage(command, resultCode, argument));
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            commandResult(context, "register", ERROR_INVALID_APP, null);
            return;
        }
        String regId = getRegId(context);
        if (regId == null) {
            // In this stub the regId is a random UUID made on the device and kept in
            // SharedPreferences, while the Xiaomi SDK receives it from its push server.
            regId = UUID.randomUUID().toString();
            prefs(context).edit().putString(REG_ID, regId).apply();
        }
        commandResult(context, "register", 0L, regId);
    }

    public static String getRegId(Context context) {
        return prefs(context).getString(REG_ID, null);
    }

    private static Set<String> set(Context context, String key) {
        return new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
    }

    private static void change(Context context, String key, String value, boolean add, String command) {
        Set<String> values = set(context, key);
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        prefs(context).edit().putStringSet(key, values).apply();
        commandResult(context, command, 0L, value);
    }

    public static void subscribe(Context context, String topic, String category) {
        change(context, TOPICS, topic, true, "subscribe-topic");
    }

    public static void unsubscribe(Context context, String topic, String category) {
        change(context, TOPICS, topic, false, "unsubscibe-topic");
    }

    public static void setAlias(Context context, String alias, String category) {
        change(context, ALIASES, alias, true, "set-alias");
    }

    public static void unsetAlias(Context context, String alias, String category) {
        change(context, ALIASES, alias, false, "unset-alias");
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(set(context, TOPICS));
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(set(context, ALIASES));
    }

    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean(PAUSED, true).apply();
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean(PAUSED, false).apply();
    }

    /**
     * The push server's send: delivers only to a registered app that is not paused, and a topic or
     * alias message only when the app holds that topic or alias. Returns whether it was delivered.
     */
    public static boolean sendFromServer(Context context, MiPushMessage message) {
        boolean delivered = getRegId(context) != null && !prefs(context).getBoolean(PAUSED, false)
                && (message.topic == null || set(context, TOPICS).contains(message.topic))
                && (message.alias == null || set(context, ALIASES).contains(message.alias));
        if (delivered) {
            broadcast(context, "message", message);
        }
        return delivered;
    }

    /** The user's tap on a notification message that was shown. */
    public static void clickNotification(Context context, MiPushMessage message) {
        broadcast(context, "clicked", message);
    }
}
