/*
 * Brightness slider listener for SettingActivity. If the write-settings permission is missing on
 * API 23 or later, each progress change sends the user to the system screen for granting it.
 * Otherwise the progress is applied as the screen brightness and stored. Moving the slider also
 * clears the setScreenLight_system flag and restores the enabled slider drawables, undoing what
 * ScreenLightToggleListener does when it turns that flag on.
 */
package com.oa.prirolin;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.widget.SeekBar;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.JsonUtils;

class ScreenLightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingActivity activity;
    final SeekBar bar;

    ScreenLightSeekListener(SettingActivity activity, SeekBar bar) {
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While permission is missing, every change relaunches the settings screen and shows a
        // toast; nothing is applied or stored.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(activity)) {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            ToastUtils.showShortMessage(activity, "请打开修改系统设置");
        } else {
            if (SettingParser.toBoolean(Setting.getBooleanParam(activity, "setScreenLight_system", false))) {
                Setting.saveBooleanParam(activity, "setScreenLight_system", false);
                bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_seekbar));
                // The replacement thumb gets the current thumb's bounds, so it keeps its position
                // on the bar.
                Rect bounds = bar.getThumb().getBounds();
                Drawable thumb = ContextCompat.getDrawable(activity, R.drawable.bg_thumb_bar);
                thumb.setBounds(bounds);
                bar.setThumb(thumb);
                bar.setThumbOffset(0);
            }
            // Sets MainActivity's static pendingLightRestore flag after any applied brightness
            // change.
            MainActivity.pendingLightRestore = true;
            JsonUtils.setScreenBrightness(activity, progress);
            Setting.saveIntParam(activity, "setScreenLight", progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
