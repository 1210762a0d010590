/*
 * Handles taps on the exchange price list. A tap on a new row stores its index in the activity,
 * moves the adapter's selection, refreshes the withdraw UI and shows that price's money amount.
 */
package com.prirolin.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.ExchangeInfo;

class ExchangeItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangeActivity activity;

    ExchangeItemClickListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the already selected row does nothing.
        if (activity.priceIndex != position) {
            activity.priceIndex = position;
            activity.adapter.setSelectedPosition(position);
            activity.updateWithdrawUi();
            activity.tvNeedMoney.setText(activity.getString(R.string.allaccount_money,
                    ((ExchangeInfo.PriceInfo) activity.info.getPriceInfoList().get(position)).getMoney())
            );
        }
    }
}
