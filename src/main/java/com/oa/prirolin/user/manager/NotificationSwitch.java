/*
 * Flips the stored notification_toggle flag: it reads the current value, defaulting to on, and
 * writes the opposite, so the first call on a fresh install turns notifications off.
 */
package com.oa.prirolin.user.manager;

import android.content.Context;

import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;

/**
 * The resident notification's on/off setting ("notification_toggle", on when never set).
 */
public class NotificationSwitch {

    public static void toggle(Context context) {
        boolean enabled = SettingParser.toBoolean(Setting.getBooleanParam(context, "notification_toggle", true));
        Setting.saveBooleanParam(context, "notification_toggle", !enabled);
    }
}
