/*
 * Callback that, once any result arrives, sets the image editing activity's result to RESULT_OK
 * and closes it; the result item passed in is not read.
 */
package com.prirolin.activity;

import android.app.Activity;

import com.oa.prirolin.BaseTaskActivity;

class ImgEditFinishListener implements BaseTaskActivity {
	final IMGEditActivity activity;

	ImgEditFinishListener(IMGEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object item) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
