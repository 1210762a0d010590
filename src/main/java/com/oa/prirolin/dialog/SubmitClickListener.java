/*
 * Confirm handler for NewTaskDialog that forwards the typed URL and then closes the dialog.
 */
package com.oa.prirolin.dialog;

import android.view.View;
import android.widget.EditText;

class SubmitClickListener implements View.OnClickListener {
    final NewTaskDialog dialog;
    //拿到url
    final EditText editText;

    SubmitClickListener(NewTaskDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String url = editText.getText().toString();
        // The text is not trimmed, so a space-only entry is forwarded; an empty field or a missing
        // listener only closes the dialog.
        if (dialog.listener != null && url != null && !url.equals("")) {
            dialog.listener.onSubmit(url);
        }
        //关闭dialog的弹出
        dialog.dismiss();
    }
}
