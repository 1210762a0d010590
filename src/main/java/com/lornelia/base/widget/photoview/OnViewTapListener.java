/*
 * Fires once per confirmed single tap, with coordinates relative to the view's top-left corner.
 */
package com.lornelia.base.widget.photoview;

import android.view.View;

/** Called when the user taps the photo view, with the tap's coordinates in the view. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
