/*
 * A ProgressBar subclass with only the inflation constructor, so it can be declared in layouts but
 * not created in code from a context alone.
 */
package com.lornelia.gamestream.core.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinning loading indicator of the game-stream pages. */
public class Loading extends ProgressBar {

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
