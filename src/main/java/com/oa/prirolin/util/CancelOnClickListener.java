/*
 * Dialog button listener that cancels its dialog no matter which button was pressed.
 */
package com.oa.prirolin.util;

import android.content.DialogInterface;

final class CancelOnClickListener implements DialogInterface.OnClickListener {
    CancelOnClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int paramInt) {
        dialogInterface.cancel();
    }
}
