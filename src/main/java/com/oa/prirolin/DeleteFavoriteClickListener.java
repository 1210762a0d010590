/*
 * Handles the delete entry in a favorite's popup. It opens the confirmation dialog with action
 * code 1 for this item. The prompt is the delete text, a colon, the item's topic and a question
 * mark. The popup is then dismissed.
 */
package com.oa.prirolin;

import android.view.View;
import android.widget.PopupWindow;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.FavoritesItem;

class DeleteFavoriteClickListener implements View.OnClickListener {
    final FavoritesActivity activity;
    final FavoritesItem item;
    final PopupWindow window;

    DeleteFavoriteClickListener(FavoritesActivity favoritesActivity, FavoritesItem favoritesItem, PopupWindow popupWindow) {
        this.activity = favoritesActivity;
        this.item = favoritesItem;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.activity.showConfirmDialog(this.activity.getString(R.string.delete_fav) + ":" + this.item.getTopNewsInfo().getTopic() + "?", 1, this.item, null);
        this.window.dismiss();
    }
}
