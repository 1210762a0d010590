/*
 * Drives TaskActivity under Robolectric against the ServerState held by StandIn, checking the task
 * rows, the week's sign-in grid, the chest, the coin display and the logged-out login link. Each
 * test starts from freshServer, signs an account in by writing LoginInfo through AccountManager,
 * opens the screen with open, and lets StandIn.settle finish the screen's requests before reading
 * any view. rows, button and signDay rebuild list and grid cells straight from the adapters, so
 * they need no layout pass. freshServer, signIn, rows and button are static and public so that
 * HomeRewardTest can use them against the same server state, and finish logs out and resets that
 * state after every test.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.CoinTaskApi;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.ui.widget.SignInDialog;
import com.prirolin.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.ServerState;

/**
 * The earning hall (task screen) against the stand-in's task center: its list comes from the server with each task's
 * state for the account, each task's button leads where the task goes, and logged out it offers the login.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServerState server;
    /**
     * Set by open. A test that destroys the screen and opens it again replaces this field, so
     * finish only tears down the latest screen.
     */
    private ActivityController<TaskActivity> controller;
    TaskActivity activity;

    @Before
    public void start() throws Exception {
        server = freshServer();
    }

    /** The stand-in's sample data as loaded anew, and a device that plays the coin sound (raw/coins). */
    public static ServerState freshServer() throws Exception {
        // Takes the state object behind StandIn's routes and resets it to the sample data, so each
        // test starts from the same sums (1260 coins for account 10001) whatever earlier tests
        // paid.
        ServerState server = StandIn.server().routes().state();
        server.reset();
        // Every media source reports a 1000 ms duration and no preparation delay, so Robolectric's
        // player shadow can prepare and play the coin sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return server;
    }

    @After
    public void finish() {
        // Logging out first clears the account that signIn saved, so the next test starts signed
        // out, as loggedOutOffersLogin expects. The isDestroyed check skips a screen that the test
        // already tore down.
        AccountManager.getInstance(app).logout(app);
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Resetting again drops the coins and sign-ins that this test paid.
        server.reset();
    }

    public static void signIn(Application app, String accid) {
        LoginInfo info = new LoginInfo();
        info.setAccid(accid);
        info.setAccount(accid);
        // Accid and account are both set to the one id. The stored info is what AccountManager and
        // the screens read as the signed-in account, and no server login takes place.
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
    }

    /** Opens the task screen as the main screen's sign-in badge does. */
    void open() throws Exception {
        // setup runs create, start, resume and visible in one go. settle then lets the screen's
        // requests to StandIn answer before any view is read.
        controller = Robolectric.buildActivity(TaskActivity.class, new Intent(app, TaskActivity.class)).setup();
        activity = controller.get();
        StandIn.settle();
    }

    /** The list's rows as "name:button" (section titles left out), laid out as the list shows them. */
    public static List<String> rows(TaskActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        // getView with a null convert view inflates a fresh row for each position, so rows are
        // read in adapter order without measuring or laying out the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView go = (TextView) row.findViewById(R.id.btn_go);
            // Section title rows carry no btn_go and are skipped. A task row yields for example
            // "绑定手机号:去绑定".
            if (go != null) {
                rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + ":" + go.getText());
            }
        }
        return rows;
    }

    public static View button(TaskActivity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = (TextView) row.findViewById(R.id.tv_title);
            // The first row whose title matches exactly wins. A missing task fails the test with
            // its name instead of causing a null pointer later.
            if (title != null && name.contentEquals(title.getText())) {
                return row.findViewById(R.id.btn_go);
            }
        }
        throw new AssertionError("no task " + name);
    }

    @Test
    public void taskListFromServerAndItsButtons() throws Exception {
        signIn(app, "10001");
        open();
        List<String> rows = rows(activity);
        assertTrue(rows.toString(), rows.contains("绑定手机号:去绑定"));
        assertTrue(rows.toString(), rows.contains("看视频领金币:去观看"));
        assertEquals("赚钱大厅", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // A reading task is done in the browser: the screen goes back to it.
        button(activity, "阅读资讯领金币").performClick();
        // The screen returns to the browser by finishing itself rather than by starting another
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutOffersLogin() throws Exception {
        open();
        TextView name = (TextView) activity.findViewById(R.id.tv_username);
        assertEquals("请登录 赚零花", name.getText().toString());
        // While signed out, the name line acts as the login link.
        name.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only LoginActivity is started; no second intent is queued behind it.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** The sign-in day at index i of the task screen's week, as the grid shows it. */
    static View signDay(TaskActivity activity, int i) {
        // The grid sits in the header's view tree and is reached through its root view. getView
        // builds a fresh cell for position i, so indices count the week's days from 0.
        GridView grid = (GridView) activity.taskHeader.getRootView().findViewById(R.id.gv_sign);
        return grid.getAdapter().getView(i, null, grid);
    }

    @Test
    public void signInPaysTodaysCoinsOnce() throws Exception {
        // 10001 signed yesterday, the second day in a row: today is the third day, worth 30 coins.
        signIn(app, "10001");
        open();
        // Index 1 is yesterday and is already marked. Index 2 is today, waiting for the tap, and
        // is the third day in a row.
        assertEquals(View.VISIBLE, signDay(activity, 1).findViewById(R.id.iv_selected).getVisibility());
        assertEquals("点击签到", ((TextView) signDay(activity, 2).findViewById(R.id.tv_day)).getText().toString());
        // A second screen opened now keeps today shown as unsigned, so its later tap still reaches
        // the server after the first screen has signed.
        ActivityController<TaskActivity> stale = Robolectric.buildActivity(TaskActivity.class,
                new Intent(app, TaskActivity.class)).setup();
        StandIn.settle();

        // The main looper clock moves one second before each tap, so consecutive taps on the day
        // cells lie a second apart.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        signDay(activity, 2).performClick();
        StandIn.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("签到成功，获得30金币", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // 1260 before the tap plus 30 for the third day gives 1290.
        assertEquals(1290, server.coins("10001"));
        assertEquals(View.VISIBLE, signDay(activity, 2).findViewById(R.id.iv_selected).getVisibility());

        // Signed today: the screen says so itself, and a screen that hasn't heard yet is refused by the server.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        signDay(activity, 2).performClick();
        // No server call is made here: the toast comes from the screen itself, which already shows
        // today as marked.
        assertEquals("您已签到", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        signDay(stale.get(), 2).performClick();
        StandIn.settle();
        // The stale screen's tap was sent and refused, and the sum stays at 1290, so the day pays
        // only once.
        assertEquals("今日已签到，明日再来吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(1290, server.coins("10001"));
        stale.pause().stop().destroy();
    }

    @Test
    public void coinsFollowTheServerAfterSignInAndChest() throws Exception {
        // The hall is opened from the main screen, whose menu header answers the user-info refresh.
        signIn(app, "10001");
        // The main screen has to be alive while the hall refreshes, because its menu header
        // handles the user-info refresh.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        open();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        signDay(activity, 2).performClick();
        StandIn.settle();
        // The task screen's chest pays another 30 on top of the sign-in: 1260 + 30 + 30 = 1320.
        activity.findViewById(R.id.fl_baoxiang).performClick();
        StandIn.settle();
        // Five seconds of looper time let the displayed coin count run up to the final sum.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1320, server.coins("10001"));
        assertEquals("1320\n金币", coins(activity));

        // Left and opened again, it still shows them.
        controller.pause().stop().destroy();
        // A new TaskActivity shows 1320 straight away, so the sum outlives the destroyed screen.
        open();
        assertEquals("1320\n金币", coins(activity));
        main.pause().stop().destroy();
    }

    @Test
    public void coinsFollowDownAfterSpending() throws Exception {
        signIn(app, "10001");
        open();
        // The header shows the coin count from the stored login info; this test never touches the
        // server.
        LoginInfo info = AccountManager.getInstance(app).loadLoginInfo(app);
        info.setCurrentCoins(1260);
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
        activity.taskHeader.refreshInviteInfo();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // 260 coins spent elsewhere: the screen shows the lower sum.
        info.setCurrentCoins(1000);
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
        // Lowered to 1000 and refreshed, the header follows the sum down instead of keeping the
        // higher 1260.
        activity.taskHeader.refreshInviteInfo();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1000\n金币", coins(activity));
    }

    private static String coins(TaskActivity activity) {
        // Reads the header's coins label, whose text is the sum, a newline and 金币.
        return ((TextView) activity.taskHeader.getRootView().findViewById(R.id.tv_coins)).getText().toString();
    }

    @Test
    public void rewardVideoLoadsNothingAndPaysNothing() throws Exception {
        signIn(app, "10001");
        open();
        button(activity, "看视频领金币").performClick();
        StandIn.settle();
        // The stand-in ad network has no video: the loading dialog goes, the user is told, no coins come.
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        // The loading dialog was shown and then dismissed, so the latest dialog exists but is
        // hidden.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // The sum stays at 1260, and the row still offers 去观看.
        assertEquals(1260, server.coins("10001"));
        assertTrue(rows(activity).contains("看视频领金币:去观看"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void coinDialogShowsTheAmount() throws Exception {
        signIn(app, "10001");
        LoginInfo info = AccountManager.getInstance(app).loadLoginInfo(app);
        info.setCurrentCoins(1260);
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
        // Five searches done (as the search box reports them): the reward waits in the task screen.
        CoinTaskApi.addTaskCoinsDefault("SEARCH_5", "", app);
        StandIn.settle();
        open();
        button(activity, "搜索5次").performClick();
        StandIn.settle();
        // The server pays 20: 1260 + 20 = 1280.
        assertEquals(1280, server.coins("10001"));
        // The reward dialog tells the amount, and the coins count up to the new sum.
        Dialog dialog = null;
        // Of all the dialogs shown, the last SignInDialog is kept. Any other kind of dialog shown
        // later leaves the choice unchanged, and if no SignInDialog was shown the next line fails
        // on null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d instanceof SignInDialog ? d : dialog;
        }
        assertEquals("任务奖励领取成功", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("金币增加+20金币", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        // After five seconds the header's count has run up to the server's 1280.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("1280\n金币", ((TextView) activity.taskHeader.getRootView().findViewById(R.id.tv_coins))
                .getText().toString());
    }
}
