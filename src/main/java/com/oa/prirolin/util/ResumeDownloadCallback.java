/*
 * Forwards the progress and failure events of a DownloadTask's HTTP download to the task's
 * listener. Unlike the flagged variant, it marks the task pending only after the listener has been
 * told of the failure.
 */
package com.oa.prirolin.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ResumeDownloadCallback extends RequestCallBack<File> {
	final DownloadTask task;

	ResumeDownloadCallback(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (this.task.listener != null) {
			// A failure message containing "completely" is passed on as that reason; any other
			// failure, including a null message, reports an empty reason.
			if (msg != null && msg.contains("completely")) {
				this.task.listener.downloadFail(this.task.url, this.task.getSavePath(), "completely");
			} else {
				this.task.listener.downloadFail(this.task.url, this.task.getSavePath(), "");
			}
		}
		this.task.pending = true;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Whole percent, truncated: 1023 of 1024 bytes gives about 99.9, which becomes 99, so only
		// the full length reaches 100.
		int percent = ((int) (((float) current / total) * 100));
		if (this.task.listener != null) {
			this.task.listener.onFileSizeListencer(this.task.url, JsonUtils.formatFileSize(current), JsonUtils.formatFileSize(total),
					percent);
		}
		// Completion is reported here, once the percent reaches exactly 100, because onSuccess
		// does nothing.
		if (percent == 100 && this.task.listener != null) {
			this.task.listener.downloadComplete(this.task.url, this.task.getSavePath());
		}
	}

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {

    }
}
