/*
 * Runnable that reports a network failure on the pay-way list: it puts the error text in the empty
 * view only when the adapter holds no items, and then shows a centered toast.
 */
package com.prirolin.activity;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.ToastUtils;

class NetErrorTask implements Runnable {
	final PayWayListCallback outer;

	NetErrorTask(PayWayListCallback outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		if (outer.activity.adapter.getCount() == 0) {
			outer.activity.emptyView
					.setText(outer.activity.getString(R.string.net_error));
		}
		ToastUtils.showCenterMessage(
				outer.activity.getString(R.string.net_error));
	}
}
