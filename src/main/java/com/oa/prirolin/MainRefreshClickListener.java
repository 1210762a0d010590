/*
 * Click handler that only calls MainActivity.toggleMenu(true).
 */
package com.oa.prirolin;

import android.view.View;

class MainRefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleMenu(true);
    }
}
