/*
 * Runnable that reaches refreshLayout through the callback's activity, ending the spinner that
 * loadMessages turns on.
 */
package com.prirolin.activity;

/**
 * Hides the loading spinner of the messages screen.
 */
class StopRefreshTask implements Runnable {
    final MessageFetchCallback owner;

    StopRefreshTask(MessageFetchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshLayout.setRefreshing(false);
    }
}
