/*
 * Opens the action popup for the favorite item this listener was created with when its view is
 * clicked.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.entity.FavoritesItem;

class FavoriteActionClickListener implements View.OnClickListener {
    final FavoritesActivity activity;
    final FavoritesItem item;

    FavoriteActionClickListener(FavoritesActivity favoritesActivity, FavoritesItem favoritesItem) {
        this.activity = favoritesActivity;
        this.item = favoritesItem;
    }

    @Override
    public void onClick(View view) {
        this.activity.showPopup(this.item);
    }
}
