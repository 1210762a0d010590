/*
 * Cancels a running download from its progress dialog's button: it stops the task's HTTP request
 * if one was started, then closes the dialog.
 */
package com.oa.prirolin.control;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
    final DownloadTask    task;

    CancelClickListener(DownloadTask task){  this.task=task; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (task.handler != null)
        	task.handler.cancel(true);
        dialog.cancel();
    }
}
