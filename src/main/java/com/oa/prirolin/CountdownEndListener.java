/*
 * Anticlockwise timer callback: each onTick makes the activity two owners up fetch the chest info
 * again, with the flag true.
 */
package com.oa.prirolin;

import com.oa.prirolin.view.Anticlockwise;

class CountdownEndListener implements Anticlockwise.TickCallback {
    final TaskUpdateTask owner;

    CountdownEndListener(TaskUpdateTask taskUpdateTask) {
        this.owner = taskUpdateTask;
    }

    @Override
    public void onTick() {
        owner.owner.activity.fetchChestInfo(owner.owner.activity, true);
    }
}
