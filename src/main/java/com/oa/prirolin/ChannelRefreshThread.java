/*
 * Saves channel changes on a background thread, then posts a finish runnable to the activity's
 * handler so the follow-up runs there.
 */
package com.oa.prirolin;

class ChannelRefreshThread extends Thread {
    final ChannelManagerActivity activity;

    ChannelRefreshThread(ChannelManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //保存频道的改变
        activity.saveChannels();
        activity.mHandler.post(new FinishActivityRunnable(this));
    }
}
