package com.gx.dfttsdk.sdk.news.business.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.google.gson.JsonObject;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.StatisticsLog;
import com.gx.dfttsdk.sdk.news.bean.User;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsIntentBuilder;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsDetailsNormalActivity;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsDetailsTest;
import com.gx.dfttsdk.sdk.news.common.helper.NewsIdEncoder;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 5: the article's comments (NewsCommentListFragment, added by NewsCommentManager) come from the stand-in page by
 * page; a comment opens CommentDetailActivity, whose replies page too; a like and a reply reach the stand-in, which
 * keeps them, and show; a liked comment can still be answered with a mention.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentsTest {

    @Rule
    public final FreshServer server = new FreshServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private String newsKey;

    @Before
    public void startSdk() {
        DFTTSdkNews.getInstance().init(app, DFTTSdkNewsConfig.getInstance());
        DFTTSdkNews.getInstance().setShowCommentLogic(true).setShowCommentReplyView(true);
        User user = new User();
        user.setId("reader1");
        user.setNickName("读者一");
        PrefsUtils.saveUser(app, user);
        newsKey = NewsIdEncoder.encode("toutiao_p1_0");
    }

    /** The article as a list hands it on: with its statistics log. */
    private NewsDetailsNormalActivity article() throws Exception {
        News news = new News();
        news.setId("toutiao_p1_0");
        news.setNewsId("toutiao_p1_0");
        news.setTitle("城市地铁新线今日开通运营");
        news.setType("toutiao");
        news.setUrl("https://mini.newsportal.example/a/toutiao_p1_0.html");
        news.setLinkUI(NewsLinkUIEnum.NEWS);
        news.setStatisticsLog(new StatisticsLog());
        Intent intent = NewsIntentBuilder.buildIntent(app, new Intent(), news, "toutiao", false);
        NewsDetailsNormalActivity page = Robolectric.buildActivity(NewsDetailsNormalActivity.class, intent).setup().get();
        NewsDetailsTest.awaitArticle(page);
        // The web view finishes showing the article (the device's part), which brings the ads, the related news and
        // the comments.
        WebView web = page.getNewsWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, news.getUrl());
        StandIn.settle();
        return page;
    }

    private static Map<String, JsonObject> kept(FreshServer server, String newsKey) {
        return server.state().dfttComments.get(newsKey);
    }

    @Test
    public void commentsPageAndAReplyAndALikeReachTheServer() throws Exception {
        NewsDetailsNormalActivity page = article();
        ListView comments = (ListView) page.findViewById(R.id.dftt_comment_dolv);
        // 25 comments: the first page has 20, the bottom of the article brings the other 5, then no more.
        assertEquals(20, comments.getAdapter().getCount() - comments.getFooterViewsCount());
        page.getPresenter().refreshComments();
        StandIn.settle();
        assertEquals(25, comments.getAdapter().getCount() - comments.getFooterViewsCount());
        assertEquals("已无更多评论", ((TextView) page.findViewById(R.id.dftt_newscomment_tv_prom)).getText().toString());

        // The newest comment opens its detail with its replies, 20 a page.
        comments.getAdapter().getView(0, null, comments).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        CommentDetailActivity replies = Robolectric.buildActivity(CommentDetailActivity.class, detail).setup().get();
        StandIn.settle();
        ListView list = (ListView) replies.findViewById(R.id.dftt_comment_xlv);
        int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
        assertEquals(20, list.getAdapter().getCount() - rows);
        replies.onLoadMore();
        StandIn.settle();
        assertEquals(25, list.getAdapter().getCount() - rows);

        // A like counts once on the server.
        replies.findViewById(R.id.iv_zan).performClick();
        StandIn.settle();
        assertEquals(1, kept(server, newsKey).get(newsKey + "_c0").get("ding").getAsInt());
        assertEquals("1", ((TextView) replies.findViewById(R.id.tv_zan_number)).getText().toString());

        // A reply written in the bar is kept by the server under the comment, and shows first.
        replies.findViewById(R.id.dftt_commentdetail_fab).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_comment).setText("说得好");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        StandIn.settle();
        JsonObject reply = null;
        for (JsonObject c : kept(server, newsKey).values()) {
            if ("说得好".equals(c.get("content").getAsString())) {
                reply = c;
            }
        }
        assertEquals(newsKey + "_c0", reply.get("reviewto").getAsString());
        assertEquals("reader1", reply.get("userid").getAsString());
        assertEquals("城市地铁新线今日开通运营", reply.get("title").getAsString());
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("说得好", ((TextView) first.findViewById(R.id.tv_commenttext)).getText().toString());

        // The liked comment can still be answered with a mention, from a reply row's "回复".
        first.findViewById(R.id.tv_reply).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_comment).setText("同意");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        StandIn.settle();
        View mention = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("同意", ((TextView) mention.findViewById(R.id.tv_commenttext)).getText().toString());
    }
}
