/*
 * Drives a XiaomiPush through a full session under Robolectric and prints every listener callback
 * and receiver log to standard output. Each call runs in a separate step, so its callbacks appear
 * before the next call begins.
 */
package com.zeus.message.xiaomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zeus.message.api.PushChannel;
import com.zeus.message.api.ZeusPush;
import com.zeus.message.api.plugin.IPush;
import com.zeus.message.entity.PushParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Plays the push framework's part: gives the XIAOMI params, creates XiaomiPush and drives it.
 * Run: mvn -q test -Dtest=XiaomiPushExample
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiPushExample {
    /**
     * Idling the main looper after each call delivers any callbacks the call posted, so the
     * printed output keeps call order.
     */
    private static void step(Runnable call) {
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void example() {
        ShadowLog.stream = System.out;
        // The XIAOMI params must be registered before init. XiaomiPushTest shows that init without
        // params reports no token.
        ZeusPush.getInstance().setPushParams(PushChannel.XIAOMI, new PushParams(
                Map.of("pushAppId", "2882303761517", "pushAppKey", "5601751", "pushSdkVersion", "5.0.8")));
        IPush push = new XiaomiPush();
        // This reuses the test's recorder, which prints each callback as its name followed by its
        // argument.
        push.setPushListener(XiaomiPushTest.recorder(new ArrayList<>()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        step(() -> push.init(activity));
        step(push::getToken);
        step(() -> push.setTags(Arrays.asList("news", "sale")));
        step(push::getTags);
        step(() -> push.setAlias(Collections.singletonList("player1")));
        step(push::getAlias);
        step(() -> push.delTags(Collections.singletonList("sale")));
        // The topic is news, which is still subscribed after sale is deleted. The final false
        // sends it as a notification message rather than a pass-through.
        step(() -> MiPushClient.sendFromServer(activity, new MiPushMessage("Double candy today", "Sale", "x2", "news", null, false)));
        step(push::disablePush);
        // While push is disabled, sendFromServer returns false, so this line prints held back:
        // true.
        System.out.println("held back: " + !MiPushClient.sendFromServer(activity,
                new MiPushMessage("Paused message", "Sale", "x3", null, null, true)));
        step(push::enablePush);
    }
}
