/*
 * Initialises the push SDK with a config, builds a DfttReceiveIntentService through Robolectric,
 * and hands it the GTTransmitMessage objects made by message(). The checks read the notifications
 * on the dftt_push channel, the feedbacks PushManager recorded, and the Intent saved in a
 * notification's PendingIntent. With the SDK's notifications off, they read the NotificationMsg
 * posted to the default EventBus instead. FreshServer gives each test its own server state.
 * whatIsShownAndWhereATapGoes runs every step on one service, so the counts add up: three messages
 * with one valid payload give one notification, and the fourth message adds none.
 */
package com.gx.dfttsdk.sdk.push.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.sdk.push.business.dfttmanager.DfttPushManager;
import com.gx.dfttsdk.sdk.push.global.DFTTSdkPush;
import com.gx.dfttsdk.sdk.push.global.DFTTSdkPushConfig;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prirolin.activity.WelcomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A pass-through message that GeTui delivers to the SDK's receiver becomes the SDK's notification.
 */
@RunWith(RobolectricTestRunner.class)
public class DfttReceiveIntentServiceTest {
    /**
     * A well-formed payload used by both tests; its title and content become the notification's
     * title and text, and its url is the page a tap leads to.
     */
    private static final String PAYLOAD = "{\"title\":\"今日要闻\",\"content\":\"早间新闻速览\","
            + "\"url\":\"http://mini.newsportal.example/news/1.html\",\"ispush\":\"1\",\"push_type\":\"1\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final FreshServer fresh = new FreshServer();
    /**
     * Filled by onMessage only while the test is registered on the EventBus.
     */
    private final List<NotificationMsg> posted = new ArrayList<>();

    private DfttReceiveIntentService start(DFTTSdkPushConfig config) throws Exception {
        DFTTSdkPush.getInstance().init(app, config);
        StandIn.settle();
        // setupService creates the service only after the SDK is initialised and settled.
        return Robolectric.setupService(DfttReceiveIntentService.class);
    }

    private static GTTransmitMessage message(String taskId, String payload) {
        // The message id is "m-" plus the task id, so the feedbacks show both; a null payload
        // stays null instead of becoming empty bytes.
        return new GTTransmitMessage(taskId, "m-" + taskId, payload == null ? null : payload.getBytes(StandardCharsets.UTF_8));
    }

    /** The SDK's notifications (the app shows its own besides). */
    private List<Notification> notifications() {
        List<Notification> pushed = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Matched on the channel id that getChannelId reads from each posted Notification.
            if ("dftt_push".equals(n.getChannelId())) {
                pushed.add(n);
            }
        }
        return pushed;
    }

    @Test
    public void messageBecomesTheNotification() throws Exception {
        start(DFTTSdkPushConfig.getInstance()).onReceiveMessageData(app, message("t1", PAYLOAD));

        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("今日要闻", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("早间新闻速览", shown.extras.getString(Notification.EXTRA_TEXT));
        // The feedback for the shown message is recorded as the task id, the message id and 90001,
        // joined by '|'.
        assertEquals("[t1|m-t1|90001]", PushManager.getInstance().getFeedbacks().toString());
        // A tap wakes the host's launcher activity with the message.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), tap.getComponent().getClassName());
        // The whole NotificationMsg travels as a parcelable extra under
        // NotificationDispatcher.NOTIFICATION_MSG.
        NotificationMsg msg = tap.getParcelableExtra(NotificationDispatcher.NOTIFICATION_MSG);
        assertEquals("http://mini.newsportal.example/news/1.html", msg.getUrl());
        assertEquals("1", msg.getMsgType());
    }

    @Subscribe
    public void onMessage(NotificationMsg msg) {
        posted.add(msg);
    }

    @Test
    public void whatIsShownAndWhereATapGoes() throws Exception {
        // setAutoWakeupLuncherActivity(false) returns the config, so the config goes straight into
        // start.
        DfttReceiveIntentService service = start(DFTTSdkPushConfig.getInstance().setAutoWakeupLuncherActivity(false));
        // No payload, or one that is no message: nothing shows.
        service.onReceiveMessageData(app, message("t1", null));
        service.onReceiveMessageData(app, message("t2", "not json"));
        // Neither the null payload nor the invalid JSON posts a notification, and neither one
        // throws.
        assertEquals(0, notifications().size());
        // Without waking the launcher, a tap opens the message's page.
        service.onReceiveMessageData(app, message("t3", PAYLOAD));
        // Index 0 is the t3 notification, the first one this test posted.
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("http://mini.newsportal.example/news/1.html", tap.getDataString());

        // With the SDK's notifications off, the host gets the message on the bus and nothing more shows.
        EventBus.getDefault().register(this);
        DfttPushManager.getInstance().setDFTTSdkShowNotification(false);
        service.onReceiveMessageData(app, message("t4", PAYLOAD));
        EventBus.getDefault().unregister(this);
        // Still 1: the t3 notification, with nothing added for t4.
        assertEquals(1, notifications().size());
        assertEquals(1, posted.size());
        assertEquals("今日要闻", posted.get(0).getTitle());
        // No feedback is recorded for a message that only went out on the bus.
        assertTrue(PushManager.getInstance().getFeedbacks().toString(), !PushManager.getInstance().getFeedbacks().toString().contains("t4"));
    }
}
