package com.prirolin.activity;

import android.view.View;
import android.widget.EditText;

// A click listener to clear the text content of an edit text.
class ClearTextClickListener implements View.OnClickListener {

    final UserCenterActivity activity;
    final EditText text;

    ClearTextClickListener(UserCenterActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // Clears only the given field. The activity passed in is not used.
        this.text.setText("");
    }
}
