/*
 * On the UI thread, refreshes the navigation view's user icons once the site reply reports success
 * 1. A null or unsuccessful reply changes nothing.
 */
package com.oa.prirolin.view;

import com.oa.prirolin.entity.Common;

class SitesSuccessTask implements Runnable {
    final Common result;
    final SitesCallback owner;

    SitesSuccessTask(SitesCallback owner, Common result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.result != null && this.result.getSuccess() == 1) {
            this.owner.owner.fetchUserIcons();
        }

    }
}
