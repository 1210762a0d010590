/*
 * Dialog click listener that calls DrawableUtil.onConfirm with its saved context for whichever
 * button is clicked.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.content.DialogInterface;

final class SettingsClickListener implements DialogInterface.OnClickListener {

	final Context context;

	SettingsClickListener(Context context1) {
		context = context1;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		DrawableUtil.onConfirm(context);
	}
}
