/*
 * Applies the brightness seek bar to the screen as it moves. Each progress change sets the screen
 * brightness, saves the value under setScreenLight and raises MainActivity.pendingLightRestore.
 * The first change while follow-system mode is on also turns that mode off and restyles the bar.
 */
package com.oa.prirolin;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.SeekBar;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.JsonUtils;

class ScreenLightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final NewsDetailActivity activity;
    final SeekBar bar;

    ScreenLightSeekBarListener(NewsDetailActivity newsDetailActivity, SeekBar seekBar) {
        activity = newsDetailActivity;
        bar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs only while setScreenLight_system is still true; saving false first means later
        // moves skip the restyling.
        if (SettingParser.toBoolean(Setting.getBooleanParam(activity, "setScreenLight_system", false))) {
            Setting.saveBooleanParam(activity, "setScreenLight_system", false);
            bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_seekbar));
            // The new thumb drawable gets the old thumb's bounds, so it is drawn over the same
            // rectangle as the thumb it replaces.
            Rect rect = bar.getThumb().getBounds();
            Drawable thumbDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_thumb_bar);
            thumbDrawable.setBounds(rect);
            bar.setThumb(thumbDrawable);
            bar.setThumbOffset(0);
        }
        // Set on every change, including changes not made by the user, because fromUser is not
        // checked.
        MainActivity.pendingLightRestore = true;
        // Progress is applied and saved without conversion, so the bar's range is also the stored
        // brightness scale.
        JsonUtils.setScreenBrightness(activity, progress);
        Setting.saveIntParam(activity, "setScreenLight", progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
