package com.gx.dfttsdk.sdk.news.business.open;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.sdk.news.NewsSdkStandIn;
import com.gx.dfttsdk.components.eventbus.ComponentsCustomerEvent;
import com.gx.dfttsdk.news.core_framework.utils.DeviceUtils;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.dfttmanager.DfttCacheManager;
import com.gx.dfttsdk.sdk.news.business.localcache.help.FavoriteDbHelper;
import com.gx.dfttsdk.sdk.news.business.open.statics.DFTTSdkStaticsManager;
import com.gx.dfttsdk.sdk.news.business.share.DfttShareUtils;
import com.gx.dfttsdk.sdk.news.common.helper.NewsIdEncoder;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: what a host gets from the SDK's open services once it started the SDK: the shared request parameters and
 * the detail page url for its own web view, the column-click statistic, the share panel, and clearing the user's data
 * on log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class DFTTSdkNewsWebviewAppendParamServiceTest extends NewsSdkStandIn {

    /**
     * Set by onEvent; it ends up holding the enum string of the last event received while this
     * test is registered.
     */
    private String cleared;


    /**
     * EventBus delivers on the posting thread by default, so cleared is already set when
     * delLoginInfo returns.
     */
    @Subscribe
    public void onEvent(ComponentsCustomerEvent event) {
        cleared = event.coreFrameworkEventEnum;
    }

    /**
     * Searches depth-first for a TextView whose whole text equals text. It returns performClick's
     * result, so a matching view with no click listener returns false, and the search goes on to
     * later siblings.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void hostGetsParamsUrlStatisticsAndLogOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start();

        // The common parameters, without the signature's ts and code.
        Map<String, String> params = DFTTSdkNewsWebviewAppendParamService.getHttpRequesstCommonParams();
        assertEquals("DFTTNEWSTEST", params.get("apptypeid"));
        assertEquals("testads", params.get("qid"));
        // Neither signature field may appear among the common parameters.
        assertFalse(params.containsKey("ts") || params.containsKey("code"));
        // The list variant must carry exactly the same keys.
        assertEquals(params.keySet(), DFTTSdkNewsWebviewAppendParamService.getHttpRequesstCommonParamList().keySet());

        // The detail url: every value present, missing ones as "null".
        String url = DFTTSdkNewsWebviewAppendParamService.getNewsDeatailsWebviewAppendUrl(
                "https://mini.newsportal.example/a/1.html", "toutiao", "3", "1", "0", "6", "0");
        assertTrue(url, url.startsWith("https://mini.newsportal.example/a/1.html?ttaccid=null&ime="));
        assertTrue(url, url.contains("&apptypeid=DFTTNEWSTEST&"));
        assertTrue(url, url.endsWith("&qid=testads&fr=toutiao&issdkqid=1&idx=3&pgnum=1&ishot=0&recommendtype=6&ispush=0&pushts=null&pushLabel=null"));

        // A column click reaches the server as a signed 10004 event.
        DFTTSdkStaticsManager.onNewsListColumnClick("toutiao", "头条");
        StandIn.settle();
        Map<String, Object> report = state.dfttReports.get(state.dfttReports.size() - 1);
        Map<?, ?> sent = (Map<?, ?>) report.get("params");
        assertEquals("10004", sent.get("event"));
        assertEquals("头条", sent.get("value"));
        assertEquals(true, report.get("signed"));

        // Sharing from a host screen: the panel's copy link puts the share page's link on the clipboard, its save
        // entry saves the item.
        DFTTSdkNews.getInstance().setUserId("u1001");
        News news = new News();
        news.setTitle("示例新闻");
        news.setUrl("https://mini.newsportal.example/a/1.html");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The item has no id yet, so the copied link must end with the device id; once the id is
        // set and a source is given, the link must end with the news id.
        new DfttShareUtils(host).shareNews(news);
        Dialog panel = ShadowDialog.getLatestDialog();
        click(panel.getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://share.dftt.example/s/" + DeviceUtils.getDeviceId(app),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // From an article's comment bar the link names the news.
        news.setId("toutiao_p1_0");
        new DfttShareUtils(host).shareNewsWithSource(news, "toutiao");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        assertEquals("https://share.dftt.example/s/toutiao_p1_0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        new DfttShareUtils(host).shareNews(news);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏");
        // The saved item is keyed by the encoded url, not by its id.
        assertTrue(FavoriteDbHelper.getInstance(app).isFavorite(NewsIdEncoder.encode(news.getUrl())));

        // Log-out: the user, the user's saved news and an event telling the SDK's parts.
        assertTrue(PrefsUtils.isLogin(app));
        // Registering only around this call makes cleared reflect the log-out event alone.
        EventBus.getDefault().register(this);
        DfttCacheManager.delLoginInfo(app);
        EventBus.getDefault().unregister(this);
        assertFalse(PrefsUtils.isLogin(app));
        assertFalse(FavoriteDbHelper.getInstance(app).isFavorite(NewsIdEncoder.encode(news.getUrl())));
        assertEquals("com.gx.dfttsdk.core.components.eventbus.CORE_FRAMEWORK_BRIDGE_CLEAR_USER_INFO", cleared);
    }

    @Test
    public void aSecondShareSendsItsOwnNews() throws Exception {
        start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DfttShareUtils share = new DfttShareUtils(host);
        // The same DfttShareUtils shares twice; the panel used each time is the latest dialog.
        for (String title : new String[]{"第一条", "第二条"}) {
            News news = new News();
            news.setTitle(title);
            news.setUrl("https://mini.newsportal.example/a/" + title + ".html");
            share.shareNews(news);
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        }
        // The started activity carries the share intent under EXTRA_INTENT, and its subject must
        // be the second title, not the first.
        Intent sent = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("第二条", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
