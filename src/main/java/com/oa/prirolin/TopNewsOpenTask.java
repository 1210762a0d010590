/*
 * Runnable from FavoritesDeleteListener that passes the topic and url of owner.item's top-news
 * info to owner.activity.addBookmark.
 */
package com.oa.prirolin;

class TopNewsOpenTask implements Runnable {
    final FavoritesDeleteListener owner;

    TopNewsOpenTask(FavoritesDeleteListener favoritesDeleteListener) {
        this.owner = favoritesDeleteListener;
    }

    @Override
    public void run() {
        owner.activity.addBookmark(owner.item.getTopNewsInfo().getTopic(), owner.item.getTopNewsInfo().getUrl());
    }
}
