/*
 * Flips the stored redpk_toggle preference on each click, announces the change by posting the key
 * string on the default EventBus, and then redraws the settings toggle.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;

import org.greenrobot.eventbus.EventBus;

class RedpkToggleListener implements View.OnClickListener {

    final SettingActivity activity;

    RedpkToggleListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // The read defaults to true, so a setting that was never saved becomes false on the first
        // click.
        boolean isChecked = SettingParser.toBoolean(Setting.getBooleanParam(activity, "redpk_toggle", true));
        Setting.saveBooleanParam(activity, "redpk_toggle", !isChecked);
        // The event carries only the key, not the new value, and it is posted after the value is
        // saved.
        EventBus.getDefault().post("redpk_toggle");
        activity.refreshRedpkgToggle();
    }
}
