/*
 * Small helpers that set a view's background and build a filled rounded-rectangle drawable.
 */
package com.gx.dfttsdk.sdk.news.common.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Backgrounds drawn in code (the comment bar's count badge).
 */
public class ViewStyleUtils {

    private ViewStyleUtils() {
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /** A filled rectangle of the colour with corners of the radius (px). */
    public static Drawable createRoundedDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // One radius is used for all four corners, and a radius of 0 gives square corners.
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
