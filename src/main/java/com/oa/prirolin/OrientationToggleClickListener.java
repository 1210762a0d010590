package com.oa.prirolin;

import android.view.View;

/**
 * Toggles between landscape (0) and portrait (1) requested orientation on each tap.
 */
class OrientationToggleClickListener implements View.OnClickListener {
    final NewsDetailActivity.CustomWebChromeClient chromeClient;

    OrientationToggleClickListener(NewsDetailActivity.CustomWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(View view) {
        // Unspecified or sensor orientations are not changed by this click.
        if (this.chromeClient.activity.getRequestedOrientation() == 0) {
            this.chromeClient.activity.setRequestedOrientation(1);
        } else if (this.chromeClient.activity.getRequestedOrientation() == 1) {
            this.chromeClient.activity.setRequestedOrientation(0);
        }
    }
}
