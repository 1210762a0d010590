/*
 * Resolves a pending JavaScript dialog as confirmed when this button is pressed. The page's script
 * stays blocked until the result is settled; a null JsResult makes the click do nothing.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final NewsDetailActivity.CustomWebChromeClient chromeClient;
    final JsResult result;

    JsConfirmClickListener(NewsDetailActivity.CustomWebChromeClient chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.result != null) {
            this.result.confirm();
        }
    }
}
