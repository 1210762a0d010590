/*
 * A web view that lets a host-supplied touch listener see every event before normal dispatch. It
 * also decides, per gesture, whether parent views may intercept: on move, gestures that start in
 * the left fifth of the screen are released to the parent, and all others are kept.
 * HideMenuClickListener sets the touch listener and MenuRevealTouchListener clears it.
 * attachLayouts stores two layout references and posts AttachLayoutsTask on the container.
 * canScrollHorizontally answers from the view's own scroll metrics.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.ui.widget.X5WebView;

public class ScrollWebView extends X5WebView {

    public WebViewPanel menu;

    public int slopRange = -1;
    private boolean interceptEnabled = true;
    RelativeLayout container;
    View anchorView;
    int scrollOffset = 0;

    protected int activeIndex;

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public void attachLayouts(RelativeLayout container,
                              View v) {
        this.container = container;
        this.anchorView = v;
        // Deferred to the container's message queue on the UI thread instead of running
        // immediately.
        container.post(new AttachLayoutsTask(this));

    }
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    private boolean scrollEnabled = true;

    public void setTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    public void setMenu(WebViewPanel menu) {
        this.menu = menu;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Range is content width minus visible width: content 2000 with extent 1080 gives 920.
        // Scrolling right is allowed while offset is below 919, so the last pixel counts as the
        // end.
        int offset = computeHorizontalScrollOffset();
        int range = computeHorizontalScrollRange()
                - computeHorizontalScrollExtent();
        // When the content is no wider than the view, neither direction can scroll.
        if (range == 0) {
            return false;
        }
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    int threshold = 50;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private float downY;
    private float deltaY;
    private float deltaX;
    private float downX;
    private OnTouchListener touchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Parents are barred by default on every event; only a move that began near the left edge
        // lifts the bar.
        requestDisallowInterceptTouchEvent(true);
        if (touchListener != null) {
            // The listener's result is ignored and the event always continues to normal dispatch.
            touchListener.onTouch(ScrollWebView.this, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                deltaY = 0;
                // Raw coordinates make the edge test relative to the screen rather than to this
                // view.
                downY = event.getRawY();
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = event.getRawY() - downY;
                deltaX = event.getRawX() - downX;

                // 从屏幕左侧五分之一内开始的滑动交给父容器处理
                if (downX < 1.0F * BaseApplication.screenWidth / 5) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                deltaY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                deltaY = 0;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
