/*
 * Wraps a Support Library Snackbar and colours its view by a type code before show. make builds
 * it, and setPreDefinedStyle returns this so calls can be chained.
 */
package com.lornelia.base.widget.dlsnakbar;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * A Snackbar in one of the predefined styles: 1 success (green), 2 error (red), else plain.
 */
public class DLSnackbar {
    private final Snackbar snackbar;

    private DLSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /** duration as Snackbar's: -1 short, 0 long, -2 until dismissed. */
    public static DLSnackbar make(View view, String text, int duration) {
        return new DLSnackbar(Snackbar.make(view, text, duration));
    }

    public DLSnackbar setPreDefinedStyle(int type) {
        // Only the root view's background colour is set; text and action colours stay as the theme
        // gives them. Calling again with 1 or 2 overwrites the colour, while any other type leaves
        // the earlier one.
        if (type == 1) {
            snackbar.getView().setBackgroundColor(Color.rgb(56, 142, 60));
        } else if (type == 2) {
            snackbar.getView().setBackgroundColor(Color.rgb(211, 47, 47));
        }
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
