/*
 * Drives a news detail screen. A worker thread fetches the article HTML with Jsoup, strips scripts
 * and some elements, and records every image URL. The cleaned markup is then loaded into the
 * WebView with the article URL as its base. The first finished, errored or fully progressed page
 * load injects an image-click script and requests ads; either ad outcome fills the hot-news list
 * and then starts the comment fragment and the related-news request. Lifecycle callbacks handle
 * event-bus registration and reading-time statistics, and event messages are passed to the comment
 * manager and reapply the font size.
 */
package com.gx.dfttsdk.sdk.news.business.news.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;
import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringHelper;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.StatisticsLog;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.bean.temp.AdsViewItem;
import com.gx.dfttsdk.sdk.news.business.ads.presenter.AdsImpressionManager;
import com.gx.dfttsdk.sdk.news.business.ads.presenter.AdsRequestManager;
import com.gx.dfttsdk.sdk.news.business.navigation.AppNavigator;
import com.gx.dfttsdk.sdk.news.business.broadcast.download.DownloadTracker;
import com.gx.dfttsdk.sdk.news.business.comment.presenter.NewsCommentManager;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentBottomView;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsDetailsNormalActivity;
import com.gx.dfttsdk.sdk.news.business.service.preload.PreloadHtmlUtils;
import com.gx.dfttsdk.sdk.news.business.statics.help.StatisticsHelper;
import com.gx.dfttsdk.sdk.news.common.settings.SettingsHelper;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.widget.dialog.ShareDialog;
import com.gx.dfttsdk.sdk.news.common.widget.gallerypreview.ImagePreviewActivity;
import com.gx.dfttsdk.sdk.news.common.widget.ninegridview.ImageInfo;
import com.gx.dfttsdk.sdk.news.global.GlobalConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Presenter for NewsDetailsNormalActivity. init must run first, because it stores the handler,
 * WebView, news and source tag that the later background, message and page callbacks read.
 */
public class NewsDetailsNormalPresenter extends BasePresenter<NewsDetailsNormalActivity> implements ActivityDelegate.ExpansionListener {


    /**
     * The `what` code sent by the background loader once parsing has ended, whether it succeeded
     * or not; handleMessage reacts to it by loading the cleaned page.
     */
    public static final int MSG_LOAD_CONTENT = 1000;
    /**
     * 新增频道栏的高度
     */
    private float channelAddHeight = 0;

    private ShareDialog inputDialog;

    private boolean isResumed = true;

    /**
     * 是否已记录过统计
     */
    private boolean isStatsRecorded = false;

    /**
     * Guards onPageLoaded so that script injection and the ad request happen only once per
     * presenter. Three separate page callbacks may each report completion.
     */
    private boolean pageLoaded = false;


    /**
     * Selects which branch openTarget takes and so how its Object argument is cast: a String URL
     * for photos, a News for details and ads.
     */
    public enum ActivityType {
        ACTIVITY_PHOTO, ACTIVITY_NEWS_DETAILS, ACTIVITY_ADS
    }


    PreloadHtmlUtils newsService = PreloadHtmlUtils.getInstance();

    News news;

    /**
     * Parsed and cleaned article page. It is written by the worker thread in loadContentAsync and
     * read by setupWebView; it stays null until a fetch succeeds.
     */
    Document document;

    Handler handler;

    /**
     * Hot-news list built from ad results. The same instance is handed to the view, and requestAds
     * clears it first so that repeated requests do not pile up.
     */
    LinkedList<News> newsList = new LinkedList<>();

    NewsCommentManager commentManager = new NewsCommentManager();

    /**
     * Absolute image URLs in document order. openTarget uses their positions to pick the gallery's
     * starting page.
     */
    ArrayList<String> imageUrls = new ArrayList<>();

    private WebView webView;


    private String sourceTag = "";


