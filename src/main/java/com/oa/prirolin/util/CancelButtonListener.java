/*
 * Click handler for the dialog's cancel view: it runs the negative listener with which 0 if one is
 * set, then dismisses, and any exception ends the click silently.
 */
package com.oa.prirolin.util;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	CancelButtonListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		try {
			if (this.dialog.negativeListener != null) {
				dialog.negativeListener.onClick(this.dialog, 0);
			}
			this.dialog.dismiss();
		} catch (Exception e) {
			return;
		}
	}
}
