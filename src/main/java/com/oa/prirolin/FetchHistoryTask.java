/*
 * Runnable from FavoritesDeleteListener: opens a HistoryStore with the flag true and calls
 * deleteByTitleOrTime with the title and time of owner.info.
 */
package com.oa.prirolin;

import com.oa.prirolin.db.HistoryStore;

class FetchHistoryTask implements Runnable {
    final FavoritesDeleteListener owner;

    FetchHistoryTask(FavoritesDeleteListener favoritesDeleteListener) {
        this.owner = favoritesDeleteListener;
    }

    @Override
    public void run() {
        HistoryStore item = new HistoryStore(owner.activity, true);
        item.deleteByTitleOrTime(owner.info.getTitle(), owner.info.getTime());
    }
}
