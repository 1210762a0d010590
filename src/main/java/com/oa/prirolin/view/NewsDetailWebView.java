/*
 * Web view that lets one extra touch listener see every touch event before normal dispatch. The
 * listener's return value is ignored, so it can only observe events, never consume or block them.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oa.prirolin.ui.widget.X5WebView;

public class NewsDetailWebView extends X5WebView {
    private View.OnTouchListener touchListener;

    public NewsDetailWebView(Context context) {
        super(context);
    }

    public NewsDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.touchListener != null) {
            this.touchListener.onTouch(this, event);
        }

        return super.dispatchTouchEvent(event);
    }
}
