/*
 * Logs partner 10001 in before each test and waits until the server sees the link online with at
 * least one heartbeat, so every test starts with a live socket. Tests push messages through the
 * server's CloudpcState and watch where the SDK hands them: the server's list of confirmed push
 * ids, local broadcasts for the game screen, notifications, and WebSocketUtil's stored wait
 * result. The reconnect test drops the link, expects heartbeats to resume on a new one, then
 * expects logout to take the user offline. destroyWebSocket runs after each test so no link
 * outlives it.
 */
package com.lornelia.cloudpcsdk.cloudpc.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.google.gson.JsonObject;
import com.lornelia.cloudpcsdk.CloudpcTesting;
import com.lornelia.cloudpcsdk.WorkerSleepShadow;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.CloudpcState;

/**
 * The websocket link a login opens to the stand-in service (stubs/standin/CloudpcSocket): heartbeats, the service's
 * pushes handled as WebSocketHandle says, and the reconnect when the link drops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkerSleepShadow.class)
public class WebSocketLinkTest {
    @Rule
    public final FreshServer server = new FreshServer();
    private Application app;
    private CloudpcState cloud;

    @Before
    public void signIn() throws Exception {
        app = CloudpcTesting.init();
        cloud = server.state().cloudpc;
        assertNull(CloudpcTesting.loginPartner("10001"));
        // Heartbeats above zero show the link is carrying traffic, not just open.
        assertTrue(CloudpcTesting.await(() -> cloud.online("10001") && cloud.heartbeats("10001") > 0));
    }

    @After
    public void closeLink() {
        WebSocketUtil.destroyWebSocket();
    }

    private boolean waitNotified() {
        // Looks for a notification titled with the queue-success text; String.valueOf turns a
        // missing title into "null", which never matches.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("排队成功".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return true;
        }
        return false;
    }

    private static JsonObject data(String key, String value, String key2, String value2) {
        // Builds the two-field payload that a push carries.
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        o.addProperty(key2, value2);
        return o;
    }

    @Test
    public void pushesAreConfirmedAndHandedOn() throws Exception {
        List<Intent> toGame = new ArrayList<>();
        // Listens on the local broadcast action the game screen uses, so notes handed on to it are
        // caught here.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                toGame.add(intent);
            }
        }, new IntentFilter("com.lornelia.gamestream.KEY_GAMESTREAM_BROADCAST_ACTION"));

        // a note for the running game: receipt sent back, note passed to the game with its type code
        int charge = cloud.push("10001", "notify_user_charge", data("cid", "c7", "msg", "云豆不足，请及时充值"));
        int time = cloud.push("10001", "push_time_msg", data("cid", "c7", "msg", "剩余时长10分钟"));
        // Receipts and broadcasts arrive on other threads, so all four are awaited together.
        assertTrue(CloudpcTesting.await(() -> cloud.confirmed().contains(charge) && cloud.confirmed().contains(time)
                && toGame.size() == 2));
        // The two broadcasts are not assumed to keep push order, so the charge note is chosen by
        // its type code, 2.
        Intent first = toGame.get(0).getStringExtra("com.lornelia.gamestream.KEY_GAMESTREAM_MSG_TYPE").equals("2")
                ? toGame.get(0) : toGame.get(1);
        assertEquals("云豆不足，请及时充值", first.getStringExtra("com.lornelia.gamestream.KEY_GAMESTREAM_ACT_MSG"));
        assertEquals("c7", first.getStringExtra("com.lornelia.gamestream.KEY_GAMESTREAM_CID"));

        // the queued cloud PC is free while no screen listens: kept for the screens, and shown as a notification
        JsonObject free = new JsonObject();
        free.addProperty("productcode", "P100");
        int freeId = cloud.push("10001", "push_single_queueing", free);
        // With no screen listening, the queue result is kept in WebSocketUtil and also shown as a
        // notification; the wait covers all three effects.
        assertTrue(CloudpcTesting.await(() -> WebSocketUtil.getWaitSucData() != null && cloud.confirmed().contains(freeId)
                && waitNotified()));
        assertEquals("P100", WebSocketUtil.getWaitSucData().getProductcode());
        // The flag is read as named; it is set together with the stored result.
        assertTrue(WebSocketUtil.getWaitSucNofifyFlag());
    }

    @Test
    public void reconnectsAfterADropAndClosesOnLogout() throws Exception {
        int before = cloud.heartbeats("10001");
        // Drops the link on the server side only, so the client learns of it from an unanswered
        // heartbeat.
        cloud.dropLink("10001");
        // the heartbeat goes unanswered on the dead link, so the handle connects again
        assertTrue(CloudpcTesting.await(() -> cloud.online("10001") && cloud.heartbeats("10001") > before));

        CloudpcSdkProvider.loginOut(app, false, (success, msg, detail) -> { });
        StandIn.settle();
        // Logout closes the socket, so the server sees the user go offline.
        assertTrue(CloudpcTesting.await(() -> !cloud.online("10001")));
    }
}
