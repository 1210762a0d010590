/*
 * RelativeLayout that passes every touch event to an optional OnTouchListener before normal
 * dispatch. The listener's return value is ignored, so it can observe events but not consume them.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomRelative extends RelativeLayout {
    private View.OnTouchListener touchListener;

    public CustomRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelative(Context context) {
        super(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (null != touchListener) {
            touchListener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }
}
