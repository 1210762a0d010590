/*
 * Keeps the feedback screen's counter in step with the suggestion box by writing the box's current
 * length over 200 after every edit; it reads the length only and never trims the text.
 */
package com.oa.prirolin;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the suggestion holds, against the box's limit of 200.
 */
class SuggestionTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    SuggestionTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each change, so pasting 250 characters shows "250/200".
        activity.wordCountText.setText(s.length() + "/200");
    }
}
