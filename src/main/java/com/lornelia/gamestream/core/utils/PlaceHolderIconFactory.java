/*
 * Makes a new solid light-grey GradientDrawable on each call, either a rectangle or an oval, for
 * use as a loading placeholder.
 */
package com.lornelia.gamestream.core.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Placeholder drawables shown while pictures load: a grey square, or a grey circle for avatars. */
public class PlaceHolderIconFactory {
    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    public static Drawable provideDefPlaceholder() {
        // A new drawable on each call, so one caller's bounds or state never affect another's.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(PLACEHOLDER_COLOR);
        return drawable;
    }

    public static Drawable provideDefCirclePlaceholder() {
        GradientDrawable drawable = new GradientDrawable();
        // The oval is drawn as a circle only when the view gives it square bounds.
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(PLACEHOLDER_COLOR);
        return drawable;
    }
}
