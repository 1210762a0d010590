package com.oa.prirolin.activity.task;

/**
 * The time-slot reward chest of the task area. Only its change callback is declared here; the
 * chest widget itself (timer, coins, fetchPunctuality) comes with the task screen.
 */
class ChestView {

    /**
     * Told when the chest's state changed, so the page reloads what depends on it.
     */
    interface Callback2 {
        void onChestUpdated();
    }
}
