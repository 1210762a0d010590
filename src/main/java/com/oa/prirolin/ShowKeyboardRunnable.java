/*
 * Gives the search field focus, then toggles the soft keyboard and shows the cursor. Focus comes
 * first so the keyboard attaches to that field, and toggleSoftInput hides a keyboard that is
 * already up.
 */
package com.oa.prirolin;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final SearchActivity activity;

    ShowKeyboardRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.searchInput.requestFocus();
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        this.activity.searchInput.setCursorVisible(true);
    }
}
