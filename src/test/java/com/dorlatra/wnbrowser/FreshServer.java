/*
 * A JUnit rule that gives each test the StandInServer's shared state, reset in before() and again
 * in after(). Before the final reset, after() waits for pending network answers to land and then
 * signs the program out, so one test's account and server data do not carry into the next.
 */
package com.dorlatra.wnbrowser;

import android.app.Application;

import com.oa.prirolin.account.AccountManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import standin.ServerState;

/**
 * A test's stand-in server as it starts (its state reset before and after the test), with the program signed out
 * when the test ends.
 */
public class FreshServer extends ExternalResource {
    private ServerState state;

    public ServerState state() {
        // Null until before() has run.
        return state;
    }

    @Override
    protected void before() throws Throwable {
        state = StandIn.server().routes().state();
        state.reset();
    }

    @Override
    protected void after() {
        try {
            StandIn.settle(); // answers still on their way reach this test's main thread, not the next test's start
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance(app).logout(app);
        state.reset();
    }
}
