/*
 * Debounced ButterKnife click listener for the privacy link. Clicks that pass the debounce reach
 * doClick, which hands the clicked view to WelcomeActivity.onViewClicked.
 */
package com.prirolin.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomePrivacyLinkListener extends DebouncingOnClickListener {
	final WelcomeActivity_ViewBinding binding;
	final WelcomeActivity activity;

	WelcomePrivacyLinkListener(WelcomeActivity_ViewBinding binding,
	                  WelcomeActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View p0) {
		activity.onViewClicked(p0);
	}
}
