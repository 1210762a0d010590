/*
 * Filters clicks by uptime, so the subclass's action runs at most once every 500 ms.
 */
package com.lornelia.gamestream.core.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on only when the last one it passed on is at least
 * MIN_CLICK_DELAY_TIME ago, so a double tap runs the action once.
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starting at minus the delay lets the first click through even when uptime is under 500: for
     * example, with now 100, 100 - (-500) = 600, which is at least 500.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        // The uptime clock, rather than wall time, keeps a change to the system clock from
        // blocking or doubling clicks.
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
