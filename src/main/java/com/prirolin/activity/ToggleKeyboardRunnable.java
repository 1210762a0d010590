/*
 * Runnable that toggles UserCenterActivity's soft keyboard through InputMethodManager, showing it
 * if hidden and hiding it if shown.
 */
package com.prirolin.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ToggleKeyboardRunnable implements Runnable {
    ToggleKeyboardRunnable(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
    }

    final UserCenterActivity activity;
}
