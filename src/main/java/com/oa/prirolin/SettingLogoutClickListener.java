/*
 * Routes a tap on the logout row straight to SettingActivity.exitLogin, with no confirmation step.
 */
package com.oa.prirolin;

import android.view.View;

class SettingLogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitLogin();
    }
}
