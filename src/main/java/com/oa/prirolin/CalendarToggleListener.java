/*
 * Flips the addCalendarAccount preference by removing or adding calendar reminders, then has
 * SettingActivity redraw its toggle from the stored value.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.CalendarReminder;
import com.oa.prirolin.util.ToastUtils;

class CalendarToggleListener implements View.OnClickListener {
    final SettingActivity activity;

    CalendarToggleListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // The default is false, so on a fresh install the first click tries to add reminders.
        boolean addToCalendar = SettingParser.toBoolean(Setting.getBooleanParam(activity, "addCalendarAccount", false));

        if (addToCalendar) {
            CalendarReminder.removeCalendarReminders(activity);
            Setting.saveBooleanParam(activity, "addCalendarAccount", !addToCalendar);
        } else {
            // The flag is stored as true only when adding succeeds; on failure it stays false and
            // a short toast asks the user to check permissions.
            if (CalendarReminder.addCalendarReminder(activity)) {
                Setting.saveBooleanParam(activity, "addCalendarAccount", !addToCalendar);
            } else {
                ToastUtils.showShortMessage(activity, "添加签到提醒失败，请检查权限是否打开");
            }
        }

        // Runs on every path, failure included, so the toggle always matches the stored flag.
        activity.refreshCalendarToggle();
    }
}
