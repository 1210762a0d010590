/*
 * Click handler that opens the LockScreenSetting screen from the lock activity, with the new
 * screen sliding in from the right while the lock screen slides out to the left.
 */
package com.prirolin.activity;

import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.JsonUtils;

class LockSettingsClickListener implements View.OnClickListener {
	final LockActivity activity;

	LockSettingsClickListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JsonUtils.startActivity(activity, LockScreenSetting.class);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
}
