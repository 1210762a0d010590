/*
 * Click handler that closes the given NewTaskDialog without submitting anything.
 */
package com.oa.prirolin.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final NewTaskDialog dialog;

    CancelClickListener(NewTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //关闭弹出框
        dialog.dismiss();
    }
}
