/*
 * Shows a column as a web page. The web view is built once and loaded the first time the page is
 * shown. After that it loads again only through onRefresh. The loaded flag is what stops repeated
 * show events from reloading, and release only scrolls back, keeping the loaded content.
 */
package com.gx.dfttsdk.sdk.news.business.news.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.common.widget.viewpage.ColumnPage;

/**
 * A search-word column in the news page's pager: the column's page in a web view.
 */
public class NewsWebPage extends ColumnPage {
    private final ColumnTag columnTag;
    private final WebView webView;
    /**
     * False until the first onRefresh; only onPageShown reads it.
     */
    private boolean loaded;

    public NewsWebPage(Context ctx, NewsFragment fragment, ColumnTag columnTag) {
        super(ctx);
        this.columnTag = columnTag;
        webView = new WebView(ctx);
        // Setting a plain WebViewClient makes links load inside this web view instead of being
        // handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public View getContentView() {
        return webView;
    }

    @Override
    public CharSequence getTitle() {
        return columnTag.getName();
    }

    @Override
    public void onPageShown() {
        if (!loaded) {
            onRefresh();
        }
    }

    public void onRefresh() {
        // The flag is set before loadUrl, so a load that fails is not retried by onPageShown; only
        // an explicit refresh loads the page again.
        loaded = true;
        webView.loadUrl(columnTag.getUrl());
    }

    /** Back to the top of the page. */
    public void release() {
        webView.scrollTo(0, 0);
    }
}
