/*
 * Opens the app details page for the current default browser on the host's context, which must be
 * an Activity. The request code 14 lets that activity recognise the return.
 */
package com.oa.prirolin.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.oa.prirolin.SettingActivity;

/**
 * Confirm button of the default-browser prompt: opens the details page of the browser that is
 * now the default, where its defaults can be cleared (request 14 then offers this app).
 */
class ClearBrowserDialogClickListener implements DialogInterface.OnClickListener {
    final BrowserWebViewClient owner;
    final String defaultBrowser;

    ClearBrowserDialogClickListener(BrowserWebViewClient owner, String defaultBrowser) {
        this.owner = owner;
        this.defaultBrowser = defaultBrowser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // owner.host.context is cast to Activity, so this listener works only when the host was
        // created with an activity.
        SettingActivity.openAppDetails((Activity) owner.host.context, defaultBrowser, 14);
    }
}
