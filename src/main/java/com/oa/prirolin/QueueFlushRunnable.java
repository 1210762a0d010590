/*
 * Runnable that makes the favorites activity rebuild its tree nodes; it reaches the activity
 * through the group loader.
 */
package com.oa.prirolin;

class QueueFlushRunnable implements Runnable {
    final FavoritesGroupLoader owner;

    QueueFlushRunnable(FavoritesGroupLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.updateTreeNodes();
    }
}
