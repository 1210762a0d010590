/*
 * On every click, flips the notification_toggle preference, posts the string notification_toggle
 * on the default EventBus and redraws SettingActivity's toggle. On KitKat and newer, when app
 * notifications are off, it also shows a dialog offering the system settings screen.
 * SettingsPermissionConfirmListener handles the dialog's confirm and CancelDialogListener its
 * cancel.
 */
package com.oa.prirolin;

import android.os.Build;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

class NotificationToggleListener implements View.OnClickListener {
    final SettingActivity activity;

    NotificationToggleListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // show() doesn't block, so the preference flip below happens whatever the user picks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(!activity.isNotificationEnabled()){
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setMessage2((CharSequence)activity.getString(R.string.Alarm));
                confirmDialog.setMessageHtml("检测到您还没有打开" + activity.getString(R.string.product_name) + "通知权限" + "，是否去打开？");
                confirmDialog.setPositiveButton2(activity.getString(R.string.Confirm), new SettingsPermissionConfirmListener(this));
                confirmDialog.setNegativeButton(activity.getString(R.string.Cancel), new CancelDialogListener(this));
                confirmDialog.show();
            }
        }

        // The default is true, so the first click on a fresh install stores false.
        boolean notificationToggle = SettingParser.toBoolean(Setting.getBooleanParam(activity, "notification_toggle", true));
        Setting.saveBooleanParam(activity, "notification_toggle", !notificationToggle);
        // Subscribers receive a plain String event and have to compare it with this exact text.
        EventBus.getDefault().post("notification_toggle");
        activity.refreshNotificationToggle();
    }
}
