/*
 * Runs when the sign-in info load started by TaskUpdateTask finishes, ignores its result, and
 * shows the active-ads dialog with InviteRefreshListener on its click.
 */
package com.oa.prirolin;

import com.oa.prirolin.entity.ActiveAds;

class ActiveAdsCallback implements BaseTaskActivity {
    final TaskUpdateTask owner;

    ActiveAdsCallback(TaskUpdateTask activeAdsTask) {
        this.owner = activeAdsTask;
    }

    @Override
    public void onResult(Object activeAdsInfo) {
        ActiveAds.showActiveDialog(owner.owner.activity, new InviteRefreshListener(this));
    }
}
