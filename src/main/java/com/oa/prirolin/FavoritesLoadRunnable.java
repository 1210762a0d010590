/*
 * Reads the stored entries from a HistoryStore opened with true and keeps them on the activity. It
 * then posts FavoritesUpdateRunnable to the handler to show them.
 */
package com.oa.prirolin;

import com.oa.prirolin.db.HistoryStore;

class FavoritesLoadRunnable implements Runnable {
    final FavoritesActivity activity;

    FavoritesLoadRunnable(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.websiteInfos = new HistoryStore(this.activity, true).loadAll();
        this.activity.mHandler.post(new FavoritesUpdateRunnable(this));
    }
}
