/*
 * Text watcher for NewTaskDialog that recolors a label according to whether the input field is
 * empty, loading the colors through the dialog's stored context.
 */
package com.oa.prirolin.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;

class ColorTextWatcher implements TextWatcher {
    final NewTaskDialog dialog;
    final EditText editText;
    final TextView textView;

    ColorTextWatcher(NewTaskDialog dialog, EditText editText, TextView textView) {

        this.dialog = dialog;
        this.editText = editText;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    //改变文字颜色
    @Override
    public void afterTextChanged(Editable s) {
        // Checks the watched field's whole text, not only the change; for example, typing one
        // character turns the label black, and deleting it turns it gray again.
        if (editText.getText().toString().length() > 0) {
            //修改color值
            textView.setTextColor(dialog.context.getResources().getColor(R.color.black));
        } else {
            textView.setTextColor(dialog.context.getResources().getColor(R.color.gray));
        }
    }
}
