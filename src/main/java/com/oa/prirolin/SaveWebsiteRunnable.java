/*
 * Background task queued by FavoritesDeleteListener. It deletes the matching record from a
 * HistoryStore, keyed by the removed entry's title and time.
 */
package com.oa.prirolin;

import com.oa.prirolin.db.HistoryStore;

class SaveWebsiteRunnable implements Runnable {
    final FavoritesDeleteListener owner;

    SaveWebsiteRunnable(FavoritesDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HistoryStore store = new HistoryStore(owner.activity, false);
        store.deleteByTitleOrTime(owner.info.getTitle(), owner.info.getTime());
    }
}
