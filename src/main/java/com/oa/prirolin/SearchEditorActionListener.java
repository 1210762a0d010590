package com.oa.prirolin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Starts a search when the keyboard action or the Enter key is used, and clears the input first.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 4 is the send IME action and 66 is the Enter key code; any other action is left
        // unhandled.
        if (i != 4 && (keyEvent == null || keyEvent.getKeyCode() != 66)) {
            return false;
        }
        if (!(this.activity.searchInput.getText() == null || this.activity.searchInput.getText().equals(""))) {
            String query = this.activity.searchInput.getText().toString();
            if (!TextUtils.isEmpty(query)) {
                this.activity.searchInput.setText("");
                this.activity.search(query);
            }
        }
        // The event counts as consumed even when the input is empty, so nothing else reacts to it.
        return true;
    }
}
