/*
 * Runnable that shares the captured data, cast to String, to Sina Weibo through ActionUtil with
 * the owner's activity, passing null for every other argument.
 */
package com.oa.prirolin.util;

import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaShareRunnable implements Runnable {
	final SinaInviteShareCallback owner;
	final Object data;

	SinaShareRunnable(SinaInviteShareCallback sinaInviteShareCallback,
			Object obj) {
		owner = sinaInviteShareCallback;
		data = obj;
	}

	@Override
	public void run() {
		(new ActionUtil(owner.activity)).shareToPlatform(owner.activity, null,
				null, null, (String) data,
				SinaWeibo.NAME, null);
	}
}
