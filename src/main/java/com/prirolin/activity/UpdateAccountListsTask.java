/*
 * UI-thread task that copies the login and pay lists from a parsed AccountManagementInfo into the
 * activity and its adapters.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.AccountManagementInfo;

class UpdateAccountListsTask implements Runnable {
     final AccountRequestCallback owner;
     final AccountManagementInfo info;

     UpdateAccountListsTask( AccountRequestCallback owner,
                             AccountManagementInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // Each list is replaced only when it is non-empty, so an empty list keeps the previous
        // rows and a null info changes nothing.
        if (info != null && info.getLoginList().size() > 0) {
            // The activity field and the adapter get the same list, so the click listeners'
            // position lookups match the rows shown.
            owner.activity.accountItems = info.getLoginList();
            owner.activity.accountAdapter.setContent(owner.activity.accountItems);
        }
        if (info != null && info.getPayList().size() > 0) {
            owner.activity.payWayItems = info.getPayList();
            owner.activity.payWayAdapter.setContent(owner.activity.payWayItems);
        }
    }

}
