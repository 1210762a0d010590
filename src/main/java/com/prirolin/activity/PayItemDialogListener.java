/*
 * On click, submits an exchange through the pay-way list activity using the pay code of the entry
 * captured at construction, whichever button index is passed.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

import com.oa.prirolin.entity.PayWayInfo;

class PayItemDialogListener implements DialogInterface.OnClickListener {
	final PayWayListActivity activity;
	final PayWayInfo.PayListBean bean;

	PayItemDialogListener(PayWayListActivity activity, PayWayInfo.PayListBean bean) {
			this.activity = activity;
			this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.submitExchange(bean.getPayCode());
	}
}
