/*
 * Registers one download with DownloadTracker, then sends ACTION_DOWNLOAD_COMPLETE broadcasts
 * through the application, so the manifest's receiver gets them as it would from the system. An id
 * other than the tracked one (id + 100) must produce no toast and no started activity. The tracked
 * id must produce a toast and an ACTION_VIEW intent typed as an APK with a file URI.
 * InstallApkReceiver is then called directly with a package-added intent for an unrelated package,
 * and it must start nothing.
 */
package com.gx.dfttsdk.sdk.news.business.broadcast.download;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the download receivers, as the system sends their broadcasts to the manifest's receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadCompleteReceiverTest {

    @Test
    public void aCompletedSdkDownloadOpensTheInstallerAndOthersAreLeftAlone() {
        Application app = RuntimeEnvironment.getApplication();
        // The returned id is the one the receiver has to match against EXTRA_DOWNLOAD_ID in the
        // broadcasts below.
        long id = DownloadTracker.getInstance().download(app, "示例应用", "https://track.dftt.example/app/demo.apk");

        // A download the SDK did not start: nothing happens.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 100));
        // Broadcasts are delivered on the main looper, so it is idled before the toast and the
        // started activities are read.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // This time the broadcast carries the tracked id, which is expected to toast and open the
        // installer.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载任务已经完成:"));
        // getNextStartedActivity takes the intent off the shadow's queue, so later calls no longer
        // see it.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The downloaded file as DownloadManager names it (Robolectric's DownloadManager gives a placeholder name).
        assertEquals("file", installer.getData().getScheme());

        // The app of a package the SDK did not download being installed (the system hands the receiver this
        // protected broadcast) reports nothing and opens nothing.
        new InstallApkReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        // Idled so that anything the receiver posted has run before the check.
        ShadowLooper.idleMainLooper();
        // The installer intent was already taken off the queue above, so any activity found here
        // could only come from InstallApkReceiver.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
