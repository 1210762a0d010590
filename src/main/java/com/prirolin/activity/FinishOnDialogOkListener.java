/*
 * Dialog button listener for PayWayListActivity that closes the screen after a successful result
 * and leaves it open otherwise.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

import com.oa.prirolin.entity.Common;

 class FinishOnDialogOkListener implements DialogInterface.OnClickListener {
         final PayWayListActivity activity;
         final Common common;

        FinishOnDialogOkListener( PayWayListActivity activity, Common common) {
            this.activity = activity;
            this.common = common;
        }

        @Override
        public void onClick( DialogInterface dialog, int which) {
            // Only a success value of exactly 1 finishes the activity; any other value leaves it
            // open.
            if (common.getSuccess() == 1) {
                activity.finish();
            }
        }
    }
