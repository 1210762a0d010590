/*
 * Click listener that opens ShareActivity from IncomeDetailActivity through the
 * JsonUtils.startActivity helper.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.util.JsonUtils;

class IncomeShareListener implements android.view.View.OnClickListener {
    final IncomeDetailActivity activity;

    IncomeShareListener(IncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JsonUtils.startActivity(activity, ShareActivity.class);
    }
}
