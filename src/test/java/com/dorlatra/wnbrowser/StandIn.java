package com.dorlatra.wnbrowser;

import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Test-side helpers around the stand-in server: start it once, and let the program's network answers arrive.
 */
public final class StandIn {

    private StandIn() {
    }

    public static StandInServer server() throws Exception {
        return StandInServer.start(0);
    }

    /** Waits for the program's background requests and runs what they posted to the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
