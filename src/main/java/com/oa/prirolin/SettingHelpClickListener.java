/*
 * Click handler for the settings screen that opens a fixed help page through JsonUtils.openUrl and
 * keeps only the activity reference.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.util.JsonUtils;

class SettingHelpClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingHelpClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JsonUtils.openUrl(activity, "http://www.appserver.example/API/Help/NewsHelp/index.html");
    }
}
