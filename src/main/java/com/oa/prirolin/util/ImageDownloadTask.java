/*
 * Runnable that downloads url into AppConfig.imageDir under the URL's last path segment. It passes
 * an ImageDownloadCallback to report the result.
 */
package com.oa.prirolin.util;

import com.androidquery.AQuery;

import java.io.File;

class ImageDownloadTask implements Runnable {
	final UrlRequestCallback owner;
	final String url;

	ImageDownloadTask(UrlRequestCallback owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		AQuery aq = new AQuery(this.owner.context);
		// The name keeps its leading slash: a URL ending in a/b.png yields "/b.png", and so the
		// file is saved at imageDir + "/b.png".
		String fileName = this.url.substring(this.url.lastIndexOf("/"), this.url.length());
		aq.download(this.url, new File(AppConfig.imageDir + fileName), new ImageDownloadCallback(this,
                aq));
	}
}
