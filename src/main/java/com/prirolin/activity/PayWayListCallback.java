/*
 * Receives the result of the pay-way request that PayWayListActivity.onRefresh starts. Success and
 * failure both hand work to UiThreadRunner, and onStop turns off the spinner that onRefresh turned
 * on.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.PayWayInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

/**
 * Parses the pay-way response here and posts the view updates to the UI thread.
 */
class PayWayListCallback implements NetworkHelper.ResponseCallback<String> {
	final PayWayListActivity activity;

	PayWayListCallback(PayWayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data, String tag) {
		// A null body is ignored entirely. A null parse result is handled by PayListUpdateTask's
		// early return.
		if (data != null) {
			// Parsing runs in this callback, so only the ready PayWayInfo and this callback are
			// handed to the UI thread.
			PayWayInfo info = JsonUtils.fromJson(PayWayInfo.class,
					data);
			UiThreadRunner.runOnUiThread(new PayListUpdateTask(this, info));
		}
	}

	@Override
	public void onFail(NetworkHelper.ErrorType error, String msg, String tag) {
		// The error type and message are not used; every failure gets the same NetErrorTask.
		UiThreadRunner.runOnUiThread(new NetErrorTask(this));
	}

	/**
	 * Ends the refresh spinner. This touches the view directly rather than through runOnUiThread.
	 */
	@Override
	public void onStop(String tag) {
		activity.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onStart(String tag) {
	}
}
