package com.oa.prirolin.util;

import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaShareRunnable implements Runnable {
	final DialogDismissShareCallbackC owner;
	final Object data;

	SinaShareRunnable(DialogDismissShareCallbackC dialogdismisssharecallbackc,
			Object obj) {
		owner = dialogdismisssharecallbackc;
		data = obj;
	}

	@Override
	public void run() {
		(new ActionUtil(owner.activity)).shareToPlatform(owner.activity, null,
				null, null, (String) data,
				SinaWeibo.NAME, null);
	}
}
