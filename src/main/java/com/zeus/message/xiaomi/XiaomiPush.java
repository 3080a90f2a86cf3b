/*
 * Plugs the Xiaomi channel into the generic push adapter by delegating each operation to the
 * XiaomiSDK singleton, so every adapter instance shares one context and one listener. init must
 * run before the other operations except setPushListener, since the singleton ignores them until
 * it has a context.
 */
package com.zeus.message.xiaomi;

import android.app.Activity;

import com.zeus.message.api.PushChannel;
import com.zeus.message.api.plugin.IPush;
import com.zeus.message.api.plugin.PushAdapter;

import java.util.List;

public class XiaomiPush extends PushAdapter {

    @Override
    public PushChannel getPushChannel() {
        // Identifies this adapter as the Xiaomi channel; the singleton uses the same value to look
        // up its configuration.
        return PushChannel.XIAOMI;
    }

    @Override
    public void setPushListener(IPush.OnPushListener callback) {
        XiaomiSDK.getInstance().setPushListener(callback);
    }

    @Override
    public void init(Activity activity) {
        XiaomiSDK.getInstance().init(activity);
    }

    @Override
    public void enablePush() {
        XiaomiSDK.getInstance().enablePush();
    }

    @Override
    public void disablePush() {
        XiaomiSDK.getInstance().disablePush();
    }

    @Override
    public void getToken() {
        // Results come back through the listener, not as a return value.
        XiaomiSDK.getInstance().getToken();
    }

    @Override
    public void setTags(List<String> list) {
        XiaomiSDK.getInstance().setTags(list);
    }

    @Override
    public void delTags(List<String> list) {
        XiaomiSDK.getInstance().delTags(list);
    }

    @Override
    public void getTags() {
        XiaomiSDK.getInstance().getTags();
    }

    @Override
    public void setAlias(List<String> list) {
        XiaomiSDK.getInstance().setAlias(list);
    }

    @Override
    public void delAlias(List<String> list) {
        XiaomiSDK.getInstance().delAlias(list);
    }

    @Override
    public void getAlias() {
        XiaomiSDK.getInstance().getAlias();
    }
}
