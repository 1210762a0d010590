/*
 * Confirm-button handler for the notification-permission dialog; it calls openNotificationSettings
 * on the SettingActivity held by the owning NotificationToggleListener.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

class SettingsPermissionConfirmListener implements DialogInterface.OnClickListener {
    final NotificationToggleListener owner;

    SettingsPermissionConfirmListener(NotificationToggleListener settingsPermissionTask) {
        this.owner = settingsPermissionTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.openNotificationSettings();
    }
}
