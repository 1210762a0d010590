/*
 * After a share completes, it tells the optional task callback with a null result and then credits
 * the ShareRevenue coin task, using the ActionUtil's context. Cancel and error are ignored.
 */
package com.oa.prirolin.util;

import cn.sharesdk.customshare.ShareCompleteImpl;
import cn.sharesdk.framework.Platform;

import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.account.CoinTaskApi;

import java.util.HashMap;

// 单纯收益统计
class ShareRevenueListener implements ShareCompleteImpl {
	final ActionUtil shareHelper;
	final BaseTaskActivity callback;

	ShareRevenueListener(ActionUtil shareHelper, BaseTaskActivity callback) {
		this.shareHelper = shareHelper;
		this.callback = callback;
	}

	@Override
	public void onComplete(Platform platform, int count, HashMap<String, Object> values) {
		if (callback != null) {
			callback.onResult(null);
		}
		CoinTaskApi.addTaskCoinsDefault("ShareRevenue", "", shareHelper.context);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError() {
	}
}
