/*
 * Keeps CommentDialog's character counter and post label color in step with the trimmed comment
 * length on every text change.
 */
package com.oa.prirolin.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.mobiletool.ToastUtils;

class CommentTextWatcher implements TextWatcher {
    final CommentDialog dialog;

    CommentTextWatcher(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the trimmed field text, so leading and trailing spaces are ignored.
        int length = dialog.commentEdit.getText().toString().trim().length();
        // Only warns with a toast and does not block input, so the count can go past 400, for
        // example showing 420/400.
        if (length >= 400) {
            ToastUtils.showToastResource(R.string.comment_large_error);
        }
        if (length > 0) {
            if (BaseApplication.isNightMode) {
                dialog.postText.setTextColor(Color.parseColor("#55aaec"));
            } else {
                dialog.postText.setTextColor(Color.parseColor("#f44b50"));
            }
        } else {
            if (BaseApplication.isNightMode) {
                dialog.postText.setTextColor(Color.parseColor("#4889BB"));
            } else {
                dialog.postText.setTextColor(Color.parseColor("#888888"));
            }
        }
        // For example, the text "hi " trims to two characters and shows 2/400.
        dialog.numberText.setText(length + "/400");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
