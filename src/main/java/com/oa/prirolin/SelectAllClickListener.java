/*
 * Toggles select-all on the favorites list, using the left button's current label as the state.
 */
package com.oa.prirolin;

import android.view.View;

import com.dorlatra.wnbrowser.R;

class SelectAllClickListener implements View.OnClickListener {
    final FavoritesActivity activity;

    SelectAllClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // If the label reads select_all, selects everything and switches the label to the cancel
        // text. Any other label deselects everything and restores select_all.
        if (this.activity.leftButton.getText().equals(this.activity.getString(R.string.select_all))) {
            this.activity.selectAll(true);
            this.activity.leftButton.setText(R.string.select_all_cancel);
            return;
        }
        this.activity.leftButton.setText(R.string.select_all);
        this.activity.selectAll(false);
    }
}
