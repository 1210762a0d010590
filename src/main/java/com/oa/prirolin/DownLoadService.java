/*
 * onStartCommand turns each intent into a new record, an immediate start, a queued wait or a
 * pause. startTask creates a DownloadTask wired to a TaskListener and resumes it. The listener
 * updates DownloadDao and forwards events to per-url listeners set by a bound client. On
 * completion or failure it calls startNextTask to fill the freed slot from waitingUrls. The task
 * map is static and so shared across the process, while the queue, listeners and sizes belong to
 * the instance.
 */
package com.oa.prirolin;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.db.DownloadDao;
import com.oa.prirolin.entity.FileInfo;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.DownloadTask;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * The download service: it saves each url it is started with into the download folder, at most
 * three at a time while the others wait, keeps the download table up to date and opens the
 * installer for a finished package. The download screen binds to it to pause, resume and remove
 * tasks and to hear their progress.
 */
public class DownLoadService extends Service {
    /**
     * A task takes a slot only while its isDownloading flag is true; paused and failed tasks hold
     * none.
     */
    private static final int MAX_RUNNING = 3;

    /**
     * Tasks of this process by url, running or paused; a finished or removed task leaves.
     */
    private static final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

    /**
     * Urls in the order they will start; addWaitingTask keeps out duplicates, and startTask,
     * pauseTask and removeTask take a url out.
     */
    private final LinkedList<String> waitingUrls = new LinkedList<String>();
    /**
     * One listener per url; registering again for the same url replaces the earlier one.
     */
    private final Map<String, DownloadTask.DownloadListener2> listeners =
            new HashMap<String, DownloadTask.DownloadListener2>();
    /**
     * The last total size reported by progress for each url; onTaskComplete writes it to the
     * record and removes it.
     */
    private final Map<String, String> totalSizes = new HashMap<String, String>();
    private final IBinder binder = new DownloadBinder();
    private String currentTaskUrl;

