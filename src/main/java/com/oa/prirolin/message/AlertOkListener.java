/*
 * Confirm-button handler for a page alert dialog: it confirms the pending script result, then
 * finishes the activity if that was launched with confirmFinishActivity set to true.
 */
package com.oa.prirolin.message;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class AlertOkListener implements DialogInterface.OnClickListener {

    final IntegralActivity.WebChromeHandler chrome;
    final JsResult result;

    AlertOkListener(IntegralActivity.WebChromeHandler chrome, JsResult result) {
        this.chrome = chrome;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (result != null)
            result.confirm();
        if (chrome.activity.confirmFinish) {
            chrome.activity.finish();
        }
    }

}
