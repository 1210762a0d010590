/*
 * Sets the fixed R.style.DayTheme. A theme affects only views inflated afterwards, so call it
 * before setContentView.
 */
package com.oa.prirolin.util;

import android.app.Activity;

import com.dorlatra.wnbrowser.R;

/**
 * Gives an activity the app's theme.
 */
public class ThemeHelper {

    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.DayTheme);
    }
}
