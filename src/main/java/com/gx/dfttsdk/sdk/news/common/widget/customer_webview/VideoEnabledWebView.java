/*
 * A WebView for the detail page that only forwards the three standard constructors, so it can be
 * inflated from layouts with or without a default style attribute.
 */
package com.gx.dfttsdk.sdk.news.common.widget.customer_webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 详情页用的WebView（网页里的视频在页面内播放）
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
