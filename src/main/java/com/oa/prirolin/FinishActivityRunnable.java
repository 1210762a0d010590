/*
 * Runnable that finishes the activity owned by a ChannelRefreshThread, so the finish call can be
 * posted as a task rather than made inline.
 */
package com.oa.prirolin;

class FinishActivityRunnable implements Runnable {

    final ChannelRefreshThread holder;

    FinishActivityRunnable(ChannelRefreshThread channelRefreshThread) {
        holder = channelRefreshThread;
    }

    @Override
    public void run() {
        holder.activity.finish();
    }

}
