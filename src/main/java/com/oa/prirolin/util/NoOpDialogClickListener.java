/*
 * A dialog click listener whose onClick does nothing, for a button that needs a listener but no
 * action.
 */
package com.oa.prirolin.util;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	NoOpDialogClickListener() {}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {}
}
