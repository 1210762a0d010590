package com.oa.prirolin.util;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {

	CancelClickListener2() {}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {}
}
