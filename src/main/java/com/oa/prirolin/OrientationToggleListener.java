/*
 * Uses the chrome client's activity to flip its requested orientation each time the bound view is
 * clicked.
 */
package com.oa.prirolin;

import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Switches between landscape and portrait requested orientations.
 */
class OrientationToggleListener implements View.OnClickListener {
    final NewsDetailActivity.CustomWebChromeClient chromeClient;

    OrientationToggleListener(NewsDetailActivity.CustomWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(View v) {
        // Orientations other than plain landscape or portrait fall through both checks and are
        // left untouched, so a tap only toggles after one of the two has been set.
        if (this.chromeClient.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.chromeClient.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (this.chromeClient.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.chromeClient.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
