/*
 * Shows the network-error string as a bottom message, using the owning UrlRequestCallback's
 * context; it is posted to the UI thread when a request fails.
 */
package com.oa.prirolin.util;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.ToastUtils;

class NetErrorRunnable implements Runnable {
	final UrlRequestCallback owner;

	NetErrorRunnable(UrlRequestCallback urlrequestcallback) {
		owner = urlrequestcallback;
	}

	@Override
	public void run() {
		ToastUtils.showBottomMessage(owner.context
				.getString(R.string.net_error));
	}
}
