/*
 * Storage half of deleting page 0 entries, run on a TaskExecutor thread after the entries have
 * left the in-memory list. It opens one HistoryStore and deletes each WebsiteInfo by its title and
 * time, so the screen does not wait on storage.
 */
package com.oa.prirolin;

import com.oa.prirolin.db.HistoryStore;
import com.oa.prirolin.domain.WebsiteInfo;

import java.util.ArrayList;

class FavoritesDeleteRunnable implements Runnable {
    final FavoritesActivity activity;
    final ArrayList items;

    FavoritesDeleteRunnable(FavoritesActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public void run() {
        HistoryStore historyStore = new HistoryStore(activity, true);
        for (int i = 0; i < this.items.size(); i++) {
            WebsiteInfo info = (WebsiteInfo) this.items.get(i);
            historyStore.deleteByTitleOrTime(info.getTitle(), info.getTime());
        }
    }
}
