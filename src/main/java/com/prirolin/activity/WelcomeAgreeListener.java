/*
 * Click relay from the view binding to WelcomeActivity: DebouncingOnClickListener drops further
 * clicks until its main-thread post re-enables them, and only then does doClick run.
 */
package com.prirolin.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards agree clicks on the terms overlay to onViewClicked.
 */
class WelcomeAgreeListener extends DebouncingOnClickListener {
	final WelcomeActivity_ViewBinding binding;
	final WelcomeActivity activity;

	WelcomeAgreeListener(WelcomeActivity_ViewBinding binding,
	                  WelcomeActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View p0) {
		activity.onViewClicked(p0);
	}
}
