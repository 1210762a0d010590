/*
 * Click handler that reloads whatever page the article web view holds; it keeps no state of its
 * own.
 */
package com.oa.prirolin;

import android.view.View;

class NewsDetailReloadClickListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    NewsDetailReloadClickListener(NewsDetailActivity newsDetailActivity) {
        activity = newsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.reload();
    }
}
