/*
 * Exercises MainActivity as a whole under Robolectric: each test calls start() with the intent the
 * screen would be launched with, then acts through the bottom bar, the menu grid, back presses,
 * broadcasts or new intents. The checks read the pager's current item, saved preferences, menu
 * icons, dialogs, toasts and the intents the screen started. start() clears static fields of
 * MainActivity and PageHolder that would otherwise keep what a previous test left, and settles
 * StandIn's requests after setup. click() idles the main looper after each tap so posted UI work
 * has run before the assertions.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.google.zxing.activity.CaptureActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.manager.StartupManager;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.PreferenceHelper;
import com.oa.prirolin.util.UiThreadRunner;

import cn.sharesdk.customshare.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The shell of the main screen: its bottom bar, the menu and its items, the exit question, the receiver for the
 * Home key and the intents it is started with (links, the search widget's buttons).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start(); finish() checks it for null so a test that fails before starting does not
     * throw again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    private void start(Intent intent) throws Exception {
        // Called for its effect only, so the server is up before the activity's first requests.
        StandIn.server();
        // What a new process has: no menu shown, no windows, no link waiting.
        PageHolder.sIsShowMenu = false;
        // windowList stays null until the windows button seeds it; bottomBarButtons counts its
        // entries afterwards.
        MainActivity.windowList = null;
        MainActivity.pendingUrl = null;
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        StandIn.settle();
    }

    /** Each test's screen goes away at its end, as it unregisters from the app-wide event bus then. */
    @After
    public void finish() {
        // Skips the teardown when the activity has already been destroyed, so destroy is never run
        // twice.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void idle(long millis) throws Exception {
        // Runs work posted with a delay of up to millis on the fake clock, then settles any
        // requests that work sent.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        StandIn.settle();
    }

    /**
     * The tests use item_1 as back, item_2 as forward, item_3 as menu, item_4 as windows and
     * item_5 as home.
     */
    private void click(int id) throws Exception {
        activity.getMenuView().getBottomBar().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Page 0 is home, 1 the news page and 2 onward web pages, as the tests use these indices.
     */
    private int page() {
        return activity.getPageManager().getViewPager().getCurrentItem();
    }

    private ShadowActivity shadow() {
        return Shadows.shadowOf(activity);
    }

    /** Opens the menu with its bottom-bar button and taps the grid cell with that title. */
    private void menu(String title) throws Exception {
        MainScreen.menu(activity, title);
    }

    /**
     * menuItems holds maps with "title" and "img" keys; img is the drawable the grid shows, so
     * toggles are checked through it.
     */
    private int menuIcon(String title) {
        for (Map<String, Object> item : activity.getMenuView().menuItems) {
            if (title.equals(item.get("title"))) {
                return (Integer) item.get("img");
            }
        }
        // Throwing instead of returning 0 makes a missing or renamed title fail with its name.
        throw new AssertionError("no menu item " + title);
    }

    private ShadowWebView web() {
        // The current tab holds its WebView as child 0; the cast fails if any other view comes
        // first.
        return Shadows.shadowOf((android.webkit.WebView) activity.getCurrentWebView().getChildAt(0));
    }

    private View dialogView(int id) {
        // Reads only the latest dialog, so it must follow the action that showed that dialog.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void bottomBarButtons() throws Exception {
        start(main());
        assertEquals(0, page());
        assertEquals(View.VISIBLE, activity.getMenuView().getBottomBar().getVisibility());

        // Home on the home page shows the news page, whose "头条" tab is then selected; home again goes back.
        click(R.id.item_5);
        assertEquals(1, page());
        assertTrue(activity.getPageManager().isNewsMode);
        // Compares the refresh view's text colour as a raw int.
        assertEquals(-13399809, activity.getMenuView().getRefreshView().getCurrentTextColor());
        click(R.id.item_5);
        assertEquals(0, page());
        assertFalse(activity.getPageManager().isNewsMode);

        // Menu opens the menu; home while it shows only closes it.
        click(R.id.item_3);
        View popup = activity.getMenuView().getPopupView(activity.getRootView());
        assertTrue(PageHolder.sIsShowMenu);
        assertEquals(View.VISIBLE, popup.getVisibility());
        click(R.id.item_5);
        assertFalse(PageHolder.sIsShowMenu);
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(0, page());

        // Windows opens the windows screen, which the current window seeds.
        click(R.id.item_4);
        // Windows is started for a result, so its intent is taken from the for-result queue, not
        // the plain one.
        Intent windows = shadow().getNextStartedActivityForResult().intent;
        assertEquals(StackViewActivity.class.getName(), windows.getComponent().getClassName());
        // The single entry is the current window, added before the windows screen starts.
        assertEquals(1, MainActivity.windowList.size());

        // Forward from the home page goes on to the pager's last page, back returns; back on the home page asks to exit.
        activity.getPageManager().openNewWebPage("http://www.site.example/");
        // Opening a page moves the pager to it; setting item 0 puts the test back on home with a
        // web page after the news page.
        activity.getPageManager().getViewPager().setCurrentItem(0);
        click(R.id.item_2);
        // Forward from home lands on 2, the new web page, and back from there goes to 1, the news
        // page, not home.
        assertEquals(2, page());
        click(R.id.item_1);
        assertEquals(1, page());
        // Home on the news page returns to 0, so the following back is pressed on the home page.
        click(R.id.item_5);
        click(R.id.item_1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuItemsReachTheirTargets() throws Exception {
        start(main());
        menu("历史");
        // History and bookmarks both open FavoritesActivity and are told apart by the position
        // extra, 2 for history.
        Intent history = shadow().getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(2, history.getIntExtra("position", 0));
        // Choosing an item closes the menu.
        assertFalse(PageHolder.sIsShowMenu);

        menu("书签/收藏");
        assertEquals(FavoritesActivity.class.getName(), shadow().getNextStartedActivity().getComponent().getClassName());
        menu("设置");
        ShadowActivity.IntentForResult settings = shadow().getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Settings is started for a result with request code 10.
        assertEquals(10, settings.requestCode);
        menu("下载/文件");
        assertEquals(DownloadManageActivity.class.getName(), shadow().getNextStartedActivity().getComponent().getClassName());
        menu("分享");
        // Sharing shows ShareDialog over this screen instead of starting another activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        menu("清除缓存");
        // The cache item's dialog is recognised by its tv_cookies view.
        assertNotNull(dialogView(R.id.tv_cookies));

        // On the home page there is nothing to add to favorites or to reload: the menu says so or stays.
        menu("添加收藏");
        assertEquals(activity.getString(R.string.favor_website), ShadowToast.getTextOfLatestToast());
        menu("刷新");
        assertTrue(PageHolder.sIsShowMenu);

        // The menu's header: the sign-in badge and the income open the task screen, the head the login screen.
        click(R.id.item_3);
        activity.signView.performClick();
        assertEquals(TaskActivity.class.getName(), shadow().getNextStartedActivity().getComponent().getClassName());
        click(R.id.item_3);
        activity.getMenuView().getPopupView(activity.getRootView()).findViewById(R.id.fl_money).performClick();
        assertEquals(TaskActivity.class.getName(), shadow().getNextStartedActivity().getComponent().getClassName());
        click(R.id.item_3);
        activity.getMenuView().getPopupView(activity.getRootView()).findViewById(R.id.head).performClick();
        assertEquals(com.prirolin.activity.LoginActivity.class.getName(),
                shadow().getNextStartedActivity().getComponent().getClassName());
        // Runs UI work left by the login start before the exit item is chosen.
        ShadowLooper.idleMainLooper();

        menu("退出");
        // Exit finishes the screen without the exit question.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingToggles() throws Exception {
        start(main());

        // No pictures: the sheet offers two modes; "all networks" is saved, shown in the menu and kept by new pages.
        menu("智能无图");
        // The sheet's rows answer once their ripple has been drawn; Robolectric draws nothing, so the row's own
        // listener is called as the ripple's end calls it.
        dialogView(R.id.delete_task_and_file).callOnClick();
        // The row sets mode 2, kept both in AppConfig and saved under new_nopicture_toggle.
        assertEquals(2, AppConfig.noPicMode);
        assertEquals(2, PreferenceHelper.getInt(UiThreadRunner.getContext(), "new_nopicture_toggle", 0));
        assertEquals(R.drawable.menu_nopic_on, menuIcon("智能无图"));
        assertEquals("所有网络都无图", ShadowToast.getTextOfLatestToast());
        // A page opened after the toggle blocks network images, so the mode reaches pages created
        // later.
        activity.getPageManager().openNewWebPage("http://www.site.example/");
        StandIn.settle();
        assertTrue(((android.webkit.WebView) activity.getCurrentWebView().getChildAt(0)).getSettings()
                .getBlockNetworkImage());
        // A second tap turns it off at once.
        menu("智能无图");
        assertEquals(0, AppConfig.noPicMode);
        assertEquals(R.drawable.menu_nopic_off, menuIcon("智能无图"));

        // No history.
        menu("无痕模式");
        assertTrue(PreferenceHelper.getBoolean(UiThreadRunner.getContext(), "nohistory_toggle", false));
        assertEquals(R.drawable.menu_notrace, menuIcon("无痕模式"));
        assertEquals("开启无痕模式，不保留浏览痕迹", ShadowToast.getTextOfLatestToast());

        // Full screen hides the bottom bar and the page's search bar, and gives the pager the whole screen.
        menu("全屏模式");
        // Gives the full-screen change 600 ms of fake time before its views are checked.
        idle(600);
        assertTrue(PreferenceHelper.getBoolean(UiThreadRunner.getContext(), "fullscreen_toggle", false));
        assertEquals(View.GONE, activity.getMenuView().getBottomBar().getVisibility());
        assertEquals(View.GONE, activity.getPageManager().getCurrentPage().getSearchBar().getVisibility());
        // A bottom margin of 0 means the pager no longer leaves room for the bottom bar.
        assertEquals(0, ((android.widget.FrameLayout.LayoutParams) activity.getPageManager().getViewPager()
                .getLayoutParams()).bottomMargin);
        assertEquals(R.drawable.ic_menu_fullscreen_selected, menuIcon("全屏模式"));

        // On a web page "add to favorites" offers the ways to keep it; refresh reloads the page.
        menu("添加收藏");
        // The ways to keep a page appear in a PopupWindow, found through the application's shadow
        // instead of ShadowDialog.
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        menu("刷新");
        // The reload is counted on the shadow of the web page opened earlier in this test.
        assertEquals(1, web().getReloadInvocations());
        assertFalse(PageHolder.sIsShowMenu);
    }

    @Test
    public void taskScreenOpensSignedOut() throws Exception {
        // Logging out before start means both this screen and the task screen see no account.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout(RuntimeEnvironment.getApplication());
        start(main());
        click(R.id.item_3);
        activity.signView.performClick();
        // Robolectric only records the started intent, so it is used here to build a TaskActivity
        // of the test's own.
        ActivityController<TaskActivity> task = Robolectric.buildActivity(TaskActivity.class,
                shadow().getNextStartedActivity()).setup();
        StandIn.settle();
        // Once its tasks, chest and sign-in days have come, it asks the user to log in and counts no coins.
        assertEquals("请登录 赚零花", ((TextView) task.get().findViewById(R.id.tv_username)).getText().toString());
        assertEquals("0\n金币", ((TextView) task.get().taskHeader.getRootView().findViewById(R.id.tv_coins))
                .getText().toString());
        // This controller is not the field finish() handles, so it is torn down here.
        task.pause().stop().destroy();
    }

    @Test
    public void exitAsksAndFinishesOnConfirm() throws Exception {
        start(main());
        // Back on the home page shows the exit question.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        // Cancel only closes the dialog; the screen goes on.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void receiverAnswersHomeKeyAndConfigurationChange() throws Exception {
        // The app's saved brightness 200 differs from the system's 60, so the checks can tell
        // which one the window uses.
        Setting.saveParam(RuntimeEnvironment.getApplication(), "setScreenLight", "200");
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 60);
        start(main());
        // The saved value is scaled to the window's 0 to 1 range: 200 / 255 is about 0.784.
        assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // The Home key arrives as ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey; the window then
        // falls back to the system's 60 / 255, about 0.235.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        StandIn.settle();
        assertEquals(60 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertFalse(StartupManager.tracked);
        // Resuming applies the saved 200 again.
        controller.pause().resume();
        assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // A changed configuration makes it take the screen height again from its laid-out root.
        BaseApplication.screenHeight2 = 1;
        activity.sendBroadcast(new Intent("action_ConfigurationChanged"));
        StandIn.settle();
        assertEquals(activity.getRootView().getMeasuredHeight(), BaseApplication.screenHeight2);
    }

    @Test
    public void linksOpenInTheWebTab() throws Exception {
        // A VIEW intent at launch opens the link on a new web page, which is page 2.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.site.example/a.html")));
        assertEquals(2, page());
        assertEquals("http://www.site.example/a.html", activity.getCurrentWebView().getUrl());

        // A link while the screen runs opens in the same tab, not in a screen of its own.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.site.example/b.html")));
        StandIn.settle();
        assertEquals("http://www.site.example/b.html", activity.getCurrentWebView().getUrl());
        // Null shows that no other activity was started for the link.
        assertNull(shadow().getNextStartedActivity());

        // The app's own re-launch link is ignored; "back to the list" returns to the home page.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tbopen://com.dorlatra.wnbrowser/index.html")));
        StandIn.settle();
        assertEquals("http://www.site.example/b.html", activity.getCurrentWebView().getUrl());
        // The switch back to home happens within newIntent, so no settle comes before the check.
        controller.newIntent(main().putExtra("type", "TYPE_TOLIST"));
        assertEquals(0, page());
    }

    @Test
    public void searchWidgetButtons() throws Exception {
        // Search: the main screen stays hidden under the search screen it opens with the hot word (SearchActivityTest
        // goes on from there).
        start(main().putExtra("SearchProvider", "rl_research").putExtra("SearchProviderKey", "hello"));
        // The root is INVISIBLE rather than GONE while the search screen shows over it.
        assertEquals(View.INVISIBLE, activity.getRootView().getVisibility());
        Intent search = shadow().getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The hot word is passed on under the same extra name it came in with.
        assertEquals("hello", search.getStringExtra("SearchProviderKey"));

        // Scan opens the scanner (the notification's switch, sent along, turns the notification off); voice opens
        // the voice dialog.
        controller.newIntent(main().putExtra("SearchProvider", "iv_qr").putExtra("isNotification", true));
        assertEquals(CaptureActivity.class.getName(), shadow().getNextStartedActivity().getComponent().getClassName());
        // Setting stores the switch as the string "false".
        assertEquals("false", Setting.getBooleanParam(activity, "notification_toggle", true));
        controller.newIntent(main().putExtra("SearchProvider", "iv_voice"));
        // Voice is checked only by the latest dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
