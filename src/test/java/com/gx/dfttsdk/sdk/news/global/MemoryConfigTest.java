/*
 * Starts the SDK with the server up so MemoryConfig holds the cloud settings, then begins a new
 * process through FreshProcess, turns the server's news off and starts again. After the second
 * start getSetting returns null until loadCache is called; after that call, the adswork and
 * videoadswork values kept by the first start come back.
 */
package com.gx.dfttsdk.sdk.news.global;

import com.dorlatra.wnbrowser.FreshProcess;
import com.gx.dfttsdk.sdk.news.NewsSdkStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The cache of the SDK's cloud settings: a start keeps the server's settings, and a later process whose start
 * can't reach the server reads the kept ones back (loadCache).
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryConfigTest extends NewsSdkStandIn {

    @Test
    public void cloudSettingsAreKeptForALaterProcess() throws Exception {
        start();
        assertEquals("1", MemoryConfig.getInstance().getSetting("adswork"));

        FreshProcess.newProcess();
        state.newsDown = true;
        start();
        assertNull(MemoryConfig.getInstance().getSetting("adswork"));
        MemoryConfig.getInstance().loadCache();
        assertEquals("1", MemoryConfig.getInstance().getSetting("adswork"));
        assertEquals("0", MemoryConfig.getInstance().getSetting("videoadswork"));
    }
}
