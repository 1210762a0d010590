/*
 * Static view helpers. inflate builds a view with a parent's layout parameters, and fadeOut and
 * crossFade animate alpha over FADE_MILLIS (300 ms).
 */
package com.lornelia.base.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** View helpers: inflating a page for a container, and fading views in and out. */
public class ViewUtils {
    private static final int FADE_MILLIS = 300;

    /** Inflates the layout with the container's layout parameters, without adding it. */
    public static View inflate(int layoutResId, ViewGroup container) {
        // Because attach is false, the caller must add the view itself; the container supplies
        // only the layout parameters.
        return LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
    }

    /** Fades the view out, then takes it out of the layout. */
    public static void fadeOut(final View view) {
        view.animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The view becomes GONE only once the animation ends, so it keeps its space while
                // fading. Its alpha stays at 0, so showing it again needs the alpha reset, as
                // crossFade does for its target.
                view.setVisibility(View.GONE);
            }
        });
    }

    /** Fades the first view out while the second fades in. */
    public static void crossFade(View from, View to) {
        // Starting from alpha 0 and VISIBLE lets a view that fadeOut hid fade back in rather than
        // pop into view.
        to.setAlpha(0f);
        to.setVisibility(View.VISIBLE);
        to.animate().alpha(1f).setDuration(FADE_MILLIS);
        fadeOut(from);
    }
}
