/*
 * Click listener that closes the owning IncomeDetailActivity by calling finish.
 */
package com.oa.prirolin;

import android.view.View;

class IncomeDetailCloseListener implements android.view.View.OnClickListener {
    final IncomeDetailActivity activity;

    IncomeDetailCloseListener(IncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
