/*
 * Shows one news item's HTML page in a WebView that can play video. The News comes from a
 * parcelable intent extra, or else is rebuilt by NewsCacheHelper from a key given either by
 * ARouter field injection or as a string extra; with no source, the activity closes. When a News
 * is found, initWebView gives the WebView to the presenter and applies the font size, then loadUrl
 * gets the URL from PreloadHtmlUtils and tells the presenter whether back is enabled. Back
 * navigation steps through the WebView history before leaving. The lifecycle callbacks pause and
 * resume the WebView and its videos, and destroy it at the end.
 */
package com.gx.dfttsdk.sdk.news.business.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsDetailsH5Presenter;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsFontUtils;
import com.gx.dfttsdk.sdk.news.business.service.preload.PreloadHtmlUtils;
import com.gx.dfttsdk.news.core_framework.utils.ActivityStack;
import com.gx.dfttsdk.sdk.news.common.helper.NewsCacheHelper;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.widget.customer_webview.VideoEnabledWebView;
import com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib.SwipeBackLayout;
import com.gx.dfttsdk.sdk.news.global.GlobalConstants;

/**
 * 新闻详情页Activity组件
 * <ul>
 * <li>新闻详情页Activity组件</li>
 * </ul>
 *
 */
@Route(path = "/shdfttsdk_news/details_h5")
@RequiresPresenter(NewsDetailsH5Presenter.class)
public class NewsDetailsH5Activity extends BaseActivity<NewsDetailsH5Presenter> {
    /**
     * intent 参数
     */
    public static final String EXTRA_NEWS_INFO = "NEWS_INFO";
    /**
     * Route parameter filled by ARouter under the same key that initData also reads as a plain
     * string extra; it is checked before that extra.
     */
    @Autowired(name = "SHDFTTSDK_NEWS_DETAILS_H5_PARAM_NEWS_INFO")
    protected String newsInfoParam;
    private News news;
    private String newsInfoJson;
    private Intent intent;
    private PreloadHtmlUtils newsService;

    /**
     * True when the News was rebuilt from a cache key rather than parcelled; passed to getHtmlUrl
     * to choose the URL.
     */
    private boolean fromCache = false;
    private TextView backTextView, sizeTextView, closeTextView;
    VideoEnabledWebView webView;
    private ProgressBar progressBar3;


    private void initWebView() {
        NewsDetailsH5Presenter newsDetailsH5Presenter = getPresenter();
        newsDetailsH5Presenter.setWebView(webView);
        NewsFontUtils.applyFontSize(webView);
    }

    /**
     * 暂停播放视频
     */
    private void pauseVideos() {
        // Errors are swallowed because pausing videos is only best-effort cleanup during onPause.
        try {
            if (ObjectUtils.isEmpty(webView)) {
                return;
            }
            // The script walks every video element and pauses those still playing. Loading it as a
            // javascript: URL runs it in the current page without navigating away.
            String js = "javascript: " + "(function() {" + "var videos = document.getElementsByTagName('video');" + "for(var i=0; i<videos.length; i++){" + "if(!videos[i].paused){" + "videos[i].pause()" + "}" + "}})()";
            webView.loadUrl(js);

        } catch (Exception e) {
        }
    }

