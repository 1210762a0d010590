/*
 * Dialog button handler that cancels the dialog, so its cancel listener, if one is set, also runs.
 */
package com.oa.prirolin.util;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
