/*
 * Finishes SearchActivity when run, so the close can be posted or delayed as a Runnable.
 */
package com.oa.prirolin;

class SearchFinishRunnable implements Runnable {
    final SearchActivity activity;

    SearchFinishRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
