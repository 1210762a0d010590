/*
 * Swipe-right-to-close layout: it scrolls its parent ViewGroup's content to follow a horizontal
 * drag and, on release, either animates it off to the right and notifies the listener or animates
 * it back. Touches arrive through onInterceptTouchEvent or through a view bound with
 * bindTargetView, and both feed onTouch, which keeps the drag state in shared fields. onLayout
 * must run before any touch, since it sets the parent and width that the drag and scroll code use.
 * A Scroller drives the release animation, stepped by computeScroll on each redraw.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 滑动关闭layout
 */

public class SildingFinishLayout extends RelativeLayout implements OnTouchListener {
    private ViewGroup parentView;
    private View targetView;
    private int touchSlop;
    /**
     * Raw screen coordinates of the ACTION_DOWN, used to measure total travel against the touch
     * slop.
     */
    private int downX;
    private int downY;
    /**
     * Raw x of the previous event, so each MOVE scrolls only by the step since the last one.
     */
    private int lastX;
    private boolean isDragging;
    private OnSildingFinishListener listener;
    private int layoutWidth;
    private Scroller scroller;
    /**
     * Set on release when the swipe passed a third of the width; computeScroll notifies the
     * listener only when this is true.
     */
    private boolean finishPending;
    private boolean touchEnabled = true;
    private String tag = "SildingFinishLayout";

    public SildingFinishLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        touchEnabled = true;
    }

    public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setSildingFinishListener(
            OnSildingFinishListener onSildingFinishListener) {
        this.listener = onSildingFinishListener;
    }

    @Override
    public void computeScroll() {
        // Each redraw advances the scroller one step and invalidates again, so the animation keeps
        // running; the listener fires on the step where the scroller finishes.
        if (scroller.computeScrollOffset()) {
            parentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            if (scroller.isFinished()) {
                if (listener == null) return;
                if (finishPending)
                    listener.onSildingFinish();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            // Runs the same drag tracking as the bound view; once a drag starts, returning true
            // takes the gesture away from the children.
            onTouch(targetView, ev);
            if (isDragging) return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Cached only on a layout change; the parent must be a ViewGroup, since its content is
            // what scrolls.
            parentView = (ViewGroup) this.getParent();
            layoutWidth = getWidth();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With touch disabled the event is still consumed.
        if (!touchEnabled) return true;

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) event.getRawX();
                int deltaX = lastX - currentX;
                lastX = currentX;
                // A drag starts only when horizontal travel exceeds the slop while vertical travel
                // stays below it, e.g. slop 16: 40px right with 5px down starts a drag, 40px right
                // with 20px down does not.
                if (Math.abs(currentX - downX) > touchSlop && Math.abs((int) event.getRawY() - downY) < touchSlop)
                    isDragging = true;
                // Scrolls only while the finger is right of where it went down, so moving left
                // past the start point does not move the content.
                if (currentX - downX >= 0 && isDragging) {
                    parentView.scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Scroll x is negative once content moves right; e.g. width 900 gives threshold
                // -300, so a release at -350 finishes and one at -200 springs back.
                if (parentView.getScrollX() <= -layoutWidth / 3) {
                    finishPending = true;
                    this.scrollToFinish();
                } else {
                    this.scrollBack();
                    finishPending = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void bindTargetView(View target) {
        this.targetView = target;
        target.setOnTouchListener(this);
    }

    private void scrollToFinish() {
        // With width 900 and scroll -350, dx is 550, so it scrolls -549 more over 550 ms and stops
        // one pixel short of the full width.
        int dx = layoutWidth + parentView.getScrollX();
        scroller.startScroll(parentView.getScrollX(), 0, -dx + 1, 0, Math.abs(dx));
        this.postInvalidate();
    }

    private void scrollBack() {
        int dx = parentView.getScrollX();
        // Animates scroll x back to 0, taking one millisecond per pixel of distance.
        scroller.startScroll(parentView.getScrollX(), 0, -dx, 0, Math.abs(dx));
        this.postInvalidate();
    }

    public void setTouchEnabled(boolean enable) {
        this.touchEnabled = enable;
    }


    public interface OnSildingFinishListener {
        void onSildingFinish();
    }
}
