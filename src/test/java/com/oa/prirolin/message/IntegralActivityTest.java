/*
 * Exercises IntegralActivity through the JavaScript bridge its WebView registers under "java_obj".
 * Each case opens the page via CacheManager.openIntegralActivity and replays the started intent
 * into a fresh activity. It then takes the bridge out of the shadow WebView and calls it as page
 * script would. Started screens, toasts and dialogs are read from Robolectric shadows after idling
 * the main looper. The SampleAccount rule supplies the signed-in account, and tests sign out
 * mid-way only after the signed-in paths are checked.
 */
package com.oa.prirolin.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.webkit.WebView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.SampleAccount;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.TaskActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.CacheManager;
import com.oa.prirolin.util.ConfirmDialog;
import com.prirolin.activity.ExchangeActivity;
import com.prirolin.activity.LoginActivity;

import cn.sharesdk.customshare.ShareDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The in-app web page (a banner's or the invite screen's link): it loads the URL, and its JS bridge, called by the
 * page, opens the task, exchange and invite screens, shares through the invite share panel or asks to sign in,
 * closes with a tip, and offers the page's downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {

    private static final String PAGE = "http://www.browser.example/API/Help/InviteRule.aspx";

    @Rule
    public final SampleAccount account = new SampleAccount("10001", "13800000001", "WN10001", "12.80");
    /**
     * Replaced on every open(), so finish() tears down only the last activity of a test.
     */
    private ActivityController<IntegralActivity> controller;
    private IntegralActivity activity;

    @After
    public void finish() {
        // Skipped when a bridge call has already led to the activity being destroyed.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the page as CacheManager does for a link, and returns the bridge the page calls. */
    private IntegralActivity.JsBridge open() {
        CacheManager.openIntegralActivity(account.app, PAGE, true);
        Intent intent = shadowOf(account.app).getNextStartedActivity();
        controller = Robolectric.buildActivity(IntegralActivity.class, intent).setup();
        activity = controller.get();
        // Looks up the object the activity added under "java_obj" and casts it to the bridge type.
        return (IntegralActivity.JsBridge) shadowOf(page()).getJavascriptInterface("java_obj");
    }

    private WebView page() {
        android.view.ViewGroup content = activity.findViewById(R.id.ll_webcontent);
        // The WebView is the first child of the first child of ll_webcontent; a change to that
        // nesting breaks this lookup.
        return (WebView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private String next() {
        // Idling first catches a start that was posted rather than made directly.
        // getNextStartedActivity consumes the intent and yields null when nothing started.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Registers a package under WeChat's package name in the shadow package manager, so code that
     * checks for that client finds it installed.
     */
    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(new byte[] {1})};
        shadowOf(account.app.getPackageManager()).installPackage(wechat);
    }

    @Test
    public void bridgeOpensScreensAndCloses() throws Exception {
        IntegralActivity.JsBridge bridge = open();
        assertEquals(PAGE, shadowOf(page()).getLastLoadedUrl());
        bridge.jumpDeal(1);
        assertEquals(TaskActivity.class.getName(), next());
        // jumpDeal(1) also finishes the page, so each later call needs a fresh open().
        assertTrue(activity.isFinishing());
        open().jumpDeal(2);
        assertEquals(ExchangeActivity.class.getName(), next());
        open().jumpDeal(3);
        assertEquals(MasterActivity.class.getName(), next());

        // Closing with a tip shows it.
        open().close("任务完成");
        ShadowLooper.idleMainLooper();
        assertEquals("任务完成", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Signed out: the exchange asks to sign in; sharing asks first, and its OK opens the sign-in screen.
        AccountManager.getInstance(account.app).logout(account.app);
        // Signed out, the exchange goes straight to LoginActivity with no dialog, unlike share
        // below.
        open().jumpDeal(2);
        assertEquals(LoginActivity.class.getName(), next());
        open().share();
        ShadowLooper.idleMainLooper();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ConfirmDialog);
        ask.findViewById(R.id.sure).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageDownloadIsOffered() throws Exception {
        open();
        // The arguments are URL, user agent, content disposition, MIME type and a length of 10.
        shadowOf(page()).getDownloadListener().onDownloadStart(
                "http://down.vendor.example/Resource/wnbrowser/guide.txt", "", "", "text/plain", 10);
        // Polls at most 100 times at 50 ms (about 5 s), because the offer is only posted after
        // work off the main thread. Each round idles the looper so that posts get run.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof ConfirmDialog); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void bridgeShareOpensTheInvitePanel() throws Exception {
        open().share();
        ShadowLooper.idleMainLooper();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof ShareDialog);
        // This panel hides the screenshot and copy targets.
        assertEquals(View.GONE, panel.findViewById(R.id.iv_share_screenshots).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.iv_share_copy).getVisibility());

        // No WeChat here: the panel says so and closes.
        panel.findViewById(R.id.iv_share_weixin).performClick();
        assertEquals(activity.getString(R.string.wechat_share_error), ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isShowing());

        // With WeChat, the invite card is drawn behind a loading dialog and goes to the share SDK.
        installWechat();
        // Reopened because the previous panel closed after the error.
        open().share();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_weixinpengyou).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // The same bounded poll. The loading dialog closing marks the end of drawing the card.
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(loading.isShowing());
    }
}
