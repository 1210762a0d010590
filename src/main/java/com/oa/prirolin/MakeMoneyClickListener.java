/*
 * Handles a tap on the task screen's user name. JsonUtils.checkNeedLogin decides whether the user
 * must sign in first, and only when it returns false is the make-money screen started with a
 * slide-from-right transition.
 */
package com.oa.prirolin;

import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.JsonUtils;
import com.prirolin.activity.MakeMoneyActivity;

/**
 * Click on the user name of the task screen: asks a signed-out user to log in, and otherwise opens
 * the make-money screen as the head picture does.
 */
class MakeMoneyClickListener implements View.OnClickListener {
    final TaskActivity activity;

    MakeMoneyClickListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (JsonUtils.checkNeedLogin(activity)) {
            return;
        }
        JsonUtils.startActivity(activity, MakeMoneyActivity.class);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
