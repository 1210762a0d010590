/*
 * Shows an ad's web page in a VideoEnabledWebView for a News passed in through the launching
 * intent. The web view is handed to AdsDetailsPresenter, which the annotation attaches. Back steps
 * through web history, and a second back within two seconds also closes the screen; the close
 * button finishes at once.
 */
package com.gx.dfttsdk.sdk.news.business.ads.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.ads.presenter.AdsDetailsPresenter;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsFontUtils;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.widget.customer_webview.VideoEnabledWebView;

@RequiresPresenter(AdsDetailsPresenter.class)
public class AdsDetailsH5Activity extends BaseActivity<AdsDetailsPresenter> {

    /**
     * Intent extra key under which the caller puts the News as a Parcelable.
     */
    public static final String EXTRA_NEWS_INFO = "NEWS_INFO";

    private TextView backText;
    private TextView closeText;
    private VideoEnabledWebView webView;
    private ProgressBar progressBar2;
    private Intent intent;
    private News news;

    private long lastBackPressTime = 0;

    /**
     * Finishes directly, without stepping back through the web history.
     */
    final void closeActivity() {
        finish();
    }

    /**
     * Hands the web view to the presenter and applies the font settings to it.
     */
    private void initWebView() {
        getPresenter().bindWebView(webView);
        NewsFontUtils.applyFontSize(webView);
    }


    @Override
    protected void initView(Bundle bundle) {
        getDelegate().attach(getPresenter());

        backText = (TextView) findView(R.id.dftt_newschilprimmaryddetail_tv_back);

        closeText = (TextView) findView(R.id.tv_multi_page_close);

        webView = (VideoEnabledWebView) findView(R.id.webview);

        progressBar2 = (ProgressBar) findView(R.id.progressBar);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
        news = intent.getParcelableExtra(EXTRA_NEWS_INFO);
        Logger.info(news);
        // When the extra is missing nothing is bound or loaded; loadNewsUrl depends on news being
        // set first, so calling it earlier would dereference a null news.
        if (!ObjectUtils.isEmpty(news)) {
            initWebView();
            loadNewsUrl();
        }
    }

    @Override
    protected int setupContentFrame() {
        return R.layout.shdsn_activity_ads_detail_h5;
    }

    public void loadNewsUrl() {
        String url = news.getUrl();
        Logger.debug("url>>" + url);
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    /**
     * Checks for a null view first and only touches visibility when it would change.
     */
    public void showCloseButton() {
        if (!ObjectUtils.isEmpty(closeText) && closeText.getVisibility() != View.VISIBLE)
            closeText.setVisibility(View.VISIBLE);
    }

    public void hideCloseButton() {
        if (!ObjectUtils.isEmpty(closeText) && closeText.getVisibility() != View.GONE)
            closeText.setVisibility(View.GONE);

    }

    public WebView getWebView() {
        return webView;
    }

    public ProgressBar getProgressBar() {
        return progressBar2;
    }

    public News getNews() {
        return news;
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Every back press with history goes back one page; the activity also closes only when the
        // previous recorded press was at most 2000 ms ago. E.g. presses at t=0 and t=1500 go back
        // twice and then close, while t=0 and t=2500 only go back twice. The initial value 0 means
        // the first press never closes.
        if (webView.canGoBack()) {
            webView.goBack();
            if (now - lastBackPressTime <= 2000L) {
                super.onBackPressed();
            } else {
                lastBackPressTime = System.currentTimeMillis();
            }
        } else {
            // With no web history, back behaves normally and leaves the activity.
            super.onBackPressed();
        }
    }

}
