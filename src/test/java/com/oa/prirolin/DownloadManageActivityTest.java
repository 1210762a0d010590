/*
 * Tests the download management screen as the main screen's menu opens it: adding tasks through
 * its dialog, the service downloading them, taps that pause and resume, deletion with the file,
 * the files tab, how file names are derived, and a web page's download link. MainScreen starts the
 * main activity and the activities it opens, and finish tears them down after each test.
 * BoundServices.deliverStarts is called after each action that starts the service, so the service
 * gets that start before the next check. Progress is read from DownloadDao records, with await
 * polling them while the main thread drains. list lays out the ListView at a fixed size so its
 * rows exist as children before row and tap use them.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.BoundServices;
import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.db.DownloadDao;
import com.oa.prirolin.entity.FileInfo;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/**
 * The download screen as the main screen's menu opens it: its download list, the new-task dialog, the service that
 * downloads from the stand-in file host, and the files tab; and a file link in a page, which ends in that list.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManageActivityTest {

    /**
     * The file tests expect guide.txt, the URL's last segment, to arrive with 24561 bytes.
     */
    private static final String GUIDE = "http://down.vendor.example/Resource/wnbrowser/guide.txt";

    private final MainScreen screens = new MainScreen();
    private MainActivity main;

    @After
    public void finish() {
        screens.finish();
    }

    private void startMain() throws Exception {
        main = screens.start();
    }

    private static void drain() throws Exception {
        MainScreen.drain();
    }

    /** The download screen as the menu item "下载/文件" opens it, once it is bound to the service. */
    private DownloadManageActivity openFromMenu() throws Exception {
        MainScreen.menu(main, "下载/文件");
        // The menu item only records the intent it starts. screens.open builds the screen from the
        // intent taken from main.
        return screens.open(DownloadManageActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** Runs the main thread until the download of url has the status, as the service records it. */
    private static FileInfo await(String url, String status) throws Exception {
        // Waits up to 20 s of wall time. Each round drains the main thread, reads the record and
        // then sleeps 20 ms, so background download threads can make progress between rounds.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            drain();
            FileInfo info = record(url);
            if (info != null && status.equals(info.getStatus())) {
                // Drains once more after the status is seen, so the screen handles what it was
                // sent about the change before the caller reads the list.
                drain();
                return info;
            }
            Thread.sleep(20);
        }
        // The failure message shows the last record, or null if the URL was never recorded.
        throw new AssertionError("download " + url + " is " + record(url));
    }

    private static FileInfo record(String url) {
        // Uses a new DownloadDao on each call and scans every record. Returns the first with an
        // equal URL, or null.
        for (FileInfo info : new DownloadDao(RuntimeEnvironment.getApplication()).queryAll()) {
            if (url.equals(info.getUrl())) {
                return info;
            }
        }
        return null;
    }

    private static ListView list(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.download_listView);
        // A ListView creates row children only during layout. Measuring and laying it out at
        // exactly 720 by 1280 on each call makes its children match the adapter's current data.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static String row(ListView list, int position, int id) {
        // position is a child index, and the child's text view with the given id is read as shown.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static void tap(ListView list, int position) {
        // The id argument is always 0. The screen's item listener decides what happens from the
        // status in that row's record.
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    /** Types url into the new-task dialog of the title bar's add button and confirms it. */
    private static void addTask(DownloadManageActivity screen, String url) {
        // title_right is the add button of the downloads tab. The first test checks that it is
        // hidden on the files tab.
        screen.findViewById(R.id.title_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editUrl)).setText(url);
        dialog.findViewById(R.id.sure).performClick();
        // The dialog has to close on confirm even for empty input, which newTaskAddresses depends
        // on.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newTaskDownloadsAndShowsInBothTabs() throws Exception {
        startMain();
        DownloadManageActivity screen = openFromMenu();
        assertEquals("下载管理", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        // The new task is listed while it runs: the stand-in answers nothing while the test holds its state.
        synchronized (StandIn.server().routes().state()) {
            addTask(screen, GUIDE);
            // Hands the start the dialog sent to the service while the server is still blocked, so
            // the first row is checked while its download is still running.
            BoundServices.deliverStarts();
            drain();
            assertEquals("guide.txt", row(list(screen), 0, R.id.file_name));
            assertEquals("下载中", row(list(screen), 0, R.id.status));
        }
        // "0" is the status a record gets once its download has finished. For that status the
        // row's status text is empty, as downloadStateChanges shows.
        FileInfo done = await(GUIDE, "0");
        File file = new File(AppConfig.otherDir, "guide.txt");
        assertEquals(file.getPath(), done.getPath());
        assertEquals(24561, file.length());

        ListView list = list(screen);
        assertEquals(1, list.getCount());
        assertEquals("guide.txt", row(list, 0, R.id.file_name));
        // 24561 bytes is 24561 / 1048576 ≈ 0.0234 MB, shown with two decimals as 0.02MB.
        assertEquals("0.02MB", row(list, 0, R.id.file_size));
        // A tap on a finished download opens the file in an app for its type.
        tap(list, 0);
        Intent open = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(file.getPath(), open.getData().getPath());
        // The MIME type comes from the .txt extension, and the data URI's path is the file's path
        // on disk.
        assertEquals("text/plain", open.getType());

        // The files tab lists the download folders' files by name.
        new File(AppConfig.imageDir).mkdirs();
        // An empty file in the image folder shows as "0MB". Each entry on the files tab is the
        // name, two spaces and the size.
        assertTrue(new File(AppConfig.imageDir, "Album.png").createNewFile());
        ((com.oa.prirolin.widget.TabScrollView) screen.findViewById(R.id.tabscrollview)).getViewPager().setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ListView files = (ListView) screen.findViewById(R.id.file_list);
        assertEquals(2, files.getCount());
        assertEquals("Album.png  0MB", files.getAdapter().getItem(0));
        assertEquals("guide.txt  0.02MB", files.getAdapter().getItem(1));
        assertEquals(View.GONE, screen.findViewById(R.id.title_right).getVisibility());
    }

    /** A tap pauses a running download and takes a paused one up again; a download an ended process left shows paused. */
    @Test
    public void downloadStateChanges() throws Exception {
        // A record saved as still downloading before the main screen starts, standing for one
        // whose process ended. The screen is expected to mark it paused once it binds to the
        // service.
        FileInfo left = new FileInfo();
        left.setUrl(GUIDE);
        left.setName("guide.txt");
        left.setPath(JsonUtils.getDownloadPath(GUIDE));
        left.setSize("0MB");
        left.setStatus(AppConfig.STATUS_DOWNLOADING);
        new DownloadDao(RuntimeEnvironment.getApplication()).save(left);
        startMain();
        DownloadManageActivity screen = openFromMenu();
        BoundServices.deliverStarts();
        assertEquals(AppConfig.STATUS_PAUSED, record(GUIDE).getStatus());
        ListView list = list(screen);
        assertEquals("已暂停", row(list, 0, R.id.status));

        // Resume: the service starts it; a tap while it runs pauses it, and what it fetched meanwhile is dropped.
        tap(list, 0);
        // The row shows it running as soon as it is tapped, before the service has even received
        // the start through deliverStarts.
        assertEquals("下载中", row(list, 0, R.id.status));
        BoundServices.deliverStarts();
        // containsTask asks the service whether it currently holds a task for the URL.
        assertTrue(DownLoadService.containsTask(GUIDE));
        tap(list, 0);
        assertEquals("已暂停", row(list, 0, R.id.status));
        // Draining after the pause runs whatever the running download had posted, and the record
        // must still say paused afterwards.
        drain();
        assertEquals(AppConfig.STATUS_PAUSED, record(GUIDE).getStatus());
        // Resumed again it runs to its end.
        tap(list, 0);
        // This resume changes the record to downloading as soon as the row is tapped, and await
        // then waits for "0".
        assertEquals(AppConfig.STATUS_DOWNLOADING, record(GUIDE).getStatus());
        await(GUIDE, "0");
        assertFalse(DownLoadService.containsTask(GUIDE));
        // A finished download shows an empty status text and its size in MB.
        assertEquals("", row(list(screen), 0, R.id.status));
        assertEquals("0.02MB", row(list(screen), 0, R.id.file_size));
        File file = new File(record(GUIDE).getPath());
        assertTrue(file.exists());

        // A long press selects the row in edit mode; delete with its file removes the task, the record and the file.
        list = list(screen);
        // The long-press listener is called directly, which puts the list in edit mode with row 0
        // selected.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        screen.findViewById(R.id.delete).callOnClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("删除任务和文件", ((TextView) sheet.findViewById(R.id.second)).getText().toString());
        // The sheet's delete-task-and-file option removes the row, the DAO record and the file on
        // disk together.
        sheet.findViewById(R.id.delete_task_and_file).callOnClick();
        assertEquals(0, list(screen).getCount());
        assertTrue(new DownloadDao(RuntimeEnvironment.getApplication()).queryAll().isEmpty());
        assertFalse(file.exists());
    }

    /** The dialog sends nothing for an empty address; one that is no URL is recorded and its failure leaves it paused. */
    @Test
    public void newTaskAddresses() throws Exception {
        startMain();
        DownloadManageActivity screen = openFromMenu();
        // An empty address still closes the dialog, as addTask asserts, but no record is created.
        addTask(screen, "");
        BoundServices.deliverStarts();
        assertTrue(new DownloadDao(RuntimeEnvironment.getApplication()).queryAll().isEmpty());
        addTask(screen, "not a url");
        BoundServices.deliverStarts();
        // A non-URL address is recorded with the address itself as the name. Its failed download
        // moves it to paused and leaves no file at its path.
        FileInfo failed = await("not a url", AppConfig.STATUS_PAUSED);
        assertEquals("not a url", failed.getName());
        assertFalse(new File(failed.getPath()).exists());
    }

    /** The name a download gets: the server's Content-Disposition, else the URL path's last segment. */
    @Test
    public void fileNameFromUrl() {
        // The query string is not part of the name, and a URL whose path ends in a slash falls
        // back to "download".
        assertEquals("b.apk", JsonUtils.getFileName("http://down.vendor.example/a/b.apk?from=page"));
        assertEquals("download", JsonUtils.getFileName("http://down.vendor.example/"));
        // The saved Content-Disposition value is given in bracketed list form, and the quoted
        // filename inside it wins over the URL for that same URL.
        JsonUtils.saveContentDisposition("http://down.vendor.example/get?id=7", "[attachment; filename=\"报告.pdf\"]");
        assertEquals("报告.pdf", JsonUtils.getFileName("http://down.vendor.example/get?id=7"));
        // A name ending in .apk is placed in apkDir.
        assertEquals(AppConfig.apkDir + "/b.apk", JsonUtils.getDownloadPath("http://down.vendor.example/a/b.apk"));
    }

    /** A file link in a page asks, downloads through the service and then shows in the download list. */
    @Test
    public void fileLinkInAPageEndsInTheDownloadList() throws Exception {
        startMain();
        // The active network is reported as a connected Wi-Fi network before the page's download
        // link fires.
        Shadows.shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.getPageManager().openNewWebPage("http://www.site.example/");
        StandIn.settle();
        android.webkit.WebView web = (android.webkit.WebView) main.getCurrentWebView().getChildAt(0);
        // Calls the web view's download listener directly with the URL, an empty user agent and
        // disposition, the MIME type and the length, as a web view does when a link leads to a
        // file.
        Shadows.shadowOf(web).getDownloadListener().onDownloadStart(GUIDE, "", "", "text/plain", 24561);
        StandIn.settle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt names the file using the name derived from its URL.
        assertEquals("确定要下载「guide.txt」吗？", ((TextView) prompt.findViewById(R.id.content_text)).getText().toString());
        prompt.findViewById(R.id.sure).performClick();
        BoundServices.deliverStarts();
        await(GUIDE, "0");

        // The screen is opened only after the download finished, so its list is built from the
        // stored record.
        ListView list = list(openFromMenu());
        assertEquals("guide.txt", row(list, 0, R.id.file_name));
        assertEquals("0.02MB", row(list, 0, R.id.file_size));
    }
}
