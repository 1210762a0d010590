/*
 * Opens the popup menu for a long-pressed history row unless the history list is in edit mode;
 * either way the long press is consumed.
 */
package com.oa.prirolin;

import android.view.View;
import android.widget.AdapterView;

import com.oa.prirolin.domain.WebsiteInfo;

class FavoritesHistoryLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavoritesActivity activity;

    FavoritesHistoryLongClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // In edit mode the press is consumed without showing a menu.
        if (activity.historyAdapter.isEditable()) {
            return true;
        }

        // i indexes websiteInfos, which has to match the adapter's rows; each element is cast to
        // WebsiteInfo.
        activity.showPopupMenu(view, 0, null, (WebsiteInfo) activity.websiteInfos.get(i));
        return true;
    }
}
