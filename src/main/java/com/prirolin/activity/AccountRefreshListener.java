/*
 * Reloads the account management screen's login list each time the user pulls its swipe-to-refresh
 * layout, by calling the activity's loadLoginList directly.
 */
package com.prirolin.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class AccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final AccountManagementActivity activity;

	AccountRefreshListener(AccountManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadLoginList();
	}
}
