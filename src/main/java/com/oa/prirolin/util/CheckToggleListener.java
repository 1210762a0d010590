/*
 * Flips UpdateDialog.notShowChecked on each click and swaps checkImage to the checked or unchecked
 * icon, so the image always shows the new flag value.
 */
package com.oa.prirolin.util;

import android.view.View;

import com.dorlatra.wnbrowser.R;

class CheckToggleListener implements View.OnClickListener {
    final UpdateDialog dialog;

    CheckToggleListener(UpdateDialog paramUpdateDialog) {
        this.dialog = paramUpdateDialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.notShowChecked = (!this.dialog.notShowChecked);
        if (this.dialog.notShowChecked) {
            this.dialog.checkImage.setImageResource(R.drawable.icon_update_check);
        } else {
            this.dialog.checkImage.setImageResource(R.drawable.icon_update_uncheck);
        }
    }
}
