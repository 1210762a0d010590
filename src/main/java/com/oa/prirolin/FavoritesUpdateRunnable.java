package com.oa.prirolin;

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
    }
}
