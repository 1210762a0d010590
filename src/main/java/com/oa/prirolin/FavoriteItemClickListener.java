/*
 * Passes the tapped row's adapter position to the activity's openHistoryItem; the row id argument
 * is ignored.
 */
package com.oa.prirolin;

import android.view.View;
import android.widget.AdapterView;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoritesActivity activity;

    FavoriteItemClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.activity.openHistoryItem(position);
    }
}
