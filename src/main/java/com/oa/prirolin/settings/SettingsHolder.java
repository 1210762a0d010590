/*
 * Gives access to settings for a context.
 */
package com.oa.prirolin.settings;

import android.content.Context;

public class SettingsHolder {
    private Context context;

    public SettingsHolder(Context context) {
        this.context = context;
    }

    public int getFontSize() {
        return getPreference().getFontSize();
    }

    /**
     * Builds a new FontSizePreference on every call and caches nothing.
     */
    public FontSizePreference getPreference() {
        return new FontSizePreference(context);
    }
}
