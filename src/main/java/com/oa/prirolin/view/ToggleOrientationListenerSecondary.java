/*
 * The same toggle as the primary listener, attached by BrowserChromeClient to the second title
 * bar's button. Landscape becomes portrait and portrait becomes landscape, while other requested
 * orientations stay as they are. The tab context must be an Activity.
 */
package com.oa.prirolin.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

class ToggleOrientationListenerSecondary implements View.OnClickListener {
    final BrowserChromeClient client;

    ToggleOrientationListenerSecondary(BrowserChromeClient c) {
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
