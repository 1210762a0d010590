/*
 * Positive-button listener for JavaScript dialogs: a click confirms the page's pending JsResult,
 * and a null result is skipped; the owner is kept but not used here.
 */
package com.oa.prirolin.view;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    final JsResult result;

    ConfirmClickListener(BrowserChromeClient b, JsResult r) {
        owner = b;
        result = r;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (result != null)
            result.confirm();
    }
}
