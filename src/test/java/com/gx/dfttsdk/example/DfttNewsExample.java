/*
 * Runs the news library's example activity under Robolectric and prints its visible texts. The
 * server is started first so the library's start-up requests reach it. setup() then drives the
 * activity to resumed, settle() waits for the answers, and ProgramStart.show() walks the screen.
 */
package com.gx.dfttsdk.example;

import com.dorlatra.wnbrowser.ProgramStart;
import com.dorlatra.wnbrowser.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The news SDK's example host in Robolectric: the stand-in server, then DfttNewsExampleActivity, which starts the SDK
 * with its config and shows the SDK's news fragment. Prints what the screen shows.
 * Run it with: mvn -q test -Dtest=DfttNewsExample
 */
@RunWith(RobolectricTestRunner.class)
public class DfttNewsExample {

    @Test
    public void start() throws Exception {
        StandIn.server();
        ActivityController<DfttNewsExampleActivity> controller = Robolectric.buildActivity(DfttNewsExampleActivity.class).setup();
        StandIn.settle();
        ProgramStart.show(controller.get());
    }
}
