/*
 * Runs on the UI thread after the page bridge reports page text, and decides whether to reward and
 * count a search. Both the keyword and the URL flag must be non-empty, and they must appear in the
 * text and the current URL. The host must also be in searching mode.
 */
package com.oa.prirolin.view;

import android.text.TextUtils;

import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.account.CoinTaskApi;

class SearchAdCheckTask implements Runnable {
    final String text;
    final String keyword;
    final WebViewController.JsBridge holder;
    final String urlKeyword;

    SearchAdCheckTask(WebViewController.JsBridge holder, String text, String keyword, String urlKeyword) {
        this.holder = holder;
        this.text = text;
        this.keyword = keyword;
        this.urlKeyword = urlKeyword;
    }

    @Override
    public void run() {
        String url = this.holder.controller.webView.getUrl();
        if (this.text != null && !TextUtils.isEmpty(this.keyword) && this.text.contains(this.keyword) && !TextUtils.isEmpty(this.urlKeyword) && url != null && url.contains(this.urlKeyword)) {
            // Reward and count are gated separately: the coin request is skipped while isPlaying
            // is set, and the count while isUpdating is set.
            if (!BaseApplication.isPlaying && this.holder.controller.host.isSearching) {
                CoinTaskApi.addTaskCoinsWithCallback("Search", "", this.holder.controller.context, new SearchResultCallback(this));
            }

            if (!BaseApplication.isUpdating && this.holder.controller.host.isSearching) {
                this.holder.controller.recordSearchCount();
            }
        }

    }
}
