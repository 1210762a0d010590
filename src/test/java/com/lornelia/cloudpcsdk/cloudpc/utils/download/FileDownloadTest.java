/*
 * Starts a FileDownload for a URL that the server either serves or lacks, and collects every state
 * the progress callback reports. It then waits until state 3 or 4 appears. For the served file it
 * checks that states 2 and 3 were both reported and that the saved bytes match the server's copy.
 * For the missing one it checks that 3 never came and that nothing exists at the save path.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorlatra.wnbrowser.FreshServer;
import com.lornelia.cloudpcsdk.CloudpcTesting;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A download to the SDK's download folder from the stand-in file host (stubs/standin/data/downloads). */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Test
    public void savesTheFileReportingProgress() throws Exception {
        CloudpcTesting.init();
        String url = "http://down.vendor.example/Resource/wnbrowser/guide.txt";
        // A copy-on-write list, since the callback may add states on a download thread while await
        // reads the list on the test thread.
        List<Integer> states = new CopyOnWriteArrayList<>();
        FileDownload.create(url).download((current, total, state) -> states.add(state));
        assertTrue(CloudpcTesting.await(() -> states.contains(3) || states.contains(4)));
        assertTrue(states.contains(2));
        assertTrue(states.contains(3));
        // getSavePath works from the URL alone, so the test finds the file without the downloader
        // returning a path.
        File saved = new File(FileDownload.getSavePath(url));
        assertTrue(saved.getPath().endsWith("guide.txt"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/data/downloads/guide.txt").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aMissingFileFailsAndSavesNothing() throws Exception {
        CloudpcTesting.init();
        String url = "http://down.vendor.example/Resource/wnbrowser/missing.apk";
        List<Integer> states = new CopyOnWriteArrayList<>();
        FileDownload.create(url).download((current, total, state) -> states.add(state));
        assertTrue(CloudpcTesting.await(() -> states.contains(3) || states.contains(4)));
        assertFalse(states.contains(3));
        // The same path check proves a failed download leaves no partial file behind.
        assertFalse(new File(FileDownload.getSavePath(url)).exists());
    }
}
