/*
 * Runs a news page in a WebView and keeps the detail screen's controls in step with it. setWebView
 * must be called first: it sets up the WebView and installs two callbacks that only touch the
 * screen while getView() is non-null. A page start shows the progress bar, progress updates fill
 * it, and a finished load picks between applyFontSizes and hideCloseView from backEnabled and the
 * WebView's back history. changeFontSize reuses the stored webView, so it depends on setWebView
 * having run.
 */
package com.gx.dfttsdk.sdk.news.business.news.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsDetailsH5Activity;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.settings.SettingsHelper;

/**
 * 网页新闻详情：网页加载进度、网页内后退时显示“关闭”、字号切换
 */
public class NewsDetailsH5Presenter extends BasePresenter<NewsDetailsH5Activity> implements ActivityDelegate.ExpansionListener {

    private WebView webView;
    /** 页面地址带返回标记时为false：此时不提供“关闭”按钮 */
    private boolean backEnabled = true;

    /**
     * The settings let the page run its scripts and use DOM storage, and fit it to the screen
     * width through the wide viewport and overview mode.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Callbacks can arrive when getView() gives null; in that case nothing is touched
                // and no error is raised.
                if (getView() == null) {
                    return;
                }
                ProgressBar progressBar = getView().getProgressBar();
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getView() == null) {
                    return;
                }
                // 网页内已跳转过（能后退）时显示“关闭”，可一步离开（页面的applyFontSizes即显示“关闭”）
                if (backEnabled && view.canGoBack()) {
                    getView().applyFontSizes();
                } else {
                    getView().hideCloseView();
                }
                getView().onLoadFinished();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (getView() == null) {
                    return;
                }
                ProgressBar progressBar = getView().getProgressBar();
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // At 42 the bar stays visible with 42 filled; at 100 or more it is hidden.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    /**
     * 字号换到下一档（小→标准→大→特大→小），保存并用到网页上
     */
    public void changeFontSize() {
        // The next level is the current one plus one, wrapped by FONT_SIZE_COUNT; with four
        // levels, level 3 becomes (3 + 1) % 4 = 0, the smallest. Then the saved level is applied
        // to the WebView.
        SettingsHelper.saveSetting(String.valueOf((SettingsHelper.getSetting() + 1) % SettingsHelper.FONT_SIZE_COUNT),
                getView(), eventBus);
        NewsFontUtils.applyFontSize(webView);
    }

    @Override
    public void onExpansion(Object param) {
        // 网页页没有重新加载的提示层
    }
}
