/*
 * Click handler for a SettingActivity control that opens AccountManagementActivity, skipping the
 * tap when JsonUtils.isFastClick reports it came too soon after the previous one.
 */
package com.oa.prirolin;

import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.prirolin.activity.AccountManagementActivity;
import com.oa.prirolin.util.JsonUtils;

class AccountManagementClickListener implements View.OnClickListener {
    final SettingActivity activity;

    AccountManagementClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(JsonUtils.isFastClick(activity))
            return;

        JsonUtils.startActivity(activity, AccountManagementActivity.class);
        // The transition has to be set right after the start call to apply to that launch.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
