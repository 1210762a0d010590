/*
 * Header for TwinklingRefreshLayout.setHeaderView: a frame whose only child is a default
 * ProgressBar, centered at its own size.
 */
package com.lornelia.cloudpcsdk.refreshlayoutlib.header.progresslayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * TwinklingRefreshLayout's progress header (see TwinklingRefreshLayout): a spinning progress circle.
 */
public class ProgressLayout extends FrameLayout {
    public ProgressLayout(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
