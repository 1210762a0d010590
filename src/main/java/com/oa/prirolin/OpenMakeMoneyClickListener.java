/*
 * Starts MakeMoneyActivity from the task screen through JsonUtils. It then sets the enter and exit
 * animations used for that transition.
 */
package com.oa.prirolin;

import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.prirolin.activity.MakeMoneyActivity;
import com.oa.prirolin.util.JsonUtils;

class OpenMakeMoneyClickListener implements View.OnClickListener {
    final TaskActivity activity;

    OpenMakeMoneyClickListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JsonUtils.startActivity(activity, MakeMoneyActivity.class);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
