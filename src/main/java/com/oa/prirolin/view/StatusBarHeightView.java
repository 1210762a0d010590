/*
 * Frame layout that reserves space for the system status bar. It reads the platform
 * status_bar_height dimension on KitKat and later, plus a layout mode from its styled attributes.
 * Mode 0 measures the view to exactly that height, and mode 1 keeps normal measuring but pads the
 * top by it.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorlatra.wnbrowser.R;

public class StatusBarHeightView extends FrameLayout {

    private int mLayoutMode;

    /**
     * Stays 0 below KitKat or when the platform dimension is not found.
     */
    private int mStatusBarHeight;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                mStatusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            mStatusBarHeight = 0;
        }

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // Mode stays 0 when the attribute or the whole attribute set is absent, which makes
            // the view a status-bar-sized spacer.
            mLayoutMode = typedArray.getInt(0, 0);
            typedArray.recycle();
        }

        if (mLayoutMode == 1) {
            // Replaces only the top padding; left, right and bottom keep what the XML gave.
            setPadding(getPaddingLeft(), mStatusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mLayoutMode == 0) {
            // Width follows the parent's spec, while height ignores the spec and equals the status
            // bar height.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    mStatusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
