package com.oa.prirolin.util;

class ShareRunnableA implements Runnable {

	final DialogDismissShareCallback owner;
	final Object data;

	ShareRunnableA(DialogDismissShareCallback dialogdismisssharecallback,
			Object obj) {
		owner = dialogdismisssharecallback;
		data = obj;
	}

	@Override
	public void run() {
		ActionUtil.shareImage(owner.activity, null, null, null, (String) data);
	}
}
