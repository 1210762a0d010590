/*
 * Replaces Robolectric's WallpaperManager shadow with one whose only method, getDrawable(),
 * returns null, so callers reading the wallpaper get no picture.
 */
package com.dorlatra.wnbrowser;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test device's wallpaper service: Robolectric's own shadow of it names a class that SDK 35 doesn't hold and can't
 * load. This device has no wallpaper picture set.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {

    @Implementation
    protected Drawable getDrawable() {
        return null;
    }
}
