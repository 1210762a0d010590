/*
 * Click handler that reloads the panel's web view, and does nothing while that view is null.
 */
package com.oa.prirolin.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final WebViewPanel host;

    ReloadClickListener(WebViewPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (this.host.webView != null) {
            this.host.webView.reload();
        }

    }
}
