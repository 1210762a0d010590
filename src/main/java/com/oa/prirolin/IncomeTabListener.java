/*
 * Switches the income detail screen between its two tabs. It writes the chosen index and the view
 * changes straight into the IncomeDetailActivity it holds. It asks that activity to load a page
 * while a tab's page counter is still 0.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.ui.widget.TabScrollViewNoElevation;

class IncomeTabListener implements TabScrollViewNoElevation.OnTabSelectedListener {

    final IncomeDetailActivity activity;

    IncomeTabListener(IncomeDetailActivity a1) {
        activity = a1;
    }

    @Override
    public void onTabSelected(int i) {
        activity.currentPosition = i;
        if (i == 0) {
            activity.withdrawView.setVisibility(View.GONE);
            activity.coinsTitleView.setText("\u6628\u65E5\u91D1\u5E01");
            activity.coinsView.setText(activity.lastTitle);
            // Loads only while incomePage is still 0 and withdrawInfo is null, passing incomePage
            // as the page number.
            if (activity.incomePage == 0 && activity.withdrawInfo == null) {
                activity.loadPage(i, activity.incomePage);
            }
        } else {
            // Any index other than 0 lands here.
            activity.withdrawView.setVisibility(View.VISIBLE);
            activity.coinsView.setText(activity.lastUrl);
            activity.coinsTitleView.setText("\u6628\u65E5\u96F6\u94B1\uFF08\u5143\uFF09");
            if (activity.withdrawPage == 0 && activity.incomeInfo == null) {
                activity.loadPage(i, activity.withdrawPage);
            }
        }
    }

}
