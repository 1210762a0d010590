/*
 * After a share completes, it reports the platform's name to ActionUtil.onShareSuccess, but only
 * while CustomShare.isShareing is true. Cancel and error are ignored.
 */
package com.oa.prirolin.util;

import cn.sharesdk.customshare.CustomShare;
import cn.sharesdk.customshare.ShareCompleteImpl;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;

// 分享成功后，分享回调
class ShareSuccessListener implements ShareCompleteImpl {
	final ActionUtil shareHelper;

	ShareSuccessListener(ActionUtil shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onComplete(Platform platform, int count,
			HashMap<String, Object> values) {
		if (CustomShare.isShareing) {
			shareHelper.onShareSuccess(platform.getName());
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError() {
	}
}
