/*
 * Dialog button listener that holds the main activity. Its onClick runs no code.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

class MainExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    MainExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }
}
