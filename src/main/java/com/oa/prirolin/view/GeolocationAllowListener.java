/*
 * Dialog click handler that answers a pending geolocation permission request for one origin with a
 * grant, using the callback and origin kept from construction.
 */
package com.oa.prirolin.view;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/**
 * "Allow" button of the location prompt: grants the page's origin access to the location for
 * this session.
 */
class GeolocationAllowListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    final GeolocationPermissionsCallback callback;
    final String origin;

    GeolocationAllowListener(BrowserChromeClient owner, GeolocationPermissionsCallback callback, String origin) {
        this.owner = owner;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            // Arguments are the origin, allow true and retain false, so the grant is not kept
            // beyond the current page.
            callback.invoke(origin, true, false);
        }
    }
}
