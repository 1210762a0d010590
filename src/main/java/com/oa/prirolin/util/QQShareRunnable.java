/*
 * Passes the owner's activity and the result to ActionUtil.shareImage. The result must be a String
 * or null, or the cast throws when the runnable runs.
 */
package com.oa.prirolin.util;

class QQShareRunnable implements Runnable {

	final QQInviteShareCallback owner;
	final Object data;

	QQShareRunnable(QQInviteShareCallback qqInviteShareCallback,
			Object obj) {
		owner = qqInviteShareCallback;
		data = obj;
	}

	@Override
	public void run() {
		ActionUtil.shareImage(owner.activity, null, null, null, (String) data);
	}
}
