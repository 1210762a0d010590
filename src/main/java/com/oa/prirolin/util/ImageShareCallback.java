/*
 * When a task result arrives, dismisses the loading dialog and opens ImageShareActivity with the
 * result as the imgPath extra, sliding in from the right.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.content.Intent;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.ImageShareActivity;
import com.oa.prirolin.ui.widget.LoadingDialog;

final class ImageShareCallback implements BaseTaskActivity {
	final LoadingDialog dialog;
	final Activity activity;

	ImageShareCallback(LoadingDialog loadingdialog, Activity activity1) {
		dialog = loadingdialog;
		activity = activity1;
	}

	@Override
	public void onResult(Object obj) {
		dialog.dismiss();
		Intent intent = new Intent(activity, ImageShareActivity.class);
		// The result must be a String or null; any other type throws ClassCastException here.
		intent.putExtra("imgPath", (String) obj);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
}
