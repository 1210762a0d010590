/*
 * Keeps the url and context captured when the prompt was built. On the click it hands both to
 * JsonUtils.startDownload and then closes the dialog.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm button of the "no Wi-Fi" prompt: starts the download over mobile data.
 */
final class MobileDataConfirmListener implements DialogInterface.OnClickListener {
    final String url;
    final Context context;

    MobileDataConfirmListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JsonUtils.startDownload(url, context);
        // The dialog is dismissed only after startDownload has returned on this thread.
        dialog.dismiss();
    }
}
