/*
 * On a long press, opens the activity's popup menu for the pressed row with mode 1 and the
 * matching FavoritesItem. Returning true consumes the press, so no ordinary click follows.
 */
package com.oa.prirolin;

import android.view.View;
import android.widget.AdapterView;

import com.oa.prirolin.entity.FavoritesItem;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavoritesActivity activity;

    FavoriteLongClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.activity.showPopupMenu(view, 1, (FavoritesItem) this.activity.favoriteItems.get(position), null);
        return true;
    }
}
