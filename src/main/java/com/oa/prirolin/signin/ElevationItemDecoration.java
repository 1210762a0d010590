/*
 * Decorator that sets alpha and shadow elevation on item views laid out by LadderLayoutManager.
 */
package com.oa.prirolin.signin;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.oa.prirolin.view.LadderLayoutManager;
import com.oa.prirolin.view.VerticalSampleItemLayout;

/**
 * 为LayoutManager提供特效的类
 * 该类含有阴影及透明的效果
 */
public class ElevationItemDecoration implements LadderLayoutManager.ItemDecorator {
    private float mElevationFactor;

    public ElevationItemDecoration(float elevationFactor) {
        mElevationFactor = elevationFactor;
    }

    @Override
    public void decorate(View view, float position, float factor, boolean isEdge) {
        // The cast throws for any view that is not a VerticalSampleItemLayout.
        VerticalSampleItemLayout itemView = (VerticalSampleItemLayout) view;
        if (isEdge) {
            ViewCompat.setAlpha(itemView, position);
        } else {
            ViewCompat.setAlpha(itemView, 1);
        }
        // Elevation is base × (0.3 + 0.7 × factor): with base 10, factor 0 gives 3 and factor 1
        // gives 10.
        ViewCompat.setElevation(itemView, (float) (factor * mElevationFactor * 0.7 + mElevationFactor * 0.3));
    }
}
