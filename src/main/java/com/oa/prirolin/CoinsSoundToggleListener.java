/*
 * Flips the stored coins_sound preference on each click, then asks the settings screen to redraw
 * its toggle.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;

class CoinsSoundToggleListener implements View.OnClickListener {

    final SettingActivity activity;

    CoinsSoundToggleListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // The read defaults to true, so the first click on a setting that was never saved stores
        // false.
        boolean soundOn = SettingParser.toBoolean(Setting.getBooleanParam(activity, "coins_sound", true));
        Setting.saveBooleanParam(activity, "coins_sound", !soundOn);
        activity.refreshSoundToggle();
    }
}
