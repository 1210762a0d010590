/*
 * Dialog click handler whose only action is to dismiss the dialog it is attached to, whatever
 * button index it receives, so nothing else is opened or changed.
 */
package com.oa.prirolin.view;

import android.content.DialogInterface;

/**
 * Cancel button of the default-browser prompt: only closes it, and the QQ login link is not
 * opened.
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final BrowserWebViewClient owner;

    EmptyDialogClickListener(BrowserWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