    final void closeActivity() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter handles expansion events from the delegate, such as retries.
        getDelegate().setExpansionListener(getPresenter());
        backTextView = (TextView) findView(R.id.dftt_newschilprimmaryddetail_tv_back);
        closeTextView = (TextView) findView(R.id.tv_multi_page_close);
        sizeTextView = (TextView) findView(R.id.dftt_newschilprimmaryddetail_tv_size);
        webView = (VideoEnabledWebView) findView(R.id.webview);
        progressBar3 = (ProgressBar) findView(R.id.progressBar);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reset on each initData so a previous cache load does not change URL selection.
        fromCache = false;
        ActivityStack.getInstance().addActivity(this);
        newsService = PreloadHtmlUtils.getInstance();
        intent = getIntent();
        news = intent.getParcelableExtra(EXTRA_NEWS_INFO);
        newsInfoJson = intent.getStringExtra("SHDFTTSDK_NEWS_DETAILS_H5_PARAM_NEWS_INFO");
        // Source priority is the parcelable extra, then the injected newsInfoParam, then the
        // string extra.
        if (ObjectUtils.isEmpty(news)) {
            if (!StringUtils.isEmpty(newsInfoParam)) {
                Logger.debug(newsInfoParam);
                fromCache = true;
                news = NewsCacheHelper.loadNews(newsInfoParam);
            } else if (!StringUtils.isEmpty(newsInfoJson)) {
                Logger.debug(newsInfoJson);
                fromCache = true;
                news = NewsCacheHelper.loadNews(newsInfoJson);
            } else {
                // Returns so the WebView is never set up when there is nothing to load.
                closeActivity(true);
                return;
            }
        }
        // The cache lookup can yield nothing, so the result is checked again before loading.
        if (ObjectUtils.isEmpty(news)) {
            closeActivity(true);
        } else {
            Logger.debug(news);
            if (!ObjectUtils.isEmpty(news)) {
                Logger.verbose(news);
                initWebView();
                loadUrl();
                // The swipe-back layout is given the WebView, and its callback steps back through
                // page history instead of only closing the screen.
                swipeHelper.getSwipeBackLayout().setWebView(webView);
                swipeHelper.getSwipeBackLayout().setOnWebViewGoBackCallBack(new SwipeBackLayout.OnWebViewGoBackCallBack() {
                    @Override
                    public void onGoBack() {
                        webView.goBack();
                    }
                });
            }
        }
    }

    public void handleBack() {
        // Same history-first rule as onBackPressed, available to callers outside the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int setupContentFrame() {
        return R.layout.shdsn_activity_news_detail_h5;
    }


    public void onLoadFinished() {


    }

    /**
     * 加载web链接
     */
    public void loadUrl() {
        String url = newsService.getHtmlUrl(this, news, fromCache);
        // Back is disabled when the URL contains either of the two configured fragments and
        // enabled otherwise.
        getPresenter().setBackEnabled(!StringUtils.contains(url, GlobalConstants.URL_FRAGMENT_1) && !StringUtils.contains(url, GlobalConstants.URL_FRAGMENT_2));
        Logger.debug("url>>" + url);
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailsH5Activity.this.onBackPressed();
            }
        });
        sizeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().changeFontSize();
            }
        });
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    /**
     * 显示关闭页面按钮
     */
    public void applyFontSizes() {
        // Despite its name, this method makes the close button visible, and it does nothing if the
        // views are not bound yet.
        if (ObjectUtils.isEmpty(closeTextView)) {
            return;
        }
        if (View.VISIBLE != closeTextView.getVisibility()) {
            closeTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏关闭页面按钮
     */
    public void hideCloseView() {
        if (ObjectUtils.isEmpty(closeTextView)) {
            return;
        }
        if (View.GONE != closeTextView.getVisibility()) {
            closeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取webView
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * 获取进度条
     */
    public ProgressBar getProgressBar() {
        return progressBar3;
    }

    /**
     * 获取news
     */
    public News getNews() {
        return news;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (!ObjectUtils.isEmpty(webView)) {
            // Destroyed and nulled so that later onPause or onResume calls skip the WebView
            // through their null checks.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!ObjectUtils.isEmpty(webView)) {
            // pauseTimers is process-wide for WebView, so onResume must call resumeTimers to
            // restart JavaScript timers.
            webView.onPause();
            webView.pauseTimers();
        }
        // pauseVideos checks for a null WebView itself, so it is safe to call after the WebView is
        // destroyed.
        pauseVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ObjectUtils.isEmpty(webView)) {
            // Resumes timers before the WebView itself, the reverse of the order used in onPause.
            webView.resumeTimers();
            webView.onResume();
        }
    }


}
