/*
 * Always returns true, so a long press on any row is consumed and no click or other handling
 * follows it.
 */
package com.oa.prirolin;

import android.view.View;
import android.widget.AdapterView;

/**
 * Consumes long clicks so that no normal click follows them.
 */
class FavoritesNoOpLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavoritesActivity activity;

    FavoritesNoOpLongClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}
