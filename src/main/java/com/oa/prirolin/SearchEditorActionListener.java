/*
 * Runs a search when the keyboard's send action or an Enter key event arrives. The query is read
 * before the input is cleared and then passed on. The method returns true for those events even
 * when the input is empty, so they are consumed without a search.
 */
package com.oa.prirolin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Any action other than send or the Enter key is left unhandled.
        if (i != EditorInfo.IME_ACTION_SEND && (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        if (!(this.activity.searchInput.getText() == null || this.activity.searchInput.getText().equals(""))) {
            String query = this.activity.searchInput.getText().toString();
            if (!TextUtils.isEmpty(query)) {
                this.activity.searchInput.setText("");
                this.activity.search(query);
            }
        }
        return true;
    }
}
