/*
 * ViewDragHelper captures only the second child and moves it vertically. At 0 the content covers
 * the top view, and at the top view's height it shows it. onLayout pins the top view to the top
 * and puts the content at contentTop, which the drag callback updates as the view moves. When a
 * drag settles, the state becomes COLLAPSED at 0 or EXPANDED otherwise, and the listener hears
 * each change.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A top view (first child) over a content view (second child) that can be dragged up over it and
 * down again (a copy of the open DragTopLayout). While drag is disabled, for example while the
 * content list is not scrolled to its top, touches go to the content.
 */
public class DragTopLayout extends FrameLayout {

    public enum PanelState {
        COLLAPSED, EXPANDED, SLIDING
    }

    /** Told of the panel's state. */
    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);
    }

    private final ViewDragHelper dragHelper;
    private View topView;
    private View dragContentView;
    private int topViewHeight;
    /**
     * -1 until the first layout, which forces onLayout to compute the value from the panel state.
     */
    private int contentTop = -1;
    private boolean dragEnabled = true;
    /**
     * Starts EXPANDED, so the first layout places the content just below the top view.
     */
    private PanelState panelState = PanelState.EXPANDED;
    private PanelListener panelListener;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index, so the layout needs exactly these two children in this
        // order.
        topView = getChildAt(0);
        dragContentView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        topViewHeight = topView.getMeasuredHeight();
        topView.layout(0, 0, topView.getMeasuredWidth(), topViewHeight);
        // During a drag or settle the dragged position is kept, so a relayout does not snap the
        // content back. When idle the position is reset from the panel state.
        if (contentTop < 0 || dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            contentTop = panelState == PanelState.COLLAPSED ? 0 : topViewHeight;
        }
        // The content keeps the layout's full height, so when expanded its lower topViewHeight
        // pixels fall outside the layout.
        dragContentView.layout(0, contentTop, right - left, contentTop + bottom - top);
    }

    public void setPanelListener(PanelListener listener) {
        panelListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With drag off the gesture is never taken from the children, so the content keeps
        // scrolling normally.
        return dragEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true every time, so the rest of a gesture keeps arriving here once this view has
        // taken it.
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs each frame of a settle and keeps requesting frames until settleCapturedViewAt
        // reaches its target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void setPanelState(PanelState state) {
        // Repeated states are dropped, so DRAGGING followed by SETTLING reports SLIDING only once.
        if (panelState != state) {
            panelState = state;
            if (panelListener != null) {
                panelListener.onPanelStateChanged(state);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Touches on the top view never start a drag.
            return child == dragContentView && dragEnabled;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range lets ViewDragHelper treat vertical moves on the content as drags.
            return topViewHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Clamps to [0, topViewHeight]: with a 200px top view, a drag to 250 stops at 200 and
            // a drag to -30 stops at 0.
            return Math.min(topViewHeight, Math.max(0, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentTop = top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A downward fling opens and an upward fling closes. With no velocity the nearer end
            // wins: with a 200px top view, 120 > 100 opens and 80 closes.
            boolean open = yvel > 0 || (yvel == 0 && contentTop > topViewHeight / 2);
            dragHelper.settleCapturedViewAt(0, open ? topViewHeight : 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // Only exactly 0 counts as COLLAPSED. Any other idle position, which after a
                // settle is topViewHeight, counts as EXPANDED.
                setPanelState(contentTop == 0 ? PanelState.COLLAPSED : PanelState.EXPANDED);
            } else {
                setPanelState(PanelState.SLIDING);
            }
        }
    }
}
