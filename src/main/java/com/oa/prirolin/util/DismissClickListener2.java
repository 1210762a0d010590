/*
 * A dialog click listener whose onClick ignores the click and does nothing.
 */
package com.oa.prirolin.util;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {

	DismissClickListener2() {

	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {

	}
}
