/*
 * A FrameLayout that must hold a CardView with id content, and that forwards any elevation set on
 * it to that card instead of itself.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorlatra.wnbrowser.R;

public class VerticalSampleItemLayout extends FrameLayout {
    private CardView cardView;

    public VerticalSampleItemLayout(@NonNull Context context) {
        super(context);
    }

    public VerticalSampleItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSampleItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Inflation fails with IllegalArgumentException when no content view is found, so every layout
     * that uses this class must supply that child.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cardView = (CardView)findViewById(R.id.content);
        if (cardView == null) {
            throw new IllegalArgumentException("Not find view with resourceId R.id.content||R.id.add by VerticalSampleItemLayout");
        }
    }
    /**
     * super is not called, so the frame keeps its own elevation; calls made before inflation
     * finishes are dropped because cardView is still null.
     */
    @Override
    public void setElevation(float elevation) {
        if (cardView != null) {
            ViewCompat.setElevation(cardView,elevation);
        }
    }


}
