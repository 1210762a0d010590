/*
 * Negative-button listener for JavaScript dialogs: a click cancels the page's pending JsResult,
 * and a null result is skipped; the owner is kept but not used here.
 */
package com.oa.prirolin.view;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    final JsResult result;

    CancelClickListener(BrowserChromeClient b, JsResult r) {
        owner = b;
        result = r;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (result != null)
            result.cancel();
    }
}
