/*
 * Click handler in the active-ads dialog that calls refreshInviteInfo on taskHeader, three owners
 * up; TaskUpdateTask checked that taskHeader was non-null when it started this chain.
 */
package com.oa.prirolin;

import android.view.View;

class InviteRefreshListener implements View.OnClickListener {
    final ActiveAdsCallback owner;

    InviteRefreshListener(ActiveAdsCallback activeAdsTask) {
        this.owner = activeAdsTask;
    }

    @Override
    public void onClick(View v) {
        owner.owner.owner.activity.taskHeader.refreshInviteInfo();
    }
}
