/*
 * Swaps two FeedbackActivity drawables between the contact box and textContainer on every focus
 * change of the contact box, so exactly one of the two shows focusBackground.
 */
package com.oa.prirolin;

import android.view.View;

/**
 * Marks the box being typed in: the contact box takes the focus background while it has the
 * focus, the suggestion box takes it back when the contact box loses it.
 */
class ContactFocusListener implements View.OnFocusChangeListener {
    final FeedbackActivity activity;

    ContactFocusListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The drawables are shared with textContainer; the two calls always give the two views
        // opposite ones.
        activity.contactEdit.setBackgroundDrawable(hasFocus ? activity.focusBackground : activity.normalBackground);
        activity.textContainer.setBackgroundDrawable(hasFocus ? activity.normalBackground : activity.focusBackground);
    }
}
