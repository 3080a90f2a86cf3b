package com.zeus.message.api.plugin;

import android.app.Activity;

import com.zeus.message.api.PushChannel;

import java.util.List;

/** Stand-in for the push framework's plug-in interface. */
public interface IPush {
    interface OnPushListener {
        void onToken(String token);

        void onSetTags(List<String> tags);

        void onDelTags(List<String> tags);

        void onGetTags(List<String> tags);

        void onSetAlias(List<String> alias);

        void onDelAlias(List<String> alias);

        void onGetAlias(List<String> alias);
    }

    PushChannel getPushChannel();

    void setPushListener(OnPushListener callback);

    void init(Activity activity);

    void enablePush();

    void disablePush();

    void getToken();

    void setTags(List<String> list);

    void delTags(List<String> list);

    void getTags();

    void setAlias(List<String> list);

    void delAlias(List<String> list);

    void getAlias();
}
