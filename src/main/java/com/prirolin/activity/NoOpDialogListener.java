/*
 * Dialog click listener whose click does nothing; the activity it keeps is not read in onClick.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final PayWayListActivity activity;

	NoOpDialogListener(PayWayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
