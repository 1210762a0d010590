/*
 * Drives the article screen under Robolectric with a fresh server state for each test. No real
 * page runs, so the page's load, dialog, video and download events are fed straight into the
 * WebView's clients. open builds the screen and stores the controller and activity that web,
 * dialogView, textZoom and the @After hook read. A test that reopens the screen must destroy the
 * earlier one first, because only the last one is finished afterwards. Coin and task results are
 * checked against the server state after StandIn.settle lets the requests complete.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.TaskManager;
import com.oa.prirolin.db.FavoritesStore;
import com.oa.prirolin.db.HistoryStore;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.ConfirmDialog;
import com.oa.prirolin.util.UiThreadRunner;

import cn.sharesdk.customshare.ShareDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/**
 * The article screen as a news item opens it: the page, its settings window (font size, brightness, reload), the
 * favourite and share buttons, back and close, the page's dialogs, full-screen video, file links, and the reading
 * reward against the stand-in server's task center.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    private static final String URL = "http://www.newsfeed.example/detail/20261214/1.html";

    /**
     * Each test gets its own server state, so the balances and task statuses asserted below start
     * from the same values in every test.
     */
    @Rule
    public final FreshServer fresh = new FreshServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<NewsDetailActivity> controller;
    private NewsDetailActivity activity;

    @After
    public void finish() {
        // Only the most recent controller is closed here; tests that open the article again
        // destroy the earlier one themselves.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the article as the news list's item does, and lets the page load. */
    private void open() {
        Intent intent = new Intent(UiThreadRunner.getContext(), NewsDetailActivity.class);
        intent.putExtra("url", URL);
        controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        activity = controller.get();
        // activity.webView is a container whose first child is the platform WebView. Nothing loads
        // under Robolectric, so the test itself reports 100 percent progress and the finished
        // page, which the first test's loading-text check relies on. It then idles the looper so
        // the posted work runs.
        android.webkit.WebView page = (android.webkit.WebView) activity.webView.getChildAt(0);
        web().getWebChromeClient().onProgressChanged(page, 100);
        web().getWebViewClient().onPageFinished(page, URL);
        ShadowLooper.idleMainLooper();
    }

    private ShadowWebView web() {
        return Shadows.shadowOf((android.webkit.WebView) activity.webView.getChildAt(0));
    }

    private View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private int textZoom() {
        return ((android.webkit.WebView) activity.webView.getChildAt(0)).getSettings().getTextZoom();
    }

    /**
     * The receiver fires when a dialog answers the JsResult: answer[0] records that it was
     * answered at all, and answer[1] whether it was confirmed rather than cancelled.
     */
    private static JsResult jsResult(final boolean[] answer) {
        return new JsResult(result -> {
            answer[0] = true;
            answer[1] = result.getResult();
        });
    }

    @Test
    public void articlePageAndItsButtons() throws Exception {
        open();
        assertEquals(URL, web().getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_loading).getVisibility());
        assertEquals(View.GONE, activity.shimmerLayout.getVisibility());

        // Settings window: font size steps of 5 from the default, back to the default; brightness; reload.
        activity.findViewById(R.id.iv_font).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        dialogView(R.id.tv_font_up).performClick();
        dialogView(R.id.tv_font_up).performClick();
        // Two steps of 5 up from the default 100 give 110; one step down gives 105, and the
        // default button restores 100.
        assertEquals(110, textZoom());
        dialogView(R.id.tv_font_reduce).performClick();
        assertEquals(105, textZoom());
        dialogView(R.id.tv_font_default).performClick();
        assertEquals(100, textZoom());
        ((SeekBar) dialogView(R.id.seek)).setProgress(51);
        // Pins the mapping from seek position 51 to a window brightness of 0.2, within 0.001.
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        dialogView(R.id.tv_refresh).performClick();
        assertEquals(1, web().getReloadInvocations());
        settings.dismiss();

        // Favourite: kept in the favourites store, shown in the favourites screen; a second tap takes it out.
        activity.findViewById(R.id.iv_titlebar_favorite).performClick();
        assertTrue(new FavoritesStore(app).isFavorite(URL, URL));
        // A separately built favourites screen reads the same store, so its first item is the
        // article just marked.
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class,
                new Intent(app, FavoritesActivity.class)).setup().get();
        assertEquals(URL, favorites.favoriteItems.get(0).getTopNewsInfo().getUrl());
        activity.findViewById(R.id.iv_titlebar_favorite).performClick();
        assertFalse(new FavoritesStore(app).isFavorite(URL, URL));

        // Share opens the share panel.
        activity.findViewById(R.id.ll_ib_titlebar_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The page's alert and confirm questions, answered by the dialog's buttons.
        android.webkit.WebView page = (android.webkit.WebView) activity.webView.getChildAt(0);
        boolean[] alert = new boolean[2];
        // A true return means the screen took over the alert; its OK button must then answer the
        // JsResult with a confirmation and close the dialog.
        assertTrue(web().getWebChromeClient().onJsAlert(page, URL, "提示内容", jsResult(alert)));
        assertEquals("提示内容", ((TextView) dialogView(R.id.content_text)).getText().toString());
        dialogView(R.id.sure).performClick();
        assertTrue(alert[0] && alert[1]);
        // The latest dialog is still the alert, now closed; the confirm below opens a new one, and
        // its OK must also answer true.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        boolean[] confirm = new boolean[2];
        web().getWebChromeClient().onJsConfirm(page, URL, "确定吗", jsResult(confirm));
        assertEquals("确定吗", ((TextView) dialogView(R.id.content_text)).getText().toString());
        dialogView(R.id.sure).performClick();
        assertTrue(confirm[0] && confirm[1]);

        // Full-screen video shows over the page in landscape, and goes back.
        View video = new View(activity);
        web().getWebChromeClient().onShowCustomView(video, () -> { });
        FrameLayout videoBox = (FrameLayout) activity.findViewById(R.id.fl_videoview);
        assertEquals(View.VISIBLE, videoBox.getVisibility());
        assertEquals(video, videoBox.getChildAt(0));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        web().getWebChromeClient().onHideCustomView();
        assertEquals(View.GONE, videoBox.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // A link to a file offers to download it.
        Dialog jsDialog = ShadowDialog.getLatestDialog();
        web().getDownloadListener().onDownloadStart("http://www.portal.example/images/news1.png", "", "", "image/png", 0);
        // The download prompt appears only after background work, so the loop settles up to 100
        // times until the latest dialog is no longer the page dialog captured just before.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == jsDialog; i++) {
            StandIn.settle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Back goes back in the page (and reloads it) while it can, then leaves; close leaves at once.
        web().setCanGoBack(true);
        // With canGoBack set, back goes back once and reloads, which together with the settings
        // window's refresh makes the reload count 2. The 200 ms idle lets delayed steps run, and
        // the screen stays open.
        activity.findViewById(R.id.back).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, web().getGoBackInvocations());
        assertEquals(2, web().getReloadInvocations());
        assertFalse(activity.isFinishing());
        // Close finishes the screen even though the page could still go back.
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void relatedNewsOpensFromAPageWithoutQuery() throws Exception {
        open();
        String next = "http://www.newsfeed.example/detail/20261214/2.html";
        // The related-news JSON carries the next article's url and an fr field; the started intent
        // must carry that url under the same extra that open uses.
        activity.new NewsJsInterface().relateNews("{\"url\":\"" + next + "\",\"fr\":1}");
        assertEquals(next, Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aFollowedLinkGoesIntoTheHistoryWithItsAddress() throws Exception {
        open();
        String next = "http://www.newsfeed.example/detail/20261214/2.html";
        android.webkit.WebView page = (android.webkit.WebView) activity.webView.getChildAt(0);
        // The title event comes after loadUrl, so the history entry must hold the second article's
        // address and title, not the address the screen opened with.
        page.loadUrl(next);
        web().getWebChromeClient().onReceivedTitle(page, "第二篇");
        WebsiteInfo saved = new HistoryStore(app, false).loadAll().get(0);
        assertEquals("第二篇", saved.getTitle());
        assertEquals(next, saved.getUrl());
    }

    /** One swipe over the article (the finger moves 300 px). */
    private void swipe() {
        // Both events share the down time. The finger goes from y=900 to y=600 at x=300 within 100
        // ms, and five seconds of idling let any delayed reaction run.
        long t = SystemClock.uptimeMillis();
        activity.webView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 900, 0));
        activity.webView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 600, 0));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private void signIn(String accid) {
        LoginInfo info = new LoginInfo();
        info.setAccid(accid);
        // Only the account id is set; that is enough for the article to show the reward circle and
        // for swipes to reach the server as 10001.
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
    }

    @Test
    public void readingEarnsTheReadingCoinsOnce() throws Exception {
        // Logged out, the article shows no reading reward and swiping asks the server nothing.
        open();
        assertEquals(View.GONE, activity.shimmerLayout.getVisibility());
        swipe();
        StandIn.settle();
        // The login store is still empty, so the earlier swipe ran with no account.
        assertNull(AccountManager.getInstance(app).loadLoginInfo(app));
        // Destroyed here because the next open replaces controller and activity, and @After only
        // closes the last one.
        controller.pause().stop().destroy();

        // Logged in, each swipe moves the circle a quarter on; the full circle earns the reading task's 10 coins.
        signIn("10001");
        open();
        assertEquals(View.VISIBLE, activity.shimmerLayout.getVisibility());
        // Three swipes make three quarters of the circle and pay nothing yet: 1260 is the
        // account's balance in the fresh server state, the same figure the timed-reading test
        // keeps.
        for (int i = 0; i < 3; i++) {
            swipe();
        }
        StandIn.settle();
        assertEquals(1260, fresh.state().coins("10001"));
        // The fourth swipe completes the circle: 1260 + 10 = 1270.
        swipe();
        StandIn.settle();
        assertEquals(1270, fresh.state().coins("10001"));

        // The circle then gives way to the "more coins" button and the reward hides; more swiping earns nothing more.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // After six seconds of idling the circle has given way; the four swipes that follow leave
        // the balance at 1270 and start no new screen.
        assertEquals(View.VISIBLE, activity.moreCoinsView.getVisibility());
        assertEquals(View.GONE, activity.shimmerLayout.getVisibility());
        for (int i = 0; i < 4; i++) {
            swipe();
        }
        StandIn.settle();
        assertEquals(1270, fresh.state().coins("10001"));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void readingForTheSetTimeReportsTheReadingTaskOnce() throws Exception {
        // The main screen runs under the article; the task list told the program how long "read 5 minutes" is.
        signIn("10001");
        // The main screen must exist and fetch the task list first, because that list sets
        // READ_NEWS_5_MINUTE, the threshold the article checks against.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        TaskManager.getInstance().requestTaskList(main.get());
        StandIn.settle();
        assertEquals("5", Setting.getParam(app, "READ_NEWS_5_MINUTE", "0"));

        // Four minutes read today: leaving an article reports nothing yet.
        long minute = 60 * 1000;
        // The saved value is the current time, an underscore and the read time in milliseconds: 4
        // × 60 000 = 240 000 ms is under the 5-minute threshold, so leaving the article reports
        // nothing.
        Setting.saveParam(app, "10001_read_minutes", System.currentTimeMillis() + "_" + 4 * minute);
        open();
        controller.pause().stop().destroy();
        StandIn.settle();
        assertEquals(0, fresh.state().taskStatus("10001", "READ_NEWS_5"));

        // Past five minutes, leaving the article makes the reading task's reward ready, once.
        Setting.saveParam(app, "10001_read_minutes", System.currentTimeMillis() + "_" + 6 * minute);
        // 6 × 60 000 = 360 000 ms passes five minutes: READ_NEWS_5 goes to status 2 while
        // READ_NEWS_10 stays 0.
        open();
        controller.pause().stop().destroy();
        StandIn.settle();
        assertEquals(2, fresh.state().taskStatus("10001", "READ_NEWS_5"));
        assertEquals(0, fresh.state().taskStatus("10001", "READ_NEWS_10"));
        // A third visit above the threshold leaves the status at 2 and the balance at 1260, so
        // reporting the task does not itself pay coins.
        open();
        controller.pause().stop().destroy();
        StandIn.settle();
        assertEquals(2, fresh.state().taskStatus("10001", "READ_NEWS_5"));
        assertEquals(1260, fresh.state().coins("10001"));
        // The main screen was built here, not by open, so the test closes it itself.
        main.pause().stop().destroy();
    }
}
