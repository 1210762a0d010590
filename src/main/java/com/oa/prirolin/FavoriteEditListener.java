/*
 * When the adapter reports a deleted item, reloads the whole favorites list instead of adjusting
 * it by the deleted position.
 */
package com.oa.prirolin;

import com.oa.prirolin.adapter.FavoriteAdapter;

class FavoriteEditListener implements FavoriteAdapter.OnEditListener {
    final FavoritesActivity activity;

    FavoriteEditListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteItem(int position) {
        this.activity.reloadFavorites();
    }
}
