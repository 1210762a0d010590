/*
 * Dialog button listener that does nothing, so pressing the button only closes the dialog; it is
 * created by LoginShareErrorTask.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

 class NoOpConfirmDialogListener implements DialogInterface.OnClickListener {
         final LoginShareErrorTask owner;

        NoOpConfirmDialogListener( LoginShareErrorTask owner ) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // do nothing
        }
    }
