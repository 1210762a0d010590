/*
 * Reads and writes the font size setting in the SettingPreference store through the int helpers of
 * BasePreference.
 */
package com.oa.prirolin.settings;

import android.content.Context;

import com.songheng.framework.base.BasePreference;

public class FontSizePreference extends BasePreference {
    public FontSizePreference(Context context) {
        super(context);
        prefName = "SettingPreference";
    }

    public int getFontSize() {
        // Returns 1 when no size has been saved yet.
        return getInt("key_font_size", 1);
    }

    public void setFontSize(int fontSize) {
        putInt("key_font_size", fontSize);
    }
}
