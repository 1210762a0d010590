/*
 * Opens a recommended news item in a new NewsDetailActivity, passing its URL and its source type
 * as extras.
 */
package com.oa.prirolin;

import android.content.Intent;

import com.oa.prirolin.entity.RecomendNewsInfo;
import com.oa.prirolin.util.UiThreadRunner;

class NewsUrlOpener implements Runnable {
    final NewsDetailActivity.NewsJsInterface jsInterface;
    final RecomendNewsInfo newsInfo;

    NewsUrlOpener(NewsDetailActivity.NewsJsInterface jsInterface, RecomendNewsInfo newsInfo) {
        this.jsInterface = jsInterface;
        this.newsInfo = newsInfo;
    }

    @Override
    public void run() {
        // Carries the query part of the current page's URL over to the recommended news URL
        String url1 = this.newsInfo.getUrl() + (this.jsInterface.activity.url.indexOf("?") >= 0 ? this.jsInterface.activity.url.substring(this.jsInterface.activity.url.indexOf("?"), this.jsInterface.activity.url.length()) : "");
        // Example: a current page "a.html?uid=7" and a news URL "b.html" give "b.html?uid=7". When
        // the current URL has no "?", the news URL is used unchanged.
        Intent intent = new Intent(UiThreadRunner.getContext(), NewsDetailActivity.class);
        intent.putExtra("url", url1);
        intent.putExtra("newsType", this.newsInfo.getFr());
        // The new page is started from the current activity, so it stacks above it.
        this.jsInterface.activity.startActivity(intent);
    }
}
