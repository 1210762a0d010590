/*
 * Share result listener tied to a WechatInviteShareCallback; cancel, completion and error are all
 * handled by doing nothing, so the share outcome has no effect.
 */
package com.oa.prirolin.util;

import cn.sharesdk.customshare.ShareCompleteImpl;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;

class ShareCompleteListener implements
		ShareCompleteImpl {

	final WechatInviteShareCallback owner;

	ShareCompleteListener(
			WechatInviteShareCallback wechatinvitesharecallback) {
		owner = wechatinvitesharecallback;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashmap) {

	}

	@Override
	public void onError() {

	}
}
