/*
 * Must run before setContentView, because Android throws if a window feature is requested after
 * content has been added.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.view.Window;

/**
 * Window setup that must run before an activity sets its content view.
 */
public class WindowHelper {

    /**
     * Removes the title bar, so the layout fills the window.
     */
    public static void setupWindow(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
