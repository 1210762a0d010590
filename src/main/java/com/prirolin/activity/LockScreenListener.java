/*
 * Handles slides on the lock screen's LockView. Each slide logs its own analytics event and then
 * closes the lock activity, and a left slide first launches the app named by this package's own
 * package name. Pattern resets do nothing.
 */
package com.prirolin.activity;

import com.oa.prirolin.ui.widget.LockView;
import com.oa.prirolin.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

class LockScreenListener implements LockView.SlideListener {
	final LockActivity activity;

	LockScreenListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightSlide() {
		MobclickAgent.onEvent(activity, "code_lockscreen_right");
		activity.finish();
	}

	@Override
	public void onLeftSlide() {
		MobclickAgent.onEvent(activity, "code_lockscreen_left");
		JsonUtils.launchApp(activity, activity.getPackageName());
		activity.finish();
	}

	@Override
	public void onPatternReset() {
	}
}
