/*
 * Copies the login and pay account lists from a received AccountManagementInfo into the user
 * center activity's fields and hands each one to its adapter, reaching the activity through the
 * UserCenterInfoCallback it holds.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.AccountManagementInfo;

// Runnable to show the received login and pay account lists.
class AccountInfoUpdateTask implements Runnable {

    final UserCenterInfoCallback holder;
    final AccountManagementInfo info;

    AccountInfoUpdateTask(UserCenterInfoCallback holder, AccountManagementInfo info) {
        this.holder = holder; this.info = info;
    }

    @Override
    public void run() {
        // A null info leaves both lists and both adapters unchanged.
        if (this.info == null) {
            return;
        }

        // Each list is checked on its own, and an empty list is skipped, so its adapter keeps
        // showing its earlier content instead of being cleared.
        if (this.info.getLoginList().size() > 0) {
            this.holder.activity.loginList = this.info.getLoginList();
            this.holder.activity.accountAdapter.setContent(this.holder.activity.loginList);
        }

        if (this.info.getPayList().size() > 0) {
            this.holder.activity.payList = this.info.getPayList();
            this.holder.activity.payWayAdapter.setContent(this.holder.activity.payList);
        }
    }
}
