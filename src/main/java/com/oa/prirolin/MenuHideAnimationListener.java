/*
 * When the hide animation ends, makes the mask unclickable and GONE, hides the popup menu and
 * clears PageHolder.sIsShowMenu. This undoes the state set by MainShowMenuRunnable and
 * MenuShowAnimationListener.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

import com.oa.prirolin.domain.PageHolder;

class MenuHideAnimationListener implements ViewPropertyAnimatorListener {
	final MainActivity activity;

	MenuHideAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(View view) {
	}

	@Override
	public void onAnimationEnd(View view) {
		activity.maskView.setClickable(false);
		activity.maskView.setVisibility(View.GONE);
		activity.getMenuView().getPopupView(activity.rootView).setVisibility(View.GONE);
		PageHolder.sIsShowMenu = false;
	}

	@Override
	public void onAnimationCancel(View view) {
	}
}
