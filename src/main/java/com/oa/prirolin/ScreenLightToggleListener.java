/*
 * Click handler for SettingActivity's screen-light option. It flips the stored
 * setScreenLight_system flag, updates the checkbox icon and switches between two brightness
 * sources. Turning the flag on applies MainActivity.savedBrightness and shows the disabled slider
 * drawables. Turning it off reapplies the stored slider value and restores the normal drawables.
 * The flag, the setScreenLight value and pendingLightRestore are shared with
 * ScreenLightSeekListener.
 */
package com.oa.prirolin;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.JsonUtils;

class ScreenLightToggleListener implements android.view.View.OnClickListener {
    final SettingActivity activity;
    final int size;
    final SeekBar bar;

    ScreenLightToggleListener(SettingActivity activity, int size, SeekBar bar) {
        this.activity = activity;
        this.size = size;
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped and saved before the permission check, so it changes even when the
        // user is sent to grant write-settings access.
        boolean wasEnabled = SettingParser.toBoolean(Setting.getBooleanParam(activity, "setScreenLight_system", false));
        Setting.saveBooleanParam(activity, "setScreenLight_system", !wasEnabled);
        // The icon is sized size by size and set as lightText's left compound drawable.
        activity.lightText.setCompoundDrawables(JsonUtils.getBoundedDrawable(activity, !wasEnabled ? R.drawable.icon_checked : R.drawable.icon_unchecked, size, size), null, null, null);
        if (!wasEnabled) {
            // Without permission on API 23 or later, enabling neither changes brightness nor greys
            // out the slider.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(activity)) {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                ToastUtils.showShortMessage(activity, "请打开修改系统设置");
            } else {
                JsonUtils.setScreenBrightness(activity, MainActivity.savedBrightness);
                bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_seekbar_disabled));
                Rect bounds1 = bar.getThumb().getBounds();
                Drawable thumb1 = ContextCompat.getDrawable(activity, R.drawable.bg_thumb_bar_disabled);
                thumb1.setBounds(bounds1);
                bar.setThumb(thumb1);
                bar.setThumbOffset(0);
            }
        } else {
            // With no stored slider value, brightness is left as it is, but the slider drawables
            // are still restored.
            String savedValue = Setting.getParam(activity, "setScreenLight", "");
            if (!TextUtils.isEmpty(savedValue)) {
                JsonUtils.setScreenBrightness(activity, SettingParser.toInt(savedValue));
            }
            bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_seekbar));
            Rect bounds = bar.getThumb().getBounds();
            Drawable thumb = ContextCompat.getDrawable(activity, R.drawable.bg_thumb_bar);
            thumb.setBounds(bounds);
            bar.setThumb(thumb);
            bar.setThumbOffset(0);
        }
        // Set on every click, whichever branch ran.
        MainActivity.pendingLightRestore = true;
    }
}
