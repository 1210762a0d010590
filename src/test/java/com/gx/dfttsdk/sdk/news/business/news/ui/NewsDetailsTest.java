package com.gx.dfttsdk.sdk.news.business.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.StatisticsLog;
import com.gx.dfttsdk.sdk.news.bean.Video;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.business.gallery.ui.NewsDetailsGalleryActivity;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsIntentBuilder;
import com.gx.dfttsdk.sdk.news.business.video.ui.NewsDetailsVideoActivity;
import com.gx.dfttsdk.sdk.news.common.widget.gallerypreview.ImagePreviewActivity;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 2: a news item opens its detail screen through NewsIntentBuilder, and the screens show the stand-in's article.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest {

    /**
     * This address serves as the news url for every item that news builds.
     */
    private static final String ARTICLE = "https://mini.newsportal.example/a/toutiao_p1_0.html";

    @Rule
    public final FreshServer server = new FreshServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startSdk() {
        DFTTSdkNews.getInstance().init(app, DFTTSdkNewsConfig.getInstance());
    }

    /** Waits (up to 20 s) until what the screen fetched and parsed off the main thread shows. */
    static void await(Callable<Boolean> shown) throws Exception {
        // The loop settles at least once before it checks, so a screen that is already shown
        // passes after one round. When the deadline passes, await returns without failing and
        // leaves the failure to the caller's assertions.
        long deadline = System.currentTimeMillis() + 20000;
        do {
            StandIn.settle();
        } while (!shown.call() && System.currentTimeMillis() < deadline);
    }

    /** Waits until the article is in the web view. */
    public static void awaitArticle(final NewsDetailsNormalActivity page) throws Exception {
        // The article counts as shown once the WebView has received data through
        // loadDataWithBaseURL; before that, the shadow's record is null.
        await(() -> shadowOf(page.getNewsWebView()).getLastLoadDataWithBaseURL() != null);
    }

    /**
     * Only id, title, url and link type are set, which is all screenOf and most screens here need;
     * the gallery and video tests add a statistics log themselves.
     */
    private static News news(NewsLinkUIEnum linkUI) {
        News news = new News();
        news.setId("toutiao_p1_0");
        news.setTitle("城市地铁新线今日开通运营");
        news.setUrl(ARTICLE);
        news.setLinkUI(linkUI);
        return news;
    }

    /**
     * The simple name is what follows the last dot; for example,
     * "com.gx.dfttsdk.sdk.news.business.news.ui.NewsDetailsH5Activity" becomes
     * "NewsDetailsH5Activity".
     */
    private String screenOf(NewsLinkUIEnum linkUI) {
        Intent intent = NewsIntentBuilder.buildIntent(app, new Intent(), news(linkUI), "toutiao", false);
        if (intent == null) {
            return null;
        }
        String screen = intent.getComponent().getClassName();
        return screen.substring(screen.lastIndexOf('.') + 1);
    }

    @Test
    public void itemTypeChoosesTheDetailScreen() {
        assertEquals("NewsDetailsNormalActivity", screenOf(NewsLinkUIEnum.NEWS));
        // An item with no link type falls through to the H5 screen.
        assertEquals("NewsDetailsH5Activity", screenOf(null));
        assertEquals("NewsDetailsTopicActivity", screenOf(NewsLinkUIEnum.TOPIC));
        assertEquals("NewsDetailsVideoActivity", screenOf(NewsLinkUIEnum.VIDEO_LOCAL));
        assertEquals("NewsDetailsGalleryActivity", screenOf(NewsLinkUIEnum.GALLERY));
        assertEquals("AdsDetailsH5Activity", screenOf(NewsLinkUIEnum.AD));
        // A "refresh here" row opens nothing.
        assertNull(screenOf(NewsLinkUIEnum.REFRESH_LIST));
        // The last argument, true, must come back as EXTRA_NEWS_IS_SHOW_CLOSE, and the column tag
        // must come back as EXTRA_NEWS_TAG.
        Intent intent = NewsIntentBuilder.buildIntent(app, new Intent(), news(NewsLinkUIEnum.NEWS), "toutiao", true);
        assertEquals("toutiao", intent.getStringExtra(NewsDetailsNormalActivity.EXTRA_NEWS_TAG));
        assertTrue(intent.getBooleanExtra(NewsDetailsNormalActivity.EXTRA_NEWS_IS_SHOW_CLOSE, false));
    }

    @Test
    public void articleScreenShowsTheParsedArticle() throws Exception {
        Intent intent = NewsIntentBuilder.buildIntent(app, new Intent(), news(NewsLinkUIEnum.NEWS), "toutiao", false);
        NewsDetailsNormalActivity page = Robolectric.buildActivity(NewsDetailsNormalActivity.class, intent).setup().get();
        awaitArticle(page);
        String shown = shadowOf(page.getNewsWebView()).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.contains("城市地铁新线今日开通运营"));
        // The SDK strips the page's scripts and its "view the original" block before showing it.
        assertFalse(shown.contains("<script"));
        assertFalse(shown.contains("news_check"));
        // A picture tapped in the article (its script calls the page's bridge) opens the preview at that picture.
        page.getPresenter().new ImageJsBridge().openImage("https://img.dftt.example/pic/toutiao_p1_0_1.jpg");
        Intent preview = shadowOf(page).getNextStartedActivity();
        ImagePreviewActivity pictures = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        assertEquals("2/2", ((TextView) pictures.findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void topicScreenListsTheTopicsNews() throws Exception {
        Intent intent = NewsIntentBuilder.buildIntent(app, new Intent(), news(NewsLinkUIEnum.TOPIC), "toutiao", false);
        NewsDetailsTopicActivity page = Robolectric.buildActivity(NewsDetailsTopicActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals("今日热点专题", ((TextView) page.findViewById(R.id.dftt_title_tv_title)).getText().toString());
        ListView list = (ListView) page.findViewById(R.id.dftt_newsdetails_topic_xslhlv);
        assertTrue(list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    @Test
    public void galleryScreenShowsThePicturesWithCaptions() throws Exception {
        News item = news(NewsLinkUIEnum.GALLERY);
        // The gallery intent is built with the "tupian" column rather than "toutiao", and the item
        // carries a statistics log.
        item.setStatisticsLog(new StatisticsLog());
        Intent intent = NewsIntentBuilder.buildIntent(app, new Intent(), item, "tupian", false);
        NewsDetailsGalleryActivity page = Robolectric.buildActivity(NewsDetailsGalleryActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) page.findViewById(R.id.dftt_showphoto_viewpager);
        // The pager adapter is set only after the background load, so its absence means the
        // gallery is not shown yet.
        await(() -> pager.getAdapter() != null);
        // The article's four figures, then the page of more galleries.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("1/4", ((TextView) page.findViewById(R.id.dftt_showphoto_tv_index_simple)).getText().toString());
        TextView caption = (TextView) pager.getChildAt(0).findViewById(R.id.dftt_showphoto_tv_index);
        assertTrue(caption.getText().toString().contains("记者今天从有关部门了解到"));
        // The index follows the selected picture: a drag back, not yet let go, leaves the second one selected.
        TextView index = (TextView) page.findViewById(R.id.dftt_showphoto_tv_index_simple);
        pager.setCurrentItem(1, false);
        assertEquals("2/4", index.getText().toString());
        // A positive drag of a quarter width pulls toward the first picture. Because endFakeDrag
        // is never called, the selection stays on the second picture, and the index must still
        // read "2/4".
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth() / 4f);
        assertEquals("2/4", index.getText().toString());
    }

    @Test
    public void videoScreenSetsUpTheVideoAndListsRelatedOnes() throws Exception {
        News item = news(NewsLinkUIEnum.VIDEO_LOCAL);
        // The video item carries its own type, page url and video url.
        item.setType("shipin");
        item.setUrl("https://mini.newsportal.example/a/shipin_p1_0.html");
        Video video = new Video();
        video.setVideoUrl("https://video.dftt.example/v/shipin_p1_0.mp4");
        item.setVideo(video);
        item.setStatisticsLog(new StatisticsLog());
        Intent intent = NewsIntentBuilder.buildIntent(app, new Intent(), item, "shipin", false);
        NewsDetailsVideoActivity page = Robolectric.buildActivity(NewsDetailsVideoActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals(item.getTitle(), ((TextView) page.findViewById(R.id.tv_video_title)).getText().toString());
        // The column's other two videos; one opens its own video screen.
        ListView related = (ListView) page.findViewById(R.id.lv_related_videos);
        assertEquals(2, related.getAdapter().getCount());
        // The null view and id 0 are enough, because only position 0 picks the related video.
        related.performItemClick(null, 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailsVideoActivity.class.getName(), next.getComponent().getClassName());
    }
}
