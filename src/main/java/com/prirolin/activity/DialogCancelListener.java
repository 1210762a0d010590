/*
 * Dialog button listener for ExchangeActivity that cancels the dialog it is attached to, whatever
 * button index is passed.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ExchangeActivity activity;

    /**
     * 对话框取消按钮取消监听
     */
    DialogCancelListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // cancel() rather than dismiss() also fires the dialog's cancel listener, if one is set.
        dialogInterface.cancel();
    }
}
