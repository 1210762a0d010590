/*
 * Replaces SystemClock.sleep for any test class that lists this class in @Config(shadows), and
 * keeps the parent's paused-clock behaviour for everything else.
 */
package com.lornelia.cloudpcsdk;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Robolectric's paused clock makes SystemClock.sleep return at once, so the SDK's worker loops (the websocket
 * keep-alive thread, the SMS-code countdowns) would spin and race the clock ahead. Off the main thread this sleep
 * takes a fiftieth of the time for real and then advances the clock by the whole time, so those loops tick in order.
 */
@Implements(SystemClock.class)
public class WorkerSleepShadow extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        // The main thread makes no real wait, only the clock advance. On a worker, 1000 ms sleeps
        // 20 ms for real, and 30 ms sleeps max(1, 0) = 1 ms.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                Thread.sleep(Math.max(1, millis / 50));
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the worker's loop can see it; the clock still
                // advances below.
                Thread.currentThread().interrupt();
            }
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }
}
