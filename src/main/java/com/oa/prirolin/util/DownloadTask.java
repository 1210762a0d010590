/*
 * Manages one file download from url into a savePath derived from that url, using xUtils HttpUtils
 * and the HttpHandler it returns. Each new request gets a fresh HttpUtils configured with
 * threadPoolSize and a callback that receives this task: DownloadProgressCallback for a fresh
 * start, FlaggedDownloadCallback for a resume that has to restart, and ResumeDownloadCallback when
 * pausing before any handler exists. The latest handler is kept in downloadHandler, which pause,
 * resume and cancel act on. Exceptions on these paths are caught and dropped, leaving the flags as
 * they were when the throw happened.
 */
package com.oa.prirolin.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.dorlatra.wnbrowser.R;

import java.io.File;

public class DownloadTask {

	private Context context;
	String url;
	private ProgressDialog progressDialog = null;
	boolean ready;
	private boolean started;
	private boolean showToast;
	/**
	 * Read only when an HttpUtils is built, so setThreadPoolSize affects requests issued after the
	 * call, not one already running.
	 */
	private int threadPoolSize;
	private HttpUtils httpUtils;
	private HttpHandler<File> downloadHandler;
	boolean pending;
	private String fileName;
	private String savePath;
	private boolean downloading;
	private boolean completed;
	DownloadListener2 listener;
	private boolean resumable;

	/**
	 * showToast is first set true and then overwritten by the parameter, so the parameter always
	 * wins; savePath is fixed from url here and changes only through setSavePath.
	 */
	public DownloadTask(Context context, String url, boolean showToast,
						boolean completed) {
		ready = true;
		started = false;
		this.showToast = true;
		threadPoolSize = 3;
		downloading = false;
		this.context = context;
		this.url = url;
		this.showToast = showToast;
		setCompleted(completed);
		initSavePath(url);
	}

	private void initSavePath(String url) {
		String savePath = JsonUtils.getDownloadPath(url);
		setSavePath(savePath);
	}

	private void prepareDownload() {
		startDownloadTask(context);
		if (showToast)
			ToastUtils.showShortToast(context, R.string.comm_downloading);
	}

	public int getThreadPoolSize() {
		return threadPoolSize;
	}

	public String getFileName() {
		return fileName;
	}

	public String getUrl() {
		return url;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public boolean isResumable() {
		return resumable;
	}

	// Without a handler, a download is created first and then paused or cancelled.
	public void pauseOrCancel() {
		try {
			if (downloadHandler != null) {
				// A handler that cannot pause is cancelled instead, which ends the request rather
				// than suspending it.
				if (downloadHandler.supportPause()) {
					if (downloadHandler != null
							&& !downloadHandler.isPaused()) {
						downloadHandler.pause();
					}
				} else {
					downloadHandler.cancel();
				}
			} else {
				httpUtils = new HttpUtils();
				httpUtils.configRequestThreadPoolSize(getThreadPoolSize());
				downloadHandler = httpUtils.download(url, getSavePath(), true,
						false, new ResumeDownloadCallback(this));
				if (downloadHandler != null) {
					if (downloadHandler.supportPause()) {
						if (downloadHandler != null
								&& !downloadHandler.isPaused()) {
							downloadHandler.pause();
						}
					} else {
						downloadHandler.cancel();
					}
				}
			}
		} catch (Exception exception) {
			return;
		}
	}

	public void handleNetError() {
		// Restarts the request from scratch; with showToast set, the user sees the downloading
		// toast and then the network error toast.
		started = false;
		prepareDownload();
		if (showToast) {
			ToastUtils.showShortToast(context, R.string.net_error);
		}
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public void setResumable(boolean resumable) {
		this.resumable = resumable;
	}

	private void startDownloadTask(Context context) {
		try {
			// Set before the request is built, so it stays true even if building the request
			// throws.
			downloading = true;
			httpUtils = new HttpUtils();
			httpUtils.configRequestThreadPoolSize(getThreadPoolSize());
			pending = false;
			// The arguments are url, target file, autoResume true and autoRename false, so an
			// existing partial file at savePath is continued and never renamed.
			downloadHandler = httpUtils.download(url, getSavePath(), true,
					false, new DownloadProgressCallback(this));
		} catch (Exception exception) {
			return;
		}
	}

	public void resumeDownload() {
		try {
			pending = false;
			// Reuses the handler when it can resume; otherwise issues a new request that, with
			// autoResume, continues from the partial file. The downloading flag is not changed on
			// this path.
			if (downloadHandler != null && downloadHandler.supportResume()) {
				downloadHandler.resume();
			} else {
				httpUtils = new HttpUtils();
				httpUtils.configRequestThreadPoolSize(getThreadPoolSize());
				downloadHandler = httpUtils.download(url, getSavePath(), true,
						false, new FlaggedDownloadCallback(this));
			}
		} catch (Exception exception) {
			return;
		}
	}

	public String getSavePath() {
		return savePath;
	}

	public void setFileName(String s) {
		fileName = s;
	}

	public void cancelDownload() {
		try {
			if (downloadHandler != null) {
				downloadHandler.cancel();
			}
		} catch (Exception exception) {
			return;
		}
	}

	public void setListener(DownloadListener2 downloadlistener2) {
		listener = downloadlistener2;
	}

	public void setThreadPoolSize(int i) {
		threadPoolSize = i;
	}

	public void setSavePath(String s) {
		savePath = s;
	}

	public void setCompleted(boolean flag) {
		completed = flag;
	}

	public static interface DownloadListener2 {

		public abstract void downloadComplete(String s, String s1);

		public abstract void downloadFail(String s, String s1, String s2);

		public abstract void onFileSizeListencer(String s, String s1, String s2, int i);
	}

}
