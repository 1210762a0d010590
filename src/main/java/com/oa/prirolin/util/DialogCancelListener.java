/*
 * Dialog button handler that cancels the dialog it belongs to, so any cancel listener on that
 * dialog also runs.
 */
package com.oa.prirolin.util;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
