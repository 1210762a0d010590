/*
 * UI-thread task that hands a parsed Common result to PayWayListActivity.showExchangeResult,
 * reaching the activity through the callback that created it.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.Common;

 class PayWayResultTask implements Runnable {
         final PayWayRequestCallback owner;
         final Common common;

        PayWayResultTask( PayWayRequestCallback owner,  Common common) {
            this.owner = owner;
            this.common = common;
        }

        @Override
        public void run() {
            owner.activity.showExchangeResult(common);
        }
    }
