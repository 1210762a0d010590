/*
 * Resolves a theme attribute to a float: a dimension is converted to pixels with the display
 * metrics, a plain float passes through, and any other type reads as 0.
 */
package com.gx.dfttsdk.sdk.news.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Values of the current theme's attributes.
 */
public class AttrUtils {

    /** The theme's dimension (in pixels) or float under attr; 0 when the theme does not set it. */
    public static float getAttrFloat(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed, so an attribute that points at a
        // dimension resource still resolves.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            // Example: 8dp on a screen of density 2.0 gives 16.0.
            return value.getDimension(context.getResources().getDisplayMetrics());
        }
        return value.type == TypedValue.TYPE_FLOAT ? value.getFloat() : 0;
    }
}
