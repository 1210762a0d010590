/*
 * Gets a task's result, closes its loading dialog, and queues a QZoneShareRunnable carrying the
 * result through UiThreadRunner. The activity is stored only for that runnable.
 */
package com.oa.prirolin.util;

import android.app.Activity;

import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.ui.widget.LoadingDialog;

final class QZoneInviteShareCallback implements BaseTaskActivity {

	final LoadingDialog dialog;
	final Activity activity;

	QZoneInviteShareCallback(LoadingDialog loadingdialog, Activity activity1) {
		dialog = loadingdialog;
		activity = activity1;
	}

	@Override
	public void onResult(Object obj) {
		dialog.dismiss();
		UiThreadRunner.runOnUiThread(new QZoneShareRunnable(this, obj));
	}
}
