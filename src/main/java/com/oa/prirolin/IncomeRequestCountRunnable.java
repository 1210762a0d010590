/*
 * Moves the stored page counter for the callback's tab forward by one; for example, type 1 goes
 * from page 0 to page 1.
 */
package com.oa.prirolin;

class IncomeRequestCountRunnable implements Runnable {

    final IncomeResponseCallback holder;

    IncomeRequestCountRunnable(IncomeResponseCallback incomeResponseCallback) {
        holder = incomeResponseCallback;
    }

    @Override
    public void run() {
        IncomeDetailActivity incomeDetailActivity = holder.activity;
        int i = holder.type;
        incomeDetailActivity.setPage(i, incomeDetailActivity.getPage(i) + 1);
    }
}
