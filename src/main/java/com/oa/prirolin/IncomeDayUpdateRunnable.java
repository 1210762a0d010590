/*
 * Applies a parsed type-0 response to IncomeDetailActivity. On page 0 it refreshes the header
 * texts. It then passes the items to incomeAdapter and sets incomeLoaded from the size of the
 * page.
 */
package com.oa.prirolin;

import java.util.ArrayList;

class IncomeDayUpdateRunnable implements Runnable {

    final IncomeResponseCallback holder;

    IncomeDayUpdateRunnable(IncomeResponseCallback incomeResponseCallback) {
        holder = incomeResponseCallback;
    }

    @Override
    public void run() {
        if (holder.page == 0) {
            holder.activity.lastTitle = holder.activity.withdrawInfo.getYestodyIncome();
            holder.activity.exchangeTipsView.setText(holder.activity.withdrawInfo.getTopTips());
            // The money and coins views are shared by both tabs, so this code overwrites them only
            // while tab 0 is the one selected.
            if (holder.activity.currentPosition == 0) {
                holder.activity.moneyView.setText(holder.activity.withdrawInfo.getCurrentMoney());
                holder.activity.coinsView.setText(holder.activity.lastTitle);
            }
        }
        holder.activity.incomeAdapter.update((ArrayList) holder.activity.withdrawInfo.getIncomes(), holder.page == 0);
        IncomeDetailActivity incomeDetailActivity = holder.activity;
        // A full page is 20 items: 20 entries set incomeLoaded to true, while 19 set it to false.
        boolean z = holder.activity.withdrawInfo.getIncomes().size() >= 20;
        incomeDetailActivity.incomeLoaded = z;
    }
}
