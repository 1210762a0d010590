/*
 * Handles the exchange result dialog's button: when the stored Common reports success it opens
 * ExchangeHistoryActivity and finishes the exchange screen, and otherwise it does nothing.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

import com.oa.prirolin.entity.Common;
import com.oa.prirolin.util.JsonUtils;

// When the exchange succeeded, clicking the dialog button opens ExchangeHistoryActivity and
// closes this screen.
class ExchangeResultDialogListener implements DialogInterface.OnClickListener {

    final ExchangeActivity activity;
    final Common common;

    ExchangeResultDialogListener(ExchangeActivity activity, Common common) {
        this.activity = activity; this.common = common;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only exactly 1 counts as success; for example, 0 leaves the user on the exchange screen.
        if (this.common.getSuccess() == 1) {
            JsonUtils.startActivity(this.activity, ExchangeHistoryActivity.class);
            // Finishing after starting the history screen keeps back navigation from returning to
            // the exchange screen.
            this.activity.finish();
        }
    }
}
