package com.oa.prirolin;

import android.view.View;

/**
 * Switches between landscape (0) and portrait (1) requested orientations.
 */
class OrientationToggleListener implements View.OnClickListener {
    final NewsDetailActivity.CustomWebChromeClient chromeClient;

    OrientationToggleListener(NewsDetailActivity.CustomWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(View v) {
        // Any other requested orientation, such as unspecified, is left as it is, so the click
        // then does nothing.
        if (this.chromeClient.activity.getRequestedOrientation() == 0) {
            this.chromeClient.activity.setRequestedOrientation(1);
        } else if (this.chromeClient.activity.getRequestedOrientation() == 1) {
            this.chromeClient.activity.setRequestedOrientation(0);
        }
    }
}
