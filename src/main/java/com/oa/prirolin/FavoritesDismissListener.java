/*
 * Dismisses FavoritesActivity.clearDialog on click; that field must be set before this listener
 * can fire.
 */
package com.oa.prirolin;

import android.view.View;

class FavoritesDismissListener implements View.OnClickListener {
    final FavoritesActivity activity;

    FavoritesDismissListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearDialog.dismiss();
    }
}
