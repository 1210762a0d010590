/*
 * When the AQuery download ends, it reports the saved file's absolute path, or null when no file
 * came back, to the owner's listener. After that it clears the AQuery instance.
 */
package com.oa.prirolin.util;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

class ImageDownloadCallback extends AjaxCallback<File> {
	final ImageDownloadTask task;
	final AQuery query ;

	ImageDownloadCallback(ImageDownloadTask task, AQuery query) {
		this.task = task;
		this.query = query;
	}

	@Override
	public void callback(String url, File file, AjaxStatus status) {
		super.callback(url, file, status);
		if (this.task.owner.listener != null) {
			this.task.owner.listener.onResult(file != null ? file.getAbsolutePath() : null);
		}
		query.clear();
	}
}
