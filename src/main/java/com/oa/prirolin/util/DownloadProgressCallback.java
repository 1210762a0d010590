/*
 * Adapts xUtils download callbacks for a DownloadTask. Progress becomes a size-and-percent report
 * to the task's listener, and reaching 100 percent also reports completion. A failure reports a
 * reason and marks the task pending. onSuccess does nothing, so completion is signalled only from
 * onLoading.
 */
package com.oa.prirolin.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadProgressCallback extends RequestCallBack<File> {
	final DownloadTask task;

	DownloadProgressCallback(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (this.task.listener != null) {
			// A message containing "completely" is passed on as that single word; any other
			// failure gives an empty reason.
			if (msg != null && msg.contains("completely")) {
				this.task.listener.downloadFail(this.task.url, this.task.getSavePath(), "completely");
			} else {
				this.task.listener.downloadFail(this.task.url, this.task.getSavePath(), "");
			}
		}
		// pending is set after every failure, whether or not a listener is attached.
		this.task.pending = true;
	}

	@Override
	public void onLoading(long total, long loaded, boolean isUploading) {
		// Example: 52428800 of 104857600 bytes gives 0.5 * 100 = 50. The int cast truncates, so
		// 99.9 percent reports as 99.
		int percent = (((int) (((float) loaded / total) * 100)));
		if (this.task.listener != null) {
			this.task.listener.onFileSizeListencer(this.task.url, JsonUtils.formatFileSize(loaded), JsonUtils.formatFileSize(total), percent);
		}
		if (percent == 100 && this.task.listener != null) {
			this.task.listener.downloadComplete(this.task.url, this.task.getSavePath());
		}
	}

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {

    }
}
