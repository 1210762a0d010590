package com.prirolin.activity;

import com.oa.prirolin.entity.PayWayInfo;

/**
 * Shows a fetched pay list on the UI thread.
 */
class PayListUpdateTask implements Runnable {
	final PayWayListCallback outer;
	final PayWayInfo info;

	PayListUpdateTask(PayWayListCallback outer, PayWayInfo info) {
		this.outer = outer;
		this.info = info;
	}

	@Override
	public void run() {
		// A null info or a null list returns early, leaving the current list and empty-view text
		// unchanged.
		if (info == null || info.getPayList() == null)
			return;
		outer.activity.payList = info.getPayList();
		outer.activity.adapter.setContent(outer.activity.payList);
		if (outer.activity.adapter.getCount() == 0) {
			outer.activity.emptyView.setText("暂无提现账号");
		} else {
			outer.activity.emptyView.setText("");
		}
	}
}
