/*
 * Tests XiaomiPush against the MiPushClient library under Robolectric. Each callback goes through
 * a proxy listener into an ordered list, and receiver activity is checked through ShadowLog under
 * MIPushMessageReceiver's tag. setUp resets the XiaomiSDK singleton and sets the XIAOMI params
 * before each test. Because some callbacks are posted to the main looper, tests read events() to
 * idle the looper first. The cases cover the token, tags, aliases, message delivery by topic and
 * alias, disabled push, missing params, empty input and failed command results.
 */
package com.zeus.message.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zeus.message.api.PushChannel;
import com.zeus.message.api.ZeusPush;
import com.zeus.message.api.plugin.IPush;
import com.zeus.message.entity.PushParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class XiaomiPushTest {
    /**
     * Callbacks in the order they arrive. Index 0 is usually the onToken from init, which is why
     * several tests start their sublist at 1.
     */
    private final List<String> events = new ArrayList<>();
    private final XiaomiPush push = new XiaomiPush();
    private Activity activity;

    /** A listener that records and prints each callback as "name argument", e.g. "onSetTags [news]". */
    static IPush.OnPushListener recorder(List<String> events) {
        return (IPush.OnPushListener) Proxy.newProxyInstance(IPush.class.getClassLoader(),
                new Class<?>[] {IPush.OnPushListener.class}, (proxy, method, args) -> {
                    // A list argument becomes a TreeSet so it prints in sorted order, for example
                    // [sale, news] as [news, sale]. Every listener method is assumed to take at
                    // least one argument.
                    Object argument = args[0] instanceof List ? new TreeSet<>((List<?>) args[0]) : args[0];
                    events.add(method.getName() + " " + argument);
                    System.out.println(method.getName() + " " + argument);
                    // The listener methods return nothing, so null is the only result.
                    return null;
                });
    }

    @Before
    public void setUp() {
        // Clears XiaomiSDK's static sInstance so no instance from an earlier test carries into
        // this one.
        ReflectionHelpers.setStaticField(XiaomiSDK.class, "sInstance", null);
        pushParams("2882303761", "5601");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        push.setPushListener(recorder(events));
    }

    private void pushParams(String appId, String appKey) {
        ZeusPush.getInstance().setPushParams(PushChannel.XIAOMI,
                new PushParams(Map.of("pushAppId", appId, "pushAppKey", appKey, "pushSdkVersion", "5.0")));
    }

    /**
     * Idles the main looper first, so callbacks posted by earlier calls are recorded before the
     * list is read.
     */
    private List<String> events() {
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    /**
     * Log messages written under the receiver's class name as the tag, in the order they were
     * logged.
     */
    private List<String> receiverLogs() {
        return ShadowLog.getLogsForTag(MIPushMessageReceiver.class.getName()).stream().map(item -> item.msg).toList();
    }

    @Test
    public void initRegistersAndReportsTheToken() {
        push.init(activity);
        String regId = MiPushClient.getRegId(activity);
        assertEquals(Collections.singletonList("onToken " + regId), events());
        push.getToken();
        // A second getToken reports the same registration id again rather than registering anew.
        assertEquals(Arrays.asList("onToken " + regId, "onToken " + regId), events());
    }

    @Test
    public void disablePushHoldsMessagesBackUntilEnabled() {
        push.init(activity);
        push.disablePush();
        assertFalse(MiPushClient.sendFromServer(activity, new MiPushMessage("held", "t", "d", null, null, true)));
        push.enablePush();
        assertTrue(MiPushClient.sendFromServer(activity, new MiPushMessage("sent", "t", "d", null, null, true)));
        events();
        // Only the message sent after enablePush reaches the receiver, so the one held back while
        // disabled is never delivered later.
        assertEquals(1, receiverLogs().stream().filter(log -> log.startsWith("[onReceivePassThroughMessage]")).count());
    }

    @Test
    public void tagsAreSetListedAndDeleted() {
        push.init(activity);
        push.setTags(Arrays.asList("news", "sale"));
        events();
        push.getTags();
        push.delTags(Collections.singletonList("news"));
        events();
        push.getTags();
        // One setTags with two tags gives a separate onSetTags for each tag. The last onGetTags is
        // read without an idle, so getTags is expected to report at once.
        assertEquals(Arrays.asList("onSetTags [news]", "onSetTags [sale]", "onGetTags [news, sale]",
                "onDelTags [news]", "onGetTags [sale]"), events.subList(1, 6));
    }

    @Test
    public void aliasesAreSetListedAndDeleted() {
        push.init(activity);
        push.setAlias(Collections.singletonList("player1"));
        events();
        push.getAlias();
        push.delAlias(Collections.singletonList("player1"));
        events();
        push.getAlias();
        // After delAlias removes the only alias, getAlias reports an empty list.
        assertEquals(Arrays.asList("onSetAlias [player1]", "onGetAlias [player1]", "onDelAlias [player1]",
                "onGetAlias []"), events.subList(1, 5));
    }

    @Test
    public void messagesReachTheReceiver() {
        push.init(activity);
        push.setTags(Collections.singletonList("news"));
        push.setAlias(Collections.singletonList("player1"));
        events();
        assertTrue(MiPushClient.sendFromServer(activity, new MiPushMessage("pass", "t", "d", null, null, true)));
        MiPushMessage notification = new MiPushMessage("note", "Title", "Body", "news", null, false);
        assertTrue(MiPushClient.sendFromServer(activity, notification));
        assertTrue(MiPushClient.sendFromServer(activity, new MiPushMessage("alias", "t", "d", null, "player1", false)));
        MiPushClient.clickNotification(activity, notification);
        events();
        // Both the topic message (news was subscribed) and the alias message (player1 was set)
        // arrive, and the click is logged against the first notification.
        assertEquals(Arrays.asList("[onReceivePassThroughMessage] " + new MiPushMessage("pass", "t", "d", null, null, true),
                        "[onNotificationMessageArrived] " + notification,
                        "[onNotificationMessageArrived] " + new MiPushMessage("alias", "t", "d", null, "player1", false),
                        "[onNotificationMessageClicked] " + notification),
                receiverLogs().stream().filter(log -> log.contains("Message")).filter(log -> !log.startsWith("[onCommandResult]")
                        && !log.startsWith("[onReceiveRegisterResult]")).toList());
    }

    @Test
    public void noTokenWithoutParamsOrAfterAFailedRegister() {
        // With no params, neither init nor getToken produces a token. setTags still gives its
        // callback, so the list holds just onSetTags.
        ZeusPush.getInstance().setPushParams(PushChannel.XIAOMI, null);
        push.getToken();
        push.init(activity);
        push.getToken();
        assertNull(MiPushClient.getRegId(activity));
        push.setTags(Collections.singletonList("news"));
        assertEquals(Collections.singletonList("onSetTags [news]"), events());

        // An empty app key makes the register command fail with result code 70000001, and no
        // onToken follows.
        pushParams("2882303761", "");
        push.init(activity);
        assertEquals(Collections.singletonList("onSetTags [news]"), events());
        assertTrue(receiverLogs().stream().anyMatch(log -> log.contains("command=register, resultCode=70000001")));
    }

    @Test
    public void callsBeforeInitAndEmptyListsDoNothing() {
        push.enablePush();
        push.disablePush();
        push.getToken();
        push.setTags(Collections.singletonList("news"));
        push.delTags(Collections.singletonList("news"));
        push.getTags();
        push.setAlias(Collections.singletonList("player1"));
        push.delAlias(Collections.singletonList("player1"));
        push.getAlias();
        assertTrue(events().isEmpty());
        assertTrue(MiPushClient.getAllTopic(activity).isEmpty());

        push.init(activity);
        push.setTags(null);
        push.setTags(Collections.emptyList());
        push.setAlias(null);
        push.delTags(Collections.emptyList());
        push.delAlias(null);
        // After init, null and empty lists add nothing, so the only event is init's onToken.
        assertEquals(1, events().size());
    }

    @Test
    public void failedOrEmptyCommandResultsGiveNoCallback() {
        push.init(activity);
        events();
        // The MiPushCommandMessage arguments are the command name, the result code and the
        // argument. A nonzero code such as 1 or 22022, or an empty or null argument with code 0,
        // produces no callback.
        XiaomiSDK.getInstance().onCommandResult(activity, new MiPushCommandMessage("set-alias", 1L, "player1"));
        XiaomiSDK.getInstance().onCommandResult(activity, new MiPushCommandMessage("subscribe-topic", 0L, ""));
        XiaomiSDK.getInstance().onCommandResult(activity, new MiPushCommandMessage("unsubscibe-topic", 22022L, "news"));
        XiaomiSDK.getInstance().onCommandResult(activity, new MiPushCommandMessage("unset-alias", 0L, null));
        assertEquals(1, events().size());
    }

    @Test
    public void topicMessagesReachOnlySubscribers() {
        push.init(activity);
        MiPushMessage news = new MiPushMessage("news", "t", "d", "news", null, true);
        // A topic message is refused until the push subscribes to that topic through setTags.
        assertFalse(MiPushClient.sendFromServer(activity, news));
        push.setTags(Collections.singletonList("news"));
        assertTrue(MiPushClient.sendFromServer(activity, news));
    }
}
