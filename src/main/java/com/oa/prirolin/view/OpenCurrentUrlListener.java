/*
 * Click handler that opens the panel web view's current URL through the host's openExternal.
 */
package com.oa.prirolin.view;

import android.view.View;

class OpenCurrentUrlListener implements View.OnClickListener {
    final WebViewPanel host;

    OpenCurrentUrlListener(WebViewPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.openExternal(this.host.webView.getUrl());
    }
}
