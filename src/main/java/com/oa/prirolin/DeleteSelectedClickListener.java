/*
 * Asks FavoritesActivity to confirm deleting the selected entries, passing action code 4 with no
 * item and no extra argument.
 */
package com.oa.prirolin;

import android.view.View;

import com.dorlatra.wnbrowser.R;

class DeleteSelectedClickListener implements View.OnClickListener {
    final FavoritesActivity activity;

    DeleteSelectedClickListener(FavoritesActivity favoritesActivity) {
        this.activity = favoritesActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showConfirmDialog(this.activity.getString(R.string.delete_select_book), 4, null, null);
    }
}
