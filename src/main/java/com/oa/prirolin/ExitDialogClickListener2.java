/*
 * Finishes MainActivity when the dialog button it is attached to is pressed, whatever button index
 * is reported.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

class ExitDialogClickListener2 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
