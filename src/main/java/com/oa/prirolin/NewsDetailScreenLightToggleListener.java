/*
 * Click handler for the brightness toggle on the news detail screen. Each click flips the stored
 * setScreenLight_system flag and redraws the toggle icon at size by size pixels. It then applies
 * either MainActivity.savedBrightness or the level stored under setScreenLight, and swaps the seek
 * bar's progress and thumb drawables between the enabled and disabled styles. Last, it raises
 * MainActivity.pendingLightRestore for the main screen to act on.
 */
package com.oa.prirolin;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.JsonUtils;

/**
 * Switches between system brightness and the user's saved level, and changes the seek bar style to
 * match.
 */
class NewsDetailScreenLightToggleListener implements View.OnClickListener {

    final NewsDetailActivity activity;
    final TextView view;
    /**
     * Edge length in pixels of the toggle icon, used for both the width and the height of its
     * bounds.
     */
    final int size;
    final SeekBar bar;

    NewsDetailScreenLightToggleListener(NewsDetailActivity newsDetailActivity,
                               TextView textView, int _size, SeekBar seekBar) {
        activity = newsDetailActivity;
        view = textView;
        size = _size;
        bar = seekBar;
    }

    @Override
    public void onClick(View v) {
        // isChecked is the old value. The icon and the branches below follow the old state.
        boolean isChecked = SettingParser.toBoolean(Setting.getBooleanParam(activity, "setScreenLight_system", false));
        // The new value is saved before anything is drawn, so the rest of the method must work
        // from the inverted isChecked.
        Setting.saveBooleanParam(activity, "setScreenLight_system", !isChecked);
        view.setCompoundDrawables(JsonUtils.getBoundedDrawable(activity,
                isChecked ? R.drawable.icon_unchecked : R.drawable.icon_checked, size, size), null, null, null);
        // Turning system mode on: restores MainActivity.savedBrightness and shows the bar as
        // disabled.
        if (!isChecked) {
            JsonUtils.setScreenBrightness(activity, MainActivity.savedBrightness);
            bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_seekbar_disabled));
            // Keeps the thumb's bounds when swapping the drawable, so the thumb stays in place.
            Rect rect = bar.getThumb().getBounds();
            Drawable thumbDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_thumb_bar_disabled);
            thumbDrawable.setBounds(rect);
            bar.setThumb(thumbDrawable);
            // setThumb resets the offset from the new drawable's width, so it is forced back to 0
            // after each swap.
            bar.setThumbOffset(0);
        } else {
            // Turning it off: applies the saved level only if one was stored. An empty value
            // leaves brightness unchanged.
            String light = Setting.getParam(activity, "setScreenLight", "");
            if (!TextUtils.isEmpty(light)) {
                // SettingParser.toInt turns the stored text into the level; e.g. a saved "128"
                // applies brightness 128.
                JsonUtils.setScreenBrightness(activity, SettingParser.toInt(light));
            }
            bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_seekbar));
            // Same bounds copy as in the other branch, this time with the enabled drawables.
            Rect rect = bar.getThumb().getBounds();
            Drawable thumbDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_thumb_bar);
            thumbDrawable.setBounds(rect);
            bar.setThumb(thumbDrawable);
            bar.setThumbOffset(0);
        }
        // Set on both paths so MainActivity restores brightness afterwards.
        MainActivity.pendingLightRestore = true;
    }
}
