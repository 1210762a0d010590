/*
 * Resolves a pending JavaScript dialog as cancelled when this button is pressed. The page's script
 * waits until cancel or confirm is called; a null JsResult makes the click a no-op.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsCancelClickListener implements DialogInterface.OnClickListener {
    final NewsDetailActivity.CustomWebChromeClient chromeClient;
    final JsResult result;

    JsCancelClickListener(NewsDetailActivity.CustomWebChromeClient chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.result != null) {
            this.result.cancel();
        }
    }
}
