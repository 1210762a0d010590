/*
 * Runs GameListActivity against the StandIn server and the cloud PC SDK, with the SampleAccount
 * rule providing a signed-in browser account. open starts the screen in two steps, calling
 * CloudpcTesting.behindCheck between create and start. The tests then read the balance label, the
 * ViewPager's game lists and the desks in ObjectCache. Because the SDK's own clients answer
 * outside StandIn.settle, several tests poll through shows and CloudpcTesting.await, and the
 * Config annotation installs WorkerSleepShadow for every test.
 */
package com.oa.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.SampleAccount;
import com.dorlatra.wnbrowser.StandIn;
import com.lornelia.cloudpcsdk.CloudpcTesting;
import com.lornelia.cloudpcsdk.WorkerSleepShadow;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.entity.GameApp;
import com.oa.prirolin.entity.GameDateList;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.utils.ObjectCache;
import com.prirolin.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The game centre: signs the browser account in to the cloud PC SDK, shows its balance and the server's game lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkerSleepShadow.class)
public class GameListActivityTest {
    /**
     * Signs account 10001 in for each test. aSwitchedBrowserAccountIsSignedInToTheSdk calls signIn
     * on the rule again to switch accounts.
     */
    @Rule
    public final SampleAccount account = new SampleAccount("10001", "13800000001", "A10001", "12.50");
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the screen behind the SDK's partner check, which refuses the screen's own start. */
    private GameListActivity open() {
        // Only create runs before behindCheck, and the rest of the lifecycle follows it. A plain
        // setup without that call is refused, as theProgramsOwnStartIsRefusedByThePartnerCheck
        // shows.
        ActivityController<GameListActivity> start =
                Robolectric.buildActivity(GameListActivity.class, new Intent(app, GameListActivity.class)).create();
        CloudpcTesting.behindCheck();
        return start.start().postCreate(null).resume().visible().get();
    }

