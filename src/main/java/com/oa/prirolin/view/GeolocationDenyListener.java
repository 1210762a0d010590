/*
 * Dialog click handler that only dismisses the dialog; it calls no permission callback, so nothing
 * is granted from here.
 */
package com.oa.prirolin.view;

import android.content.DialogInterface;

/**
 * "Deny" button of the location prompt: closes it, so the page gets no location.
 */
class GeolocationDenyListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;

    GeolocationDenyListener(BrowserChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
