/*
 * Click listener on IncomeDetailActivity that launches ExchangeActivity through the
 * JsonUtils.startActivity helper, passing the activity as context.
 */
package com.oa.prirolin;

import android.view.View;

import com.prirolin.activity.ExchangeActivity;
import com.oa.prirolin.util.JsonUtils;

class OpenExchangeListener implements View.OnClickListener {
    final IncomeDetailActivity activity;

    OpenExchangeListener(IncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JsonUtils.startActivity(activity, ExchangeActivity.class);
    }
}
