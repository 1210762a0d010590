/*
 * Test base class for the news library. @Before takes the server's shared state and resets it;
 * @After closes the host activity if one was built, then resets the state again. host() builds one
 * FragmentActivity per test on first use and reuses it. start() fills the library's config with
 * test values, initialises the library and settles until its start-up answers are in.
 */
package com.gx.dfttsdk.sdk.news;

import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ServerState;

/**
 * Base of the news SDK's tests: the stand-in server's state, fresh before and after each test, and the host's start
 * of the SDK (with the test config) up to the server's answer.
 */
public abstract class NewsSdkStandIn {

    protected ServerState state;
    private ActivityController<FragmentActivity> host;

    @Before
    public void resetServer() throws Exception {
        state = StandIn.server().routes().state();
        state.reset();
    }

    @After
    public void resetServerAfter() {
        if (host != null) {
            // Pausing, stopping and destroying in that order takes the activity back through its
            // lifecycle, so the next test gets a new host.
            host.pause().stop().destroy();
        }
        state.reset();
    }

    /** A host activity for the SDK's fragments, closed when the test ends. */
    protected FragmentActivity host() {
        if (host == null) {
            // setup() brings the activity to resumed, so fragments can be added to it at once.
            host = Robolectric.buildActivity(FragmentActivity.class).setup();
        }
        return host.get();
    }

    /** The config a test host starts the SDK with. */
    protected static DFTTSdkNewsConfig config() {
        DFTTSdkNewsConfig config = DFTTSdkNewsConfig.getInstance();
        config.setAppTypeId("DFTTNEWSTEST");
        config.setAppQid("testqid");
        config.setAdsQid("testads");
        config.setLocationScanSpan(60000);
        return config;
    }

    /** Starts the SDK as a host does and waits for the server's answers. */
    protected static DFTTSdkNews start() throws Exception {
        DFTTSdkNews sdk = DFTTSdkNews.getInstance().init(RuntimeEnvironment.getApplication(), config());
        StandIn.settle();
        return sdk;
    }
}
