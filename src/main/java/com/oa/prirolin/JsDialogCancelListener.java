/*
 * Cancels the pending JavaScript dialog result when the attached button is clicked, letting the
 * waiting script continue with a negative answer. Nothing happens when no JsResult was supplied.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsDialogCancelListener implements DialogInterface.OnClickListener {
    final NewsDetailActivity.CustomWebChromeClient chromeClient;
    final JsResult result;

    JsDialogCancelListener(NewsDetailActivity.CustomWebChromeClient chromeClient, JsResult jsResult) {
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
