/*
 * Drives a MainActivity tab under Robolectric. Text typed in the address box and sent with Go is
 * turned into a url, and the assertions read that url back from the shadow of the system web view
 * inside the tab. The helpers share the activity field set by start, and tab() always reads the
 * pager's current page, so each check sees the tab the last action used. Web view callbacks (the
 * chrome client, the web view client and the download listener) are invoked directly on the
 * shadow. Their effects are read from the tab's views, dialogs, toasts, Setting and started
 * services.
 */
package com.oa.prirolin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.DownLoadService;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/**
 * One browser tab of the main screen: what the address box opens, the bottom bar's back and forward, and how the
 * tab answers what its web view reports (progress, JavaScript dialogs, a link to a file).
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPanelTest {

    /**
     * A url whose last path segment is a file name, which the download prompt quotes.
     */
    private static final String FILE_URL = "http://down.vendor.example/Resource/wnbrowser/wnbrowser.mp4";

    private MainActivity activity;

    /** The main screen as the welcome screen starts it. */
    private void start() throws Exception {
        StandIn.server();
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        StandIn.settle();
    }

    /** Types text into the home page's address box and presses Go. */
    private void type(String text) throws Exception {
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        box.setText(text);
        // Go is sent as the editor action, the same path the keyboard's Go key takes.
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        StandIn.settle();
    }

    private WebViewPanel tab() {
        return activity.getPageManager().getCurrentPage();
    }

    /** The system web view inside the tab's X5 web view, as the platform sees it. */
    private android.webkit.WebView systemView() {
        // The first child of the tab's web view is the android.webkit.WebView that Robolectric can
        // shadow.
        return (android.webkit.WebView) tab().getWebView().getChildAt(0);
    }

    private ShadowWebView page() {
        return Shadows.shadowOf(systemView());
    }

    private String shown(int id) {
        return ((TextView) tab().getContentView().findViewById(id)).getText().toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void typedAddressLoads() throws Exception {
        start();
        type("www.example.com");
        assertEquals("http://www.example.com", page().getLastLoadedUrl());
        assertEquals("www.example.com", shown(R.id.search_text));
        // Loading moves the pager to page 2, the page backAndForward also starts from.
        assertEquals(2, activity.getPageManager().getViewPager().getCurrentItem());
    }

    @Test
    public void typedWordsSearch() throws Exception {
        start();
        type("hello world");
        // The words go into the search url form-encoded, so the space becomes +.
        assertEquals("https://m.baidu.com/?from=YOUR_PARTNER_ID&word=hello+world", page().getLastLoadedUrl());
        assertEquals(activity.getString(R.string.web_search) + "hello world", shown(R.id.search_text));
        activity.findViewById(R.id.item_5).performClick();
        type("salt & pepper");
        // The & becomes %26, so it does not split the query.
        assertEquals("https://m.baidu.com/?from=YOUR_PARTNER_ID&word=salt+%26+pepper", page().getLastLoadedUrl());
        activity.findViewById(R.id.item_5).performClick();
        type("c# 教程");
        // The # becomes %23, and the Chinese word becomes its UTF-8 bytes in percent form.
        assertEquals("https://m.baidu.com/?from=YOUR_PARTNER_ID&word=c%23+%E6%95%99%E7%A8%8B", page().getLastLoadedUrl());
    }

    /** Schemes typed twice are cut to one; a host with two dots is an address, fewer dots are searched. */
    @Test
    public void addressOrSearchRules() throws Exception {
        start();
        String[][] cases = {
                {"https://http://www.example.com", "http://www.example.com"},
                {"http://https://www.example.com", "http://www.example.com"},
                {"https://www.example.com/a", "https://www.example.com/a"},
                {"https://www.example.com/go?to=http://m.example.com", "https://www.example.com/go?to=http://m.example.com"},
                {"news.example.com/go?to=http://m.example.com", "http://news.example.com/go?to=http://m.example.com"},
                {"news.example.com/today", "http://news.example.com/today"},
                {"example.com", "https://m.baidu.com/?from=YOUR_PARTNER_ID&word=example.com"},
        };
        for (String[] c : cases) {
            // As between the searches in typedWordsSearch, item_5 is tapped before each case.
            activity.findViewById(R.id.item_5).performClick();
            type(c[0]);
            // Each case's input is the assert message, so a failure names it.
            assertEquals(c[0], c[1], page().getLastLoadedUrl());
        }
    }

    /** Back and forward step through the page's history; without one they fall back to the pager's pages. */
    @Test
    public void backAndForward() throws Exception {
        start();
        type("www.example.com");
        // The shadow's history is filled by hand with two entries, the second one current.
        page().pushEntryToHistory("http://www.example.com");
        page().pushEntryToHistory("http://www.example.com/next");
        View back = activity.findViewById(R.id.item_1);
        View forward = activity.findViewById(R.id.item_2);
        // Back moves to the first entry, and forward returns to /next. A second forward has no
        // entry, so the pager stays at 2. Back then reaches the first entry, and the next back,
        // with no earlier entry, moves the pager to 1.
        back.performClick();
        assertEquals("http://www.example.com", systemView().getUrl());
        forward.performClick();
        assertEquals("http://www.example.com/next", systemView().getUrl());
        forward.performClick();
        assertEquals(2, activity.getPageManager().getViewPager().getCurrentItem());
        back.performClick();
        back.performClick();
        assertEquals(1, activity.getPageManager().getViewPager().getCurrentItem());
    }

    /** The bar runs while the page loads; progress from the page ends it and the finished page shows. */
    @Test
    public void progressThenFinishedPage() throws Exception {
        start();
        type("www.example.com");
        ProgressBar bar = (ProgressBar) tab().getContentView().findViewById(R.id.progressbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The web view stays hidden while the bar runs.
        assertEquals(View.INVISIBLE, tab().getWebView().getVisibility());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // With no progress from the page at all, the bar has reached 95 after half a second of
        // main-looper time.
        assertEquals(95, bar.getProgress());
        page().getWebChromeClient().onProgressChanged(systemView(), 30);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Only 100 ends the bar; after 30 it was still showing.
        page().getWebChromeClient().onProgressChanged(systemView(), 100);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(100, bar.getProgress());
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, tab().getWebView().getVisibility());

        // The web view is hidden again by hand, so the next check shows that onPageFinished alone
        // makes it visible.
        tab().getWebView().setVisibility(View.INVISIBLE);
        page().pushEntryToHistory("http://www.example.com/");
        page().getWebViewClient().onPageFinished(systemView(), "http://www.example.com/");
        assertEquals(View.VISIBLE, tab().getWebView().getVisibility());
        assertEquals(systemView().getTitle(), shown(R.id.search_text));
        // The finished url is also kept in Setting under CurrentWebviewUrl.
        assertEquals("http://www.example.com/", Setting.getParam(activity, "CurrentWebviewUrl", ""));
    }

    @Test
    public void javaScriptAlertAndConfirm() throws Exception {
        start();
        type("www.example.com");
        boolean[] confirmed = new boolean[1];
        // The JsResult's listener copies the final result into confirmed, so the dialog's answer
        // can be read.
        JsResult alertResult = new JsResult(r -> confirmed[0] = r.getResult());
        // Returning true means the tab shows its own dialog for the alert.
        assertTrue(page().getWebChromeClient().onJsAlert(systemView(), "http://www.example.com", "a < b", alertResult));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.IeConfirmDlg), dialogText(alert, R.id.tv_tips));
        assertEquals("a < b", dialogText(alert, R.id.content_text));
        alert.findViewById(R.id.sure).performClick();
        // Sure confirms the JsResult and closes the dialog.
        assertTrue(confirmed[0]);
        assertFalse(alert.isShowing());

        JsResult confirmResult = new JsResult(r -> confirmed[0] = r.getResult());
        assertTrue(page().getWebChromeClient().onJsConfirm(systemView(), "http://www.example.com", "Leave?",
                confirmResult));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.IeSelectDlg), dialogText(confirm, R.id.tv_tips));
        assertEquals("Leave?", dialogText(confirm, R.id.content_text));
        confirm.findViewById(R.id.cancel).performClick();
        // Cancel cancels the confirm's JsResult.
        assertTrue(Shadows.shadowOf(confirmResult).wasCancelled());
    }

    /**
     * A link loads in the page, which hands what it can't show to the tab's download listener; the tab asks the
     * server for the type: a page is refused with a toast, a file is offered.
     */
    @Test
    public void fileLinkIsOfferedForDownload() throws Exception {
        start();
        type("www.example.com");
        // An active Wi-Fi network is set before any download is offered.
        Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // An html type is refused with a toast, and no dialog is shown.
        page().getDownloadListener().onDownloadStart(AppConfig.lawsUrl, "", "", "text/html", 1024);
        StandIn.settle();
        assertEquals(activity.getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // false means the web view loads the file link itself, rather than the tab taking it over.
        assertFalse(page().getWebViewClient().shouldOverrideUrlLoading(systemView(), FILE_URL));
        page().getDownloadListener().onDownloadStart(FILE_URL, "", "", "video/mp4", 1024);
        StandIn.settle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("下载提示", dialogText(prompt, R.id.tv_tips));
        // The prompt quotes the url's last path segment as the file name.
        assertEquals("确定要下载「wnbrowser.mp4」吗？", dialogText(prompt, R.id.content_text));
        prompt.findViewById(R.id.sure).performClick();
        // Sure starts DownLoadService with the link as its url extra.
        Intent download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        assertEquals(FILE_URL, download.getStringExtra("url"));
    }
}
