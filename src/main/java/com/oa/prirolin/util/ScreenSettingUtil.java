/*
 * Reads two settings and acts only when a brightness level is stored and system mode is off. It
 * then passes the level to JsonUtils.setScreenBrightness for this activity.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.text.TextUtils;

import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;

/**
 * Puts the screen brightness chosen in the settings ("setScreenLight") on a window that the
 * main screen does not own; with "follow system" on the window keeps the system's.
 */
public class ScreenSettingUtil {

    public static void apply(Activity activity) {
        String level = Setting.getParam(activity, "setScreenLight", "");
        // An empty or missing "setScreenLight" means no level was chosen. The level string is
        // turned into a number only after both checks pass.
        if (!TextUtils.isEmpty(level) && !SettingParser.toBoolean(Setting.getBooleanParam(activity, "setScreenLight_system", false))) {
            JsonUtils.setScreenBrightness(activity, SettingParser.toInt(level));
        }
    }
}
