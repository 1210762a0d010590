/*
 * Opens MainActivity against a freshly reset StandIn server and checks three home-page features:
 * the chest, task coins reported over EventBus, and the floating red packet. open signs an account
 * in through TaskActivityTest.signIn, resets two static fields, and makes the window visible so
 * that the chest countdown runs; chest and timer read the chest view from the page manager. Coins
 * are read from the server's state, starting at 1260 for 10001, so each assertion shows what was
 * actually paid. Where a reward is claimed on TaskActivity, that screen is opened alongside, and
 * finish tears down whichever main screen is still alive.
 */
package com.oa.prirolin.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.SettingActivity;
import com.oa.prirolin.TaskActivity;
import com.oa.prirolin.TaskActivityTest;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.entity.MessageEvent;
import com.prirolin.activity.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ServerState;

/**
 * The rewards of the main screen's home page against the stand-in's task center: the time-slot chest.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRewardTest {

    /**
     * Four hours in milliseconds, 14,400,000: the chest's wait as both the countdown and the
     * refusal show it.
     */
    private static final long FOUR_HOURS = TimeUnit.HOURS.toMillis(4);
    private final Application app = RuntimeEnvironment.getApplication();
    private ServerState server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = TaskActivityTest.freshServer();
    }

    @After
    public void finish() {
        AccountManager.getInstance(app).logout(app);
        // A test may destroy the screen and open another one, so only a screen that is not yet
        // destroyed is torn down.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.reset();
    }

    private void open(String accid) throws Exception {
        if (accid != null) {
            TaskActivityTest.signIn(app, accid);
        }
        // Without this reset, these statics would carry over from a previous MainActivity in the
        // same test.
        PageHolder.sIsShowMenu = false;
        MainActivity.windowList = null;
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        activity = controller.get();
        // The device tells the shown window's views that it is visible (Robolectric leaves it "gone"), so the
        // chest's countdown runs.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        StandIn.settle();
    }

    private ChestView chest() {
        return activity.getPageManager().chestView;
    }

    private String timer() {
        return chest().timerView.getText().toString();
    }

    @Test
    public void chestOpensOnceWhenItsTimeHasCome() throws Exception {
        open("10001");
        // Never opened: the chest is ready.
        assertEquals("开宝箱", timer());
        // The chest promises 30 coins, and the tap pays them: 1260 + 30 = 1290.
        assertEquals("+30", chest().coinsView.getText().toString());
        chest().getView().performClick();
        StandIn.settle();
        assertEquals("恭喜获得30金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString());
        assertEquals(1290, server.coins("10001"));

        // Then it counts down the server's four hours; a tap now explains the rule and opens nothing.
        assertTrue(timer(), timer().startsWith("03:59:") || timer().equals("04:00:00"));
        chest().getView().performClick();
        AlertDialog rules = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the rules dialog starts TaskActivity, and still nothing is paid.
        rules.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TaskActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1290, server.coins("10001"));

        // Four hours on, the countdown ends and the chest is offered again, once.
        server.chestOpenedEarlier("10001", FOUR_HOURS);
        ShadowLooper.idleMainLooper(FOUR_HOURS + TimeUnit.MINUTES.toMillis(10), TimeUnit.MILLISECONDS);
        StandIn.settle();
        assertEquals("开宝箱", timer());
        chest().getView().performClick();
        StandIn.settle();
        // The second tap, right after the first, pays nothing, so the sum is 1290 + 30 = 1320.
        chest().getView().performClick();
        StandIn.settle();
        assertEquals(1320, server.coins("10001"));
    }

    @Test
    public void chestRules() throws Exception {
        // Signed out there is no chest.
        open(null);
        // When signed out, the chest view is gone.
        assertEquals(View.GONE, chest().getView().getVisibility());
        controller.pause().stop().destroy();

        // A screen still showing the chest as ready is refused by the server once it was opened elsewhere.
        open("10002");
        ActivityController<TaskActivity> task = Robolectric.buildActivity(TaskActivity.class,
                new Intent(app, TaskActivity.class)).setup();
        StandIn.settle();
        assertEquals("开宝箱", timer());
        // 10002's chest is opened from the task screen, which pays 30 and brings the sum to 330.
        task.get().findViewById(R.id.fl_baoxiang).performClick();
        StandIn.settle();
        assertEquals(330, server.coins("10002"));
        chest().getView().performClick();
        StandIn.settle();
        // The main screen still shows the chest as ready, but the server refuses and states the
        // wait in minutes: 240, which is the four hours.
        assertEquals("宝箱还未到开启时间，还需240分钟", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        assertEquals(330, server.coins("10002"));
        task.pause().stop().destroy();
    }

    @Test
    public void taskCoinsArePaidAsTheServerSays() throws Exception {
        open("10001");
        // A search done: the "Search" task pays 10 coins once a day; the second time the server says it is done.
        EventBus.getDefault().post(new MessageEvent<>(8, "Search"));
        StandIn.settle();
        assertEquals(1270, server.coins("10001"));
        EventBus.getDefault().post(new MessageEvent<>(8, "Search"));
        StandIn.settle();
        EventBus.getDefault().post(new MessageEvent<>(8, "Search"));
        StandIn.settle();
        assertEquals(1270, server.coins("10001"));

        // Five searches make a reward ready, which the task screen pays once when it is claimed.
        EventBus.getDefault().post(new MessageEvent<>(8, "SEARCH_5"));
        StandIn.settle();
        // SEARCH_5 only makes the reward claimable; no coins are paid until it is claimed.
        assertEquals(1270, server.coins("10001"));
        ActivityController<TaskActivity> task = Robolectric.buildActivity(TaskActivity.class,
                new Intent(app, TaskActivity.class)).setup();
        StandIn.settle();
        // The task screen lists the reward as claimable. Claiming it pays 20 (1270 → 1290) and
        // marks the task done.
        assertTrue(TaskActivityTest.rows(task.get()).contains("搜索5次:立即领取"));
        TaskActivityTest.button(task.get(), "搜索5次").performClick();
        StandIn.settle();
        assertEquals(1290, server.coins("10001"));
        assertTrue(TaskActivityTest.rows(task.get()).contains("搜索5次:已完成"));
        task.pause().stop().destroy();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the red packet and lets it fly out and open; returns the card it holds. */
    private android.app.Dialog openPacket() throws Exception {
        // Taps the packet's container. A second of looper time lets the fly-out run before the
        // card dialog is taken.
        activity.getPageManager().redPkgFloatManager.redpkgContainer.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StandIn.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void redPacketOffersLoginSignInAndTheVideoTask() throws Exception {
        // Signed out, the packet offers the login.
        open(null);
        android.app.Dialog card = openPacket();
        assertEquals("登录领红包", text(card, R.id.tv_redpkg_title));
        // When signed out, the card's open button starts LoginActivity.
        card.findViewById(R.id.tv_redpkg_open).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();

        // Not signed today, it holds today's sign-in coins (the third day in a row for 10001), paid once.
        open("10001");
        card = openPacket();
        // Signed in but not signed today, the card holds the third day's 30 coins, and opening it
        // brings the sum to 1290.
        assertEquals("+30金币", text(card, R.id.tv_redpkg_title));
        assertEquals("每日签到", text(card, R.id.tv_redpkg_subtitle));
        card.findViewById(R.id.tv_redpkg_open).performClick();
        StandIn.settle();
        assertEquals(1290, server.coins("10001"));

        // Signed today, it holds the card of the video task; the stand-in ad network has no video, so nothing is paid.
        card = openPacket();
        // Now signed today, the same packet holds the video task's card. With no video available,
        // the net_error toast shows and the sum stays at 1290.
        assertEquals("看视频领金币", text(card, R.id.tv_redpkg_subtitle));
        card.findViewById(R.id.tv_redpkg_open).performClick();
        StandIn.settle();
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1290, server.coins("10001"));

        // The settings' red packet switch takes it off the home page.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup();
        // The switch in SettingActivity acts on the MainActivity that is still open: after the
        // looper runs, that screen's packet layout is gone.
        settings.get().findViewById(R.id.tv_redpk).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.getPageManager().redPkgFloatManager.layout.getVisibility());
        settings.pause().stop().destroy();
    }
}
