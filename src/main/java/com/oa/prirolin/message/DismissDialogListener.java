/*
 * Cancel-button handler of the login prompt: it takes no action, so the web page screen stays
 * open.
 */
package com.oa.prirolin.message;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ShareOrLoginRunnable host;

    DismissDialogListener(ShareOrLoginRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
