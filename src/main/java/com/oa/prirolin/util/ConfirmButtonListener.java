/*
 * Click handler for the dialog's confirm view: it calls the positive listener with which 0 when
 * one is set, then dismisses, and any exception is swallowed.
 */
package com.oa.prirolin.util;

import android.view.View;

class ConfirmButtonListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmButtonListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		try {
			if (this.dialog.positiveListener != null) {
				dialog.positiveListener.onClick(this.dialog, 0);
			}
			this.dialog.dismiss();
		} catch (Exception e) {
			return;
		}
	}
}
