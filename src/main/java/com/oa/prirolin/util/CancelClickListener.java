/*
 * Dialog button handler that simply cancels its dialog; ConfirmDialog.showAlert uses it.
 */
package com.oa.prirolin.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