    /**
     * What a bound client gets: the service itself.
     */
    public class DownloadBinder extends Binder {
        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The "url" extra is a download to run. Started from a page it is new: its record is saved
     * and it starts, or waits while three run. The download screen adds the "status" it wants for
     * a listed one: downloading, waiting or paused.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or an empty url does nothing, and START_NOT_STICKY asks the system not
        // to restart the service for it.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return START_NOT_STICKY;
        }
        String status = intent.getStringExtra("status");
        // Paused: only the stored status changes; a running task is not stopped here.
        if (AppConfig.STATUS_PAUSED.equals(status)) {
            new DownloadDao(this).updateStatus(url, status);
        } else if (AppConfig.STATUS_WAITING.equals(status)) {
            addWaitingTask(url, true);
        } else if (status != null) {
            startTask(url);
        } else if (!tasks.containsKey(url) || !tasks.get(url).isDownloading()) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setUrl(url);
            fileInfo.setName(JsonUtils.getFileName(url));
            fileInfo.setPath(JsonUtils.getDownloadPath(url));
            fileInfo.setSize("0MB");
            // With two downloads running the new one starts; with three running it is saved as
            // waiting and queued.
            if (canStartTask()) {
                fileInfo.setStatus(AppConfig.STATUS_DOWNLOADING);
                new DownloadDao(this).save(fileInfo);
                startTask(url);
                ToastUtils.showShortToast(this, R.string.comm_downloading);
            } else {
                fileInfo.setStatus(AppConfig.STATUS_WAITING);
                new DownloadDao(this).save(fileInfo);
                addWaitingTask(url, true);
            }
            // Posted on EventBus so that subscribers reload the list.
            EventBus.getDefault().post("download_added");
        }
        return START_NOT_STICKY;
    }

    /**
     * Starts the download of url, or takes a paused one up again where it stopped.
     */
    private void startTask(String url) {
        // Removed from the queue first, so startNextTask cannot start the same url a second time.
        waitingUrls.remove(url);
        DownloadTask task = tasks.get(url);
        // A task that is already running is left untouched.
        if (task != null && task.isDownloading()) {
            return;
        }
        if (task == null) {
            task = new DownloadTask(this, url, true, false);
            task.setListener(new TaskListener());
            tasks.put(url, task);
        }
        // The same call begins a new task and continues a paused one.
        task.resumeDownload();
        // The service sets the flag itself, so getRunningTaskCount counts the task straight away.
        task.setDownloading(true);
        new DownloadDao(this).updateStatus(url, AppConfig.STATUS_DOWNLOADING);
    }

    /**
     * Static, so callers that have not bound can ask; it is true for paused tasks too.
     */
    public static boolean containsTask(String url) {
        return tasks.containsKey(url);
    }

    /**
     * The task stays in the map so that resumeTask continues it; the stored status is not changed
     * here.
     */
    public void pauseTask(String url) {
        waitingUrls.remove(url);
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.pauseOrCancel();
            // Frees a slot but does not start the next task; startNextTask does that.
            task.setDownloading(false);
        }
    }

    public void resumeTask(String url) {
        startTask(url);
    }

    /**
     * Stops the download of url and forgets it; the part already saved stays on disk.
     */
    public void removeTask(String url) {
        waitingUrls.remove(url);
        listeners.remove(url);
        // Taking the task out of the map makes onTaskComplete ignore any later completion report
        // for it.
        DownloadTask task = tasks.remove(url);
        if (task != null) {
            task.cancelDownload();
        }
    }

    /**
     * Queues url to start once a slot is free: at the end of the queue when last, else first.
     */
    public void addWaitingTask(String url, boolean last) {
        // A url that is already queued keeps its place, even when last is false.
        if (waitingUrls.contains(url)) {
            return;
        }
        if (last) {
            waitingUrls.addLast(url);
        } else {
            waitingUrls.addFirst(url);
        }
    }

    public int getRunningTaskCount() {
        int count = 0;
        // Counts over the process-wide map, so tasks started by any instance are included.
        for (DownloadTask task : tasks.values()) {
            if (task.isDownloading()) {
                count++;
            }
        }
        return count;
    }

    public boolean canStartTask() {
        return getRunningTaskCount() < MAX_RUNNING;
    }

    /**
     * Starts the first waiting task when a slot is free; getCurrentTaskUrl then names it.
     */
    public void startNextTask() {
        // Cleared first, so a call that starts nothing leaves getCurrentTaskUrl returning null.
        currentTaskUrl = null;
        if (canStartTask() && !waitingUrls.isEmpty()) {
            currentTaskUrl = waitingUrls.getFirst();
            // startTask takes the url out of the queue.
            startTask(currentTaskUrl);
        }
    }

    /**
     * The url that the last startNextTask started, or null when it started none.
     */
    public String getCurrentTaskUrl() {
        return currentTaskUrl;
    }

    /**
     * The url that starts next when a slot frees, or null when none waits.
     */
    public String getNextTaskUrl() {
        return waitingUrls.isEmpty() ? null : waitingUrls.getFirst();
    }

    /**
     * listener hears the progress and the end of the download of url.
     */
    public void registerListener(String url, DownloadTask.DownloadListener2 listener) {
        listeners.put(url, listener);
    }

    public void unregisterListener(String url) {
        listeners.remove(url);
    }

    /**
     * The download screen is going away: its listeners are dropped, the downloads go on.
     */
    public void release() {
        // Only listeners are dropped; the tasks and the queue stay as they are.
        listeners.clear();
    }

    /**
     * The package name of the package file at path, or null when it is no package.
     */
    public static String getApkPackageName(Context context, String path) {
        if (path == null) {
            return null;
        }
        // Flag 0 asks only for basic package info; a file that is not a readable package gives
        // null.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? null : info.packageName;
    }

    /**
     * Opens a downloaded file: a package in the installer, anything else in an app for its type.
     */
    public static void openFile(Context context, File file) {
        // Lower-cased with the US locale, so a name like APP.APK still matches on any device
        // locale.
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".apk")) {
            installApk(context, file);
            return;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may be the service rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app opens this kind of file.
        }
    }

    /**
     * A download has ended whole: its record gets its size, path and finished status, the
     * screen hears of it, a package goes to the installer and the next waiting task starts.
     */
    void onTaskComplete(String url, String path) {
        // A task already removed, whether by removeTask or an earlier report, stops here, so the
        // record update and install happen once per task.
        if (tasks.remove(url) == null) {
            return;
        }
        String packageName = getApkPackageName(this, path);
        // The status stored is "1" when the downloaded package is already installed on the device,
        // and "0" for anything else.
        boolean installed = packageName != null && JsonUtils.isAppInstalled(this, packageName);
        DownloadDao dao = new DownloadDao(this);
        // The size is null when no progress was ever reported for this url.
        dao.updateSizeAndPath(url, totalSizes.remove(url), path);
        dao.updateStatus(url, installed ? "1" : "0");
        DownloadTask.DownloadListener2 listener = listeners.get(url);
        if (listener != null) {
            listener.downloadComplete(url, path);
        }
        EventBus.getDefault().post("download_complete");
        if (path.toLowerCase(Locale.US).endsWith(".apk")) {
            installApk(this, new File(path));
        }
        // The finished task has left the map, so there is room for the first waiting url.
        startNextTask();
    }

    /**
     * Hears every task of the service and hands each event on to the listener of its url.
     */
    private class TaskListener implements DownloadTask.DownloadListener2 {
        @Override
        public void downloadComplete(String url, String path) {
            onTaskComplete(url, path);
        }

        @Override
        public void downloadFail(String url, String path, String reason) {
            // A failure with the reason "completely" is handled as a finished download.
            if ("completely".equals(reason)) {
                onTaskComplete(url, path);
                return;
            }
            // The failed task stays, paused, so that a tap takes it up again.
            DownloadTask task = tasks.get(url);
            if (task != null) {
                // The flag is cleared before startNextTask runs, so the failed task's slot counts
                // as free.
                task.setDownloading(false);
            }
            new DownloadDao(DownLoadService.this).updateStatus(url, AppConfig.STATUS_PAUSED);
            DownloadTask.DownloadListener2 listener = listeners.get(url);
            if (listener != null) {
                listener.downloadFail(url, path, reason);
            }
            startNextTask();
        }

        @Override
        public void onFileSizeListencer(String url, String fileSize, String totalSize, int progress) {
            // The size is kept even when no screen is listening, so the record still gets it on
            // completion.
            totalSizes.put(url, totalSize);
            DownloadTask.DownloadListener2 listener = listeners.get(url);
            if (listener != null) {
                listener.onFileSizeListencer(url, fileSize, totalSize, progress);
            }
        }
    }

    /**
     * Opens the system installer for the package file; a missing file opens nothing.
     */
    public static void installApk(Context context, File apkFile) {
        // A null context, a null file or a missing file returns without starting anything.
        if (context == null || apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
