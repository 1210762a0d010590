package com.oa.prirolin.util;

class ShareRunnableB implements Runnable {
	final DialogDismissShareCallbackB owner;
	final Object data;

	ShareRunnableB(DialogDismissShareCallbackB dialogdismisssharecallbackb,
			Object obj) {
		owner = dialogdismisssharecallbackb;
		data = obj;
	}

	@Override
	public void run() {
		ActionUtil.shareImageSecondary(owner.activity, null, null, null, (String) data);
	}
}
