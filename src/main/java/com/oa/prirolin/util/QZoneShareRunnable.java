/*
 * Passes the owner's activity and the result to ActionUtil.shareImageSecondary. The result must be
 * a String or null, or the cast throws at run time.
 */
package com.oa.prirolin.util;

class QZoneShareRunnable implements Runnable {
	final QZoneInviteShareCallback owner;
	final Object data;

	QZoneShareRunnable(QZoneInviteShareCallback qzoneInviteShareCallback,
			Object obj) {
		owner = qzoneInviteShareCallback;
		data = obj;
	}

	@Override
	public void run() {
		ActionUtil.shareImageSecondary(owner.activity, null, null, null, (String) data);
	}
}
