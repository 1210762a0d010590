/*
 * Runnable from FavoritesDeleteListener: opens a HistoryStore with the flag false and calls clear
 * on it.
 */
package com.oa.prirolin;

import com.oa.prirolin.db.HistoryStore;

class FetchTask implements Runnable {
    final FavoritesDeleteListener owner;

    FetchTask(FavoritesDeleteListener favoritesDeleteListener) {
        this.owner = favoritesDeleteListener;
    }

    @Override
    public void run() {
        HistoryStore item = new HistoryStore(owner.activity, false);
        item.clear();
    }
}
