/*
 * Empty dialog button listener for PayWayListActivity; pressing its button only closes the dialog.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

class NoOpPayWayDialogListener implements DialogInterface.OnClickListener {
     final PayWayListActivity activity;

    NoOpPayWayDialogListener( PayWayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