    /**
     * Clears the old image list on the calling thread, then fetches and parses on a freshly
     * created single-thread executor. The load message is sent even after an IOException;
     * setupWebView then skips the load if document is still null.
     */
    private void loadContentAsync(final News news) {
        imageUrls.clear();
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url_ = "";
                    url_ = newsService.getHtmlUrl(getContext(), news, false);
                    document = Jsoup.connect(url_).get();
                    // Removes every script element, the element with id news_check, and every div
                    // whose class attribute starts with pswp, before the markup is reused.
                    document.select("script").remove();
                    document.select("#news_check").remove();
                    document.select("div[class^=pswp]").remove();
                    Elements elements;
                    for (Element element : document.select("img[src]")) {
                        // absUrl resolves a relative src against the page's base URI, so the list
                        // holds full URLs; Jsoup returns an empty string when it cannot resolve
                        // one.
                        String url = element.absUrl("src");
                        imageUrls.add(url);

                    }
                    // The text of the first div with id content is given to the comment manager as
                    // its share channel. This happens only when such a div exists.
                    if (!ObjectUtils.isEmpty(commentManager)) {
                        elements = document.select("div[id=content]");

                        if (!ObjectUtils.isEmpty(elements)) {
                            Element element = elements.first();
                            if (!ObjectUtils.isEmpty(element))
                                commentManager.setShareChannel(element.text());

                        }
                    }
                } catch (IOException e) {

                }
                handler.sendEmptyMessage(MSG_LOAD_CONTENT);
            }
        });
    }


    /**
     * Exposed to page JavaScript under the name imagelistener by setupWebView; the injected click
     * script calls openImage with the tapped image's src.
     */
    public class ImageJsBridge {
        @JavascriptInterface
        public void openImage(String url) {
            // WebView runs JavaScript-interface methods on its own background thread, not the UI
            // thread. Nothing happens when the view has no news.
            News news_ = getView().getNews();
            if (!ObjectUtils.isEmpty(news_)) {
                StatisticsHelper.reportEvent(getView(), "detail", "20004", news_.getUrl());
                openTarget(ActivityType.ACTIVITY_PHOTO, url, sourceTag);
            }
        }

    }

    /**
     * Starts the primary comment fragment before asking for related news. On success, the returned
     * list is cast to LinkedList and appended to the view.
     */
    final void requestNewsList() {
        if (!ObjectUtils.isEmpty(commentManager)) {
            commentManager.initPrimaryFragment();
        }
        NewsDataManager.getInstance().requestRelatedNews(getView(), (ColumnTag) null, news.getType(), news.getUrl(), new RequestCallback() {
            @Override
            public void onError(String errorCode, String msg, @Nullable Response response, @Nullable Exception e) {


            }

            @Override
            public void onSuccess(Object returnValue, Object extra, @Nullable Response response) {
                LinkedList<News> moreNews = (LinkedList<News>) returnValue;
                getView().addNewsList(moreNews);
            }
        });
    }

    // Makes every image in the page call back into ImageJsBridge when clicked
    private void injectImageClickScript() {
        // Each img onclick passes this.src, which is the resolved absolute url. It matches the
        // resolved entry stored in imageUrls.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistener.openImage(this.src);      }  }})()");
    }

    /**
     * Reached from onPageFinished, onReceivedError and onProgressChanged at 100. The flag is set
     * after the check, so only the first call does the work.
     */
    private void onPageLoaded() {
        if (!pageLoaded) {
            injectImageClickScript();
            requestAds();
        }
        pageLoaded = true;
    }


    @Override
    public void onDestroy() {
        isResumed = false;
        if (eventBus.isRegistered(this))
            eventBus.unregister(this);

        super.onDestroy();

    }

    /**
     * Reports each ad at most once: items already marked exposed are skipped. getLocalVisibleRect
     * is true when any part of the view is on screen, and it overwrites the passed rect with that
     * visible area.
     */
    public void markAdsVisible(Rect rect, CopyOnWriteArrayList<AdsViewItem> items) {

        if (!ObjectUtils.isEmpty(rect) && !ObjectUtils.isEmpty(items)) {
            for (AdsViewItem item : items) {
                View view = item.getView();
                if (!ObjectUtils.isEmpty(view) && !item.isExposed() && view.getLocalVisibleRect(rect)) {
                    item.setExposed(true);
                    AdsImpressionManager.getInstance().reportExposure(item.getAd());

                }
            }

        }
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded();

        }

        /**
         * Normalizes the URL, then checks two prefixes in order. A blocked-prefix link is consumed
         * and nothing loads; a download-prefix link goes to DownloadTracker with the news source.
         * Any other URL falls through to the default, which lets the WebView load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            Logger.d("shouldOverrideUrlLoading>>" + s);
            boolean isOverrided = false;
            String url = StringHelper.normalize(s);

            if (StringHelper.startsWith(url, GlobalConstants.BLOCKED_URL_PREFIX)) {
                isOverrided = true;
            } else if (StringHelper.startsWith(url, GlobalConstants.DOWNLOAD_URL_PREFIX)) {
                DownloadTracker.getInstance().download(getView(), getView().getNews().getSource(), url);
                isOverrided = true;
            } else {

                isOverrided = super.shouldOverrideUrlLoading(view, url);
            }

            return isOverrided;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            onPageLoaded();

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abort any load that hits a certificate error instead of
            // continuing.
            handler.cancel();

        }
    }

    class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                onPageLoaded();
                Logger.d("newProgress>>" + newProgress);
            }


        }
    }

    /**
     * On MSG_LOAD_CONTENT it loads the cleaned page and scrolls the view back to the top; other
     * codes are ignored.
     */
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_LOAD_CONTENT:
                setupWebView();
                getView().scrollToTop();

                break;

            default:
                break;
        }
    }

    /**
     * Configures the comment manager for NEWS with the view's tag and news, and binds the bottom
     * bar to the two comment containers. The listener rechecks comment visibility when the primary
     * list shows and scrolls to the top on refresh.
     */
    public void initComment(FragmentManager fragmentManager, CommentBottomView commentBottomView) {

        commentManager.configure(fragmentManager, NewsCommentManager.CommentTypeEnum.NEWS, getView().getNewsTag(), getView().getNews());
        commentManager.bindBottomView(getView(), commentBottomView, R.id.fl_news_comment, R.id.fl_news_only_comment);
        commentManager.setStateListener(new NewsCommentManager.CommentStateListener() {
            @Override
            public void onPrimaryShown() {

                getView().checkCommentVisibility();

            }

            @Override
            public void onSecondaryShown() {

            }

            @Override
            public void onRefresh() {
                getView().scrollToTop();

            }
        });
    }

    /**
     * Both loads start at once: the WebView shows the live URL straight away, while the background
     * parse later replaces it through loadDataWithBaseURL.
     */
    public void init(WebView webView, News news, String sourceTag) {
        handler = getView().getHandler();
        this.webView = webView;
        this.news = news;
        this.sourceTag = sourceTag;

        loadContentAsync(this.news);

        webView.loadUrl(this.news.getUrl());
    }


    /**
     * Acts only when the news carries a statistics log. The exposure event is sent once per
     * presenter, but the reading timer restarts on every call; onResume uses this to resume timing
     * without reporting exposure again.
     */
    public void recordStatistics(News news) {


        if (!ObjectUtils.isEmpty(news.getStatisticsLog())) {

            if (!isStatsRecorded)
                StatisticsHelper.reportEvent(getView(), "detail", StatisticsHelper.CODE_EXPOSURE, news.getId());
            StatisticsHelper.startReading(getView(), news);
            isStatsRecorded = true;

        }
    }

    public void handleExpansion(RequestViewExpansionEnum type) {

        if (ObjectUtils.isEmpty(type))
            return;
    }

    /**
     * For photos, the gallery starts at the position of the tapped URL. If the URL appears more
     * than once the last match wins, and if it is not found the index stays 0; for example, with
     * [a, b, a] and a tapped, CURRENT_ITEM is 2. Both news branches record the current article as
     * the source in the target's statistics log and start the built intent only when it is
     * non-empty.
     */
    public void openTarget(ActivityType type, Object object, String tag) {

        final Intent intent = new Intent();

        Intent intent_;
        switch (type) {
            case ACTIVITY_PHOTO:
                // Nothing opens when no images were collected or the URL is empty.
                if (ObjectUtils.isEmpty(imageUrls) || ObjectUtils.isEmpty(object))
                    return;

                String url = (String) object;
                ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                ImageInfo info;
                int index = 0;
                for (int i = 0; i < imageUrls.size(); i++) {
                    String url_ = imageUrls.get(i);
                    boolean sameUrl = StringHelper.equals((CharSequence) url, (CharSequence) url_);
                    if (sameUrl) {
                        index = i;
                    }

                    info = new ImageInfo();

                    info.setBigImageUrl(url_);
                    info.setThumbnailUrl(url_);
                    imageInfos.add(info);
                }
                intent.setClass(getView(), ImagePreviewActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageInfos);
                bundle.putInt("CURRENT_ITEM", index);

                intent.putExtras(bundle);

                startActivity(intent);

                break;

            case ACTIVITY_NEWS_DETAILS:
                News news = (News) object;
                StatisticsLog log = news.getStatisticsLog();
                log.setFromNews(getView().getNews());
                intent_ = NewsIntentBuilder.buildIntent(getView(), intent, news, tag, true);
                if (!ObjectUtils.isEmpty(intent_))
                    startActivity(intent_);


                break;
            case ACTIVITY_ADS:

                if (!ObjectUtils.isEmpty(object)) {
                    news = (News) object;
                    log = news.getStatisticsLog();
                    log.setFromNews(getView().getNews());
                    news.setStatisticsLog(log);

                    intent_ = NewsIntentBuilder.buildIntent(getView(), intent, news, tag, true);
                    if (!ObjectUtils.isEmpty(intent_))
                        startActivity(intent_);
                }

                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(@NonNull NewsDetailsNormalActivity viewDelegate, Bundle savedInstanceState) {
        super.onCreate(viewDelegate, savedInstanceState);
        // Reads the added-channel-bar height from resources, in pixels, once the view exists.
        this.channelAddHeight = getView().getResources().getDimension(R.dimen.shdsn_activity_news_channel_add_height);


    }


    /**
     * True closes the activity through the view; false goes back through AppNavigator.
     */
    public void setCommentBarVisible(boolean isVisible) {


        if (isVisible) {

            getView().closeActivity(true);

        } else {

            AppNavigator.getInstance().goBack();

        }
    }

    @Override
    public void onExpansion(Object param) {

        // The parameter is cast without a check, so any object that is not a
        // RequestViewExpansionEnum throws ClassCastException here.
        handleExpansion((RequestViewExpansionEnum) param);

    }


    public void setCommentEnabled(boolean isEnabled) {
        if (!ObjectUtils.isEmpty(commentManager))
            commentManager.setNightMode(isEnabled);
    }


    /**
     * Re-registers for events. If statistics were already recorded, the previous reading session
     * is stopped before a new one starts, and the font size is reapplied because it may have
     * changed while paused.
     */
    @Override
    public void onResume() {
        isResumed = true;
        if (!eventBus.isRegistered(this))
            eventBus.register(this);

        if (isStatsRecorded) {
            StatisticsHelper.stopReading();
            recordStatistics(getView().getNews());
        }
        NewsFontUtils.applyFontSize(getView().getNewsWebView());
        super.onResume();
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
        // Stops the reading timer so that time spent paused is not counted; onResume starts it
        // again.
        StatisticsHelper.stopReading();

    }

    public void initInputDialog() {
        // The dialog opens with the current setting turned into a string. A choice saves the
        // returned id as the new setting and reapplies the font size to the WebView.
        inputDialog = new ShareDialog(getView(), "" + SettingsHelper.getSetting());
        inputDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(String id) {
                SettingsHelper.saveSetting(id, appContext, eventBus);
                NewsFontUtils.applyFontSize(getView().getNewsWebView());
            }
        });
        inputDialog.show();
    }

    /**
     * Success or failure both hand the list to the view and then call requestNewsList, so related
     * news and comments load even when ads fail.
     */
    public void requestAds() {
        newsList.clear();
        AdsRequestManager.getInstance().requestAds(this, AdsRequestManager.AdsRequestType.NORMAL_DETAIL, null, news.getType(), news.getUrl(), "", new AdsRequestManager.AdsRequestListener() {
            @Override
            public void onError(String errorCode, String msg) {
                Logger.d("code>>" + errorCode + "\t msg>>" + msg);

                getView().setHotNewsList(newsList);

                requestNewsList();

            }

            @Override
            public void onSuccess(ArrayList<News> arrayList, ArrayList<News> list2, String hotNewsMark, String refreshMkey, String refreshTime, AdsRequestManager.AdsRequestType requestType) {
                if (!ObjectUtils.isEmpty(arrayList)) {
                    // Each ad records the current article as its source in its statistics log and
                    // has its column tag cleared before joining the hot list.
                    for (News news : arrayList) {
                        StatisticsLog log = news.getStatisticsLog();
                        log.setFromNews(NewsDetailsNormalPresenter.this.news);
                        news.setColumnTag((ColumnTag) null);
                        news.setStatisticsLog(log);

                    }

                    newsList.addAll(arrayList);
                }
                getView().setHotNewsList(newsList);

                requestNewsList();

            }
        });

    }

    /**
     * Does nothing until a document has been parsed. The bridge and both clients are installed
     * only on API 17 and above, and wide-viewport plus overview mode fit the page to the screen
     * width. The article URL is used as the base so that relative links and images resolve.
     */
    public void setupWebView() {
        if (!ObjectUtils.isEmpty(document) && !ObjectUtils.isEmpty(webView)) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.addJavascriptInterface(new ImageJsBridge(), "imagelistener");
                webView.setWebViewClient(new PageWebViewClient());
                webView.setWebChromeClient(new ProgressChromeClient() {

                });

            }
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.loadDataWithBaseURL(news.getUrl(), document.toString(), "text/html", "utf-8", null);
        }
    }

    /**
     * Reloads the primary comment list when a comment manager exists.
     */
    public void refreshComments() {
        if (!ObjectUtils.isEmpty(commentManager))
            commentManager.refreshPrimaryList();
    }

    /**
     * The comment manager sees every event first. Font-size changes are then reapplied to the
     * WebView, and a finish event closes the activity.
     */
    @Override
    public void onEventMainThread(EventMessage messageEvent) {
        if (!ObjectUtils.isEmpty(commentManager))
            commentManager.onEventMainThread(messageEvent);
        switch (messageEvent.type) {
            case CONFIG_FONT_SIZE_CHANGE:

                NewsFontUtils.applyFontSize(getView().getNewsWebView());
                break;
            case ACTIVITY_NEWS_INFO_FINISH:
                getView().closeActivity(true);
                break;

            default:
                break;
        }

    }

    /**
     * True when there is no comment manager; otherwise it returns the negation of
     * tryToggleComments, which may also toggle the comment view.
     */
    public boolean isCommentEmpty() {

        return !ObjectUtils.isEmpty(commentManager) ? !commentManager.tryToggleComments() : true;
    }

    /**
     * The share, comment and favourite recorders each report a "detail" event with their own fixed
     * code and the current news URL, and do nothing when the view has no news.
     */
    public void recordShareStat() {
        News news = getView().getNews();
        if (!ObjectUtils.isEmpty(news))
            StatisticsHelper.reportEvent(getView(), "detail", "20006", news.getUrl());
    }

    public void recordCommentStat() {
        News news = getView().getNews();
        if (!ObjectUtils.isEmpty(news))
            StatisticsHelper.reportEvent(getView(), "detail", "20003", news.getUrl());
    }

    public void recordFavoriteStat() {
        News news = getView().getNews();
        if (!ObjectUtils.isEmpty(news))
            StatisticsHelper.reportEvent(getView(), "detail", "20005", news.getUrl());
    }


}
