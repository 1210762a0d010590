/*
 * Starts app downloads with the system DownloadManager and remembers each by its download id,
 * together with a News built from its title and url and the file path it is saved to. findNews
 * answers by id, and findDownloadIds reads each saved file as an APK to match a package name. All
 * methods synchronize on the single instance. The map lives in memory only and entries are never
 * removed.
 */
package com.gx.dfttsdk.sdk.news.business.broadcast.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.broadcast.download.bean.Download;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The apps the SDK is downloading through the system's DownloadManager, by download id, with the
 * news item each came from; the download receivers look them up when a download completes and when
 * the downloaded app is installed.
 */
public final class DownloadTracker {

    private static DownloadTracker instance;

    private final Map<Long, Download> downloads = new LinkedHashMap<>();
    private Context appContext;

    private DownloadTracker() {
    }

    public static synchronized DownloadTracker getInstance() {
        if (instance == null) {
            instance = new DownloadTracker();
        }
        return instance;
    }

    /**
     * Downloads the app at url (named title) into the public downloads folder; the download stands
     * for a news item of that title and url.
     */
    public synchronized long download(Context context, String title, String url) {
        // Kept for findDownloadIds, which has no package manager to use before the first download.
        appContext = context.getApplicationContext();
        News news = new News();
        news.setTitle(title);
        news.setUrl(url);
        String name = Uri.parse(url).getLastPathSegment();
        // A url without a usable last path segment is saved as download.apk.
        if (name == null || name.isEmpty()) {
            name = "download.apk";
        }
        // The notification shows while the download runs and stays after it completes.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        Download download = new Download();
        download.setDownloadId(String.valueOf(id));
        download.setTitle(title);
        download.setDownloadUrl(url);
        download.setNews(news);
        // The path is built the same way the request places the file, so findDownloadIds can open
        // the finished file later.
        download.setSavePath(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                name).getAbsolutePath());
        // The id from enqueue is the map key; the Download keeps it again as a string.
        downloads.put(id, download);
        return id;
    }

    /**
     * The news item of the download, or null when the SDK didn't start it.
     */
    public synchronized News findNews(long downloadId) {
        Download download = downloads.get(downloadId);
        return download == null ? null : download.getNews();
    }

    /**
     * The SDK's downloads whose file is the app of that package, oldest first.
     */
    public synchronized LinkedList<Long> findDownloadIds(String packageName) {
        LinkedList<Long> ids = new LinkedList<>();
        // Before any download there is no context, so the answer is empty.
        if (appContext == null) {
            return ids;
        }
        for (Map.Entry<Long, Download> entry : downloads.entrySet()) {
            String path = entry.getValue().getSavePath();
            // A missing or unreadable file gives no package info and never matches, so an
            // unfinished download is skipped. Map insertion order makes the result oldest first.
            PackageInfo info = path == null ? null
                    : appContext.getPackageManager().getPackageArchiveInfo(path, 0);
            if (info != null && packageName.equals(info.packageName)) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }
}