    /**
     * Page i of the ViewPager is taken to be its child i, a RecyclerView, and the names laid out
     * there are read.
     */
    private static List<String> names(GameListActivity activity, int page) {
        // The desk page's test reads a game list the same way.
        return GameListActivity2Test.names((RecyclerView) ((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(page));
    }

    private static String text(GameListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signsInToTheCloudPcAndListsTheServersGames() throws Exception {
        GameListActivity activity = open();
        StandIn.settle();
        assertEquals("游戏中心", text(activity, R.id.title));
        // The browser's account 10001 is the cloud PC's partner account 10001, with 35 cloud beans.
        assertEquals("35云豆", text(activity, R.id.title_right));
        // The SDK's partner account is stored as a setting under cloudComputerAccount.
        assertEquals("10001", Setting.getParam(app, "cloudComputerAccount", null));

        assertEquals(Arrays.asList("中国象棋", "开心消消乐"), names(activity, 0));
        // Tapping the second tab selects page 1 and enlarges its label to 18 sp, which is compared
        // in pixels through scaledDensity within 0.01.
        activity.findViewById(R.id.tv_tab2).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(18f * app.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) activity.findViewById(R.id.tv_tab2)).getTextSize(), 0.01f);
        assertEquals(Arrays.asList("极速赛车", "魔幻大陆"), names(activity, 1));
        // The desks are kept for the desk pages.
        GameDateList cached = (GameDateList) ObjectCache.get(app).getAsObject("GameDateList");
        // All three desks from the server are cached under GameDateList for GameListActivity2.
        assertEquals(3, cached.getDeskList().size());

        // Next time the SDK is set up, only the account's details are fetched.
        GameListActivity again = open();
        StandIn.settle();
        assertEquals("35云豆", text(again, R.id.title_right));
    }

    @Test
    public void signedOutShowsTheServersListAndAsksToSignIn() throws Exception {
        // The rule signed 10001 in; logging out here makes this the signed-out case.
        AccountManager.getInstance(app).logout(app);
        GameApp cachedGame = new GameApp();
        cachedGame.setName("缓存游戏");
        GameDateList data = new GameDateList();
        data.setStandardGame(new ArrayList<>(Arrays.asList(cachedGame)));
        data.setSeniorGame(new ArrayList<>(Arrays.asList(cachedGame)));
        // A cached list holding one game in both lists is stored first, so the test can show that
        // the server's answer replaces it.
        ObjectCache.get(app).put("GameDateList", data);

        GameListActivity activity = open();
        StandIn.settle();
        // The server's list replaces the cached one.
        assertEquals(Arrays.asList("中国象棋", "开心消消乐"), names(activity, 0));
        // When signed out, the balance label is empty and acts as the login link.
        assertEquals("", text(activity, R.id.title_right));

        activity.findViewById(R.id.title_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // No partner account was put into the settings' param cache.
        assertNull(Setting.paramCache.get("cloudComputerAccount"));
    }

    /** Runs until the balance shows the text: the SDK's own clients answer unseen by StandIn.settle. */
    private static boolean shows(GameListActivity activity, String balance) throws InterruptedException {
        // Returns whether await saw the label reach the given text, and callers assert on the
        // result.
        return CloudpcTesting.await(() -> balance.equals(text(activity, R.id.title_right)));
    }

    @Test
    public void theProgramsOwnStartIsRefusedByThePartnerCheck() throws Exception {
        // A plain setup without behindCheck: the SDK refuses the start and shows its authorization
        // dialog. The dialog appears asynchronously, so the test waits for it with await.
        GameListActivity activity = Robolectric.buildActivity(GameListActivity.class, new Intent(app, GameListActivity.class)).setup().get();
        assertTrue(CloudpcTesting.await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("该应用未获得云电脑服务授权", ((TextView) refused.findViewById(R.id.dialog_onebtn_content)).getText().toString());
        // No balance is shown after the refusal.
        assertEquals("", text(activity, R.id.title_right));
    }

    @Test
    public void afterTheSdkSessionEndsTheBrowserAccountIsSignedInAgain() throws Exception {
        GameListActivity activity = open();
        assertTrue(shows(activity, "35云豆"));
        // The SDK's session ends while the screen is open: a tap on the balance makes the SDK ask its host to sign in.
        CloudpcSdkProvider.loginOut(app, false, (success, msg, detail) -> { });
        assertTrue(CloudpcTesting.await(() -> !CloudpcSdkProvider.isLogin()));
        activity.findViewById(R.id.title_right).performClick();
        assertEquals("您还未登录，是否去登录？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dl_hintDialog_hint)).getText().toString());
        // The hint dialog's right button accepts, and the SDK signs the browser account in again.
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_hintDialog_right).performClick();
        assertTrue(CloudpcTesting.await(CloudpcSdkProvider::isLogin));

        // Ended again, the next start signs in by itself.
        CloudpcSdkProvider.loginOut(app, false, (success, msg, detail) -> { });
        assertTrue(CloudpcTesting.await(() -> !CloudpcSdkProvider.isLogin()));
        // With the session ended, a fresh open signs in without any tap and shows the balance.
        assertTrue(shows(open(), "35云豆"));
        // After these sign-ins, the server's cloudpc state counts exactly one session for 10001.
        assertEquals(1, account.state().cloudpc.sessionsOf("10001"));
    }

    @Test
    public void aSwitchedBrowserAccountIsSignedInToTheSdk() throws Exception {
        // Switching to 10004 gives a balance of 0云豆, and switching back shows 10001's 35云豆 again.
        account.signIn("10004", "13800000004", "WN10004", "0.00");
        assertTrue(shows(open(), "0云豆"));
        account.signIn("10001", "13800000001", "A10001", "12.50");
        assertTrue(shows(open(), "35云豆"));
        // The stored partner account follows the switch back to 10001.
        assertEquals("10001", Setting.getParam(app, "cloudComputerAccount", null));
    }
}
