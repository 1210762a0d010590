/*
 * Reaches the activity through the web chrome client it was created with, and toggles that
 * activity's requested orientation.
 */
package com.oa.prirolin;

import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Toggles between landscape and portrait requested orientation on each tap.
 */
class OrientationToggleClickListener implements View.OnClickListener {
    final NewsDetailActivity.CustomWebChromeClient chromeClient;

    OrientationToggleClickListener(NewsDetailActivity.CustomWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(View view) {
        // Only an activity already locked to landscape or portrait toggles. Any other requested
        // orientation, such as unspecified or sensor, matches neither branch, so the tap changes
        // nothing.
        if (this.chromeClient.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.chromeClient.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (this.chromeClient.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.chromeClient.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
