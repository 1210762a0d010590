/*
 * A click listener that flips the activity's requested orientation between landscape and portrait.
 * Any other requested orientation is left unchanged. BrowserChromeClient attaches it to the first
 * title bar's button in the fullscreen player, and the client's tab context must be an Activity.
 */
package com.oa.prirolin.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

class ToggleOrientationListener implements View.OnClickListener {
    final BrowserChromeClient client;

    ToggleOrientationListener(BrowserChromeClient c) {
        client = c;
    }


    @Override
    public void onClick(View v) {
        if (((Activity)(client.tab.context)).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ((Activity)(client.tab.context)).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (((Activity)(client.tab.context)).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ((Activity)(client.tab.context)).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
