package com.oa.prirolin;

import android.support.v4.view.ViewCompat;

/**
 * Main-thread half of the favorites load: hands the loaded list to the adapter.
 */
class FavoritesUpdateRunnable implements Runnable {
    final FavoritesLoadRunnable loader;

    FavoritesUpdateRunnable(FavoritesLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // websiteInfos may be null if the store returned nothing.
        this.loader.activity.historyAdapter.setList(this.loader.activity.websiteInfos);
        // The bookmarks tab's edit button is enabled once there are bookmarks, as selecting the tab sets it.
        if (this.loader.activity.currentTab == 0) {
            ViewCompat.setAlpha(this.loader.activity.rightButton, this.loader.activity.websiteInfos.isEmpty() ? 0.2f : 1.0f);
        }
    }
}
