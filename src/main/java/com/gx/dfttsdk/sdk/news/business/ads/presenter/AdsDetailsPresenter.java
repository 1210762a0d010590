/*
 * Sets up a web view for the ad page and wires its clients back to the attached screen. Page start
 * shows the progress bar and progress updates fill it. Page finish hides the bar and shows or
 * hides the close button depending on whether the view has history to go back to.
 */
package com.gx.dfttsdk.sdk.news.business.ads.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gx.dfttsdk.sdk.news.business.ads.ui.AdsDetailsH5Activity;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;

/**
 * The ad page's web view: its load progress in the screen's bar, links opening in the same view, and
 * the close button shown once the page has gone on to another one.
 */
public class AdsDetailsPresenter extends BasePresenter<AdsDetailsH5Activity> {

    public void bindWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load every link itself instead of passing it
                // to another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every callback checks getView first, because the screen may no longer be
                // attached when a page event arrives.
                if (getView() == null) {
                    return;
                }
                getView().getProgressBar().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getView() == null) {
                    return;
                }
                getView().getProgressBar().setVisibility(View.GONE);
                // canGoBack is true only after the view has moved past its first page, so the
                // close button appears from the second page on.
                if (view.canGoBack()) {
                    getView().showCloseButton();
                } else {
                    getView().hideCloseButton();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (getView() == null) {
                    return;
                }
                getView().getProgressBar().setProgress(newProgress);
            }
        });
    }
}
