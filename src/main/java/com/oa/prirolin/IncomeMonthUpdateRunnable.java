/*
 * Counterpart for type-1 responses. It reads incomeInfo and stores its yesterday figure in
 * lastUrl. It fills the header only when tab 1 is selected, then sets withdrawLoaded and hands the
 * items to withdrawAdapter.
 */
package com.oa.prirolin;

import java.util.ArrayList;

class IncomeMonthUpdateRunnable implements Runnable {

    final IncomeResponseCallback holder;

    IncomeMonthUpdateRunnable(IncomeResponseCallback incomeResponseCallback) {
        holder = incomeResponseCallback;
    }

    @Override
    public void run() {
        if (holder.page == 0) {
            holder.activity.lastUrl = holder.activity.incomeInfo.getYestodyIncome();
            // The header views are shared between tabs, so only a selected tab 1 may overwrite
            // money and coins.
            if (holder.activity.currentPosition == 1) {
                holder.activity.moneyView.setText(holder.activity.incomeInfo.getCurrentMoney());
                holder.activity.coinsView.setText(holder.activity.lastUrl);
            }
            holder.activity.exchangeTipsView.setText(holder.activity.incomeInfo.getTopTips());
        }
        IncomeDetailActivity incomeDetailActivity = holder.activity;
        // Same 20-item rule as the other tab: withdrawLoaded becomes true only when the page
        // returned at least 20 entries.
        boolean z = holder.activity.incomeInfo.getIncomes().size() >= 20;
        incomeDetailActivity.withdrawLoaded = z;
        holder.activity.withdrawAdapter.update((ArrayList) holder.activity.incomeInfo.getIncomes(), holder.page == 0);
    }
}
