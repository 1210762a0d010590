/*
 * Wraps an activity's content and lets the user drag it right from the left edge to close the
 * activity. ViewDragHelper does the tracking: DragCallback captures only the content view on a
 * left-edge touch and clamps it between 0 and the layout width. On release it settles the content
 * either off screen or back to 0. contentLeft carries the dragged offset into onLayout, and
 * reaching the full width finishes the activity. When a WebView that can go back and a go-back
 * callback are both set, a swipe that would close asks the callback instead and the content
 * springs back.
 */
package com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 左边缘右滑关闭页面的布局：包住Activity的内容，拖过一定距离后关闭页面；
 * 设置了WebView且它能后退时，右滑改为让网页后退。
 */
public class SwipeBackLayout extends FrameLayout {

    /** 拖过内容宽度的这一比例即关闭 */
    private static final float SCROLL_THRESHOLD = 0.3f;

    public interface OnWebViewGoBackCallBack {
        void onGoBack();
    }

    private Activity activity;
    private View contentView;
    private final ViewDragHelper dragHelper;
    private boolean enableGesture = true;
    private WebView webView;
    private OnWebViewGoBackCallBack webViewGoBackCallBack;
    /**
     * Current left offset of the content during a drag or settle; kept so a relayout does not snap
     * the content back.
     */
    private int contentLeft;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only drags that start at the left edge are tracked.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** 把Activity的内容移入本布局，再把本布局放回窗口 */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Moves the decor's first child, the window's content, under this layout, so it must run
        // once the content is set.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setOnWebViewGoBackCallBack(OnWebViewGoBackCallBack callBack) {
        webViewGoBackCallBack = callBack;
    }

    /** 把内容滑出屏幕并关闭页面 */
    public void scrollToFinish() {
        if (contentView == null) {
            finishActivity();
            return;
        }
        // Slides the content to the full width; computeScroll drives the animation, and
        // onViewPositionChanged finishes the activity on arrival.
        dragHelper.smoothSlideViewTo(contentView, getWidth(), 0);
        invalidate();
        // With zero width the finish check, which needs a width above 0, can never pass, so the
        // activity finishes at once.
        if (getWidth() == 0) {
            finishActivity();
        }
    }

    private void finishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // No transition animation, since the content has already slid away.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming here.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            // Lays out only the content view, shifted right by contentLeft.
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame of a settle moves the view one step and asks for another frame until it
        // stops.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Captures only the content view, and only when the pointer started on the left edge.
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal drags as draggable.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its rest position and fully off the right side.
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // The activity finishes when the content is fully off screen, whether dragged or
            // settled there.
            if (left >= getWidth() && getWidth() > 0) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling closes, as does a release past 30% of the width: at 1080px that
            // means beyond 324px.
            boolean pastThreshold = xvel > 0 || contentLeft > getWidth() * SCROLL_THRESHOLD;
            // 网页还能后退时，右滑只让网页后退一页，页面回到原处
            if (pastThreshold && webView != null && webView.canGoBack() && webViewGoBackCallBack != null) {
                // Only calls the callback; going back in the WebView is left to it.
                webViewGoBackCallBack.onGoBack();
                pastThreshold = false;
            }
            // Settles off screen to close, or back to 0; computeScroll runs the animation.
            dragHelper.settleCapturedViewAt(pastThreshold ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
