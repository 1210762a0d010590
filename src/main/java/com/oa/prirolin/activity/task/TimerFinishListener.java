/*
 * Each onTick walks owner.callback.owner and calls load(false) there. The chain must be fully set,
 * since any null link throws when the tick arrives.
 */
package com.oa.prirolin.activity.task;

import com.oa.prirolin.view.Anticlockwise;

/**
 * The chest's countdown reached zero: its state is asked from the server again, which then offers the chest.
 */
class TimerFinishListener implements Anticlockwise.TickCallback {

    final TimeRewardUpdateRunnable owner;

    TimerFinishListener(TimeRewardUpdateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onTick() {
        owner.callback.owner.load(false);
    }
}
