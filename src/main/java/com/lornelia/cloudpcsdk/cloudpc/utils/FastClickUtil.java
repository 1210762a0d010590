/*
 * Two process-wide debounce clocks, one for taps and one for refreshes; each call reports whether
 * it came too soon and restarts its clock.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.os.SystemClock;

/**
 * Drops a second tap (or pull to refresh) that comes too soon after the first.
 */
public class FastClickUtil {
    private static final long CLICK_INTERVAL = 500;
    private static final long REFRESH_INTERVAL = 2000;
    private static long lastClickTime;
    private static long lastRefreshTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call is never fast, because the clock starts at 0. Every call restarts the
        // clock, so taps 400 ms apart all count as fast.
        boolean fast = lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastRefresh() {
        long now = SystemClock.elapsedRealtime();
        // The same rule with a 2000 ms window: a refresh 1500 ms after the last one is fast.
        boolean fast = lastRefreshTime != 0 && now - lastRefreshTime < REFRESH_INTERVAL;
        lastRefreshTime = now;
        return fast;
    }
}
