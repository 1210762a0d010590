/*
 * Drives NewsDetailActivity's share panel under Robolectric. openPanel builds the article screen
 * once per test and taps its share button, and choose taps one panel target and checks that the
 * panel closed. The first test walks every target in turn on one screen, ending with WeChat
 * installed. The second calls the current CustomShare's listener directly to check the daily share
 * reward against SampleAccount's coins.
 */
package cn.sharesdk.customshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.SampleAccount;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.NewsDetailActivity;
import com.oa.prirolin.util.UiThreadRunner;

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
 * The article screen's share panel (CustomShare): each target it shows does what the code says with no client
 * apps here, and a share that the share SDK reports finished is credited on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomShareTest {

    private static final String URL = "http://www.newsfeed.example/detail/20261214/1.html";

    /**
     * Signs in account 10001 for each test; its coin balance is read from account.state() before
     * and after a share.
     */
    @Rule
    public final SampleAccount account = new SampleAccount("10001", "13800000001", "WN10001", "12.80");
    private ActivityController<NewsDetailActivity> controller;
    private NewsDetailActivity activity;

    /**
     * Only tears down a screen that is still alive, so a test that already destroyed it does not
     * destroy it twice.
     */
    @After
    public void finish() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the article as a news item does and taps its share button. */
    private Dialog openPanel() {
        // Built once per test and reused, so each later openPanel only taps share again on the
        // same screen.
        if (controller == null) {
            Intent intent = new Intent(UiThreadRunner.getContext(), NewsDetailActivity.class);
            intent.putExtra("url", URL);
            controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
            activity = controller.get();
        }
        activity.findViewById(R.id.ll_ib_titlebar_share).performClick();
        // The share tap shows a new dialog, so the latest dialog shown is the panel.
        return ShadowDialog.getLatestDialog();
    }

    private void choose(int target) {
        Dialog panel = openPanel();
        panel.findViewById(target).performClick();
        // Runs posted main-thread work so the target's click finishes before the panel is checked
        // as closed.
        ShadowLooper.idleMainLooper();
        assertFalse(panel.isShowing());
    }

    @Test
    public void panelTargetsFromTheArticle() throws Exception {
        Dialog panel = openPanel();
        assertTrue(panel instanceof ShareDialog);
        // The article's panel has neither the screenshot nor the copy button.
        assertEquals(View.GONE, panel.findViewById(R.id.iv_share_screenshots).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.iv_share_copy).getVisibility());
        // Cancel closes the panel without sharing.
        panel.findViewById(R.id.tv_cancel).performClick();
        assertFalse(panel.isShowing());

        // No WeChat or QQ here: each says so and shares nothing.
        choose(R.id.iv_share_weixin);
        assertEquals(activity.getString(R.string.wechat_share_error), ShadowToast.getTextOfLatestToast());
        choose(R.id.iv_share_weixinpengyou);
        assertEquals(activity.getString(R.string.wechatment_share_error), ShadowToast.getTextOfLatestToast());
        choose(R.id.iv_share_qq);
        assertEquals(activity.getString(R.string.qq_share_error), ShadowToast.getTextOfLatestToast());
        choose(R.id.iv_share_qzone);
        assertEquals(activity.getString(R.string.qqzone_share_error), ShadowToast.getTextOfLatestToast());

        // Weibo: the page's picture is fetched first (the article has none), then the share goes to the share SDK.
        choose(R.id.iv_share_clipboard);
        assertEquals(activity.getString(R.string.share_background), ShadowToast.getTextOfLatestToast());
        // Polls up to 100 times at 50 ms, about five seconds in all, letting the picture fetch
        // finish off the main thread and its posted share run.
        for (int i = 0; i < 100 && !SinaWeibo.NAME.equals(CustomShare.sCurShareName); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(SinaWeibo.NAME, CustomShare.sCurShareName);

        // The system share sheet gets the page's title and link.
        choose(R.id.iv_share_more);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // EXTRA_TEXT must end with the link; whatever text comes before it is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(URL));

        // With WeChat installed the share goes to the share SDK, whose client answers; nothing is credited.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(new byte[] {1})};
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        int coins = account.state().coins("10001");
        choose(R.id.iv_share_weixin);
        assertEquals(Wechat.NAME, CustomShare.sCurShareName);
        // isShareing is back to false once the client has answered.
        assertFalse(CustomShare.isShareing);
        // Lets pending server calls finish, so a credit that should not happen would show in the
        // balance.
        StandIn.settle();
        assertEquals(coins, account.state().coins("10001"));
    }

    @Test
    public void finishedShareIsCreditedOnce() throws Exception {
        openPanel();
        int coins = account.state().coins("10001");
        // The share SDK reports the share finished while it runs: the reward is asked for, once a day.
        CustomShare.isShareing = true;
        CustomShare.curCustomShare.platformActionListener.onComplete(ShareSDK.getPlatform(Wechat.NAME), 9, null);
        StandIn.settle();
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        int credited = account.state().coins("10001");
        assertTrue(credited > coins);
        // A second finished share on the same day leaves the balance at the credited value.
        CustomShare.isShareing = true;
        CustomShare.curCustomShare.platformActionListener.onComplete(ShareSDK.getPlatform(Wechat.NAME), 9, null);
        StandIn.settle();
        assertEquals(credited, account.state().coins("10001"));
        // Reset so the static flag does not carry into the next test.
        CustomShare.isShareing = false;
    }
}
