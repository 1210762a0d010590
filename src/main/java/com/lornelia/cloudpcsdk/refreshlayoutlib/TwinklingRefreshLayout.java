/*
 * A layout holding one content view and an optional header view. A downward drag that starts with
 * the content scrolled to its top is taken over by this layout. Releasing after a pull of at least
 * mPullHeight, or calling startRefresh, shows the header and calls onRefresh once. mRefreshing
 * blocks new pulls and refreshes until finishRefreshing is called, so the listener must call it
 * when its work ends.
 */
package com.lornelia.cloudpcsdk.refreshlayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The pull-to-refresh layout of the open library TwinklingRefreshLayout (lcodecorex), which no registry serves: only
 * the members the SDK calls. Pulling the content down past the header's height (or startRefresh) shows the header
 * and calls the listener's onRefresh; finishRefreshing hides it again.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private View mHeaderView;
    private RefreshListenerAdapter mListener;
    private boolean mRefreshing;
    private boolean mOverScrollBottomShow = true;
    private boolean mEnableLoadmore = true;
    private float mDownY;
    private final int mTouchSlop;
    /**
     * 60 dp in pixels; at a density of 3 this is 180. It is both the header's height and the pull
     * needed to refresh.
     */
    private final int mPullHeight;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        if (headerView != null) {
            // A header set while a refresh is running shows at once.
            headerView.setVisibility(mRefreshing ? VISIBLE : GONE);
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, mPullHeight));
        }
    }

    public void setOverScrollBottomShow(boolean show) {
        mOverScrollBottomShow = show;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /** Shows the header and starts a refresh, as a pull would. */
    public void startRefresh() {
        // Posted, so the refresh begins on the main thread after the current work. A start while
        // already refreshing is ignored by beginRefresh.
        post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    public void finishRefreshing() {
        mRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
    }

    private void beginRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
            // Puts the header above the content in drawing order, so the content does not cover
            // it.
            mHeaderView.bringToFront();
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /**
     * The first child that is not the header; null when only the header, or nothing, has been
     * added.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = getContentView();
            // canScrollVertically(-1) is false when the content cannot scroll further up, meaning
            // its top is showing.
            boolean atTop = content == null || !content.canScrollVertically(-1);
            // Taking over only past the touch slop lets taps and short moves still reach the
            // content. For example, with a slop of 24 px, a 30 px downward move at the top is
            // intercepted.
            return !mRefreshing && atTop && ev.getY() - mDownY > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return true;
        }
        // mDownY comes from the down seen in onInterceptTouchEvent, or from the down handled here
        // when no child took it. With mPullHeight 180, a release 200 px below that point begins a
        // refresh; a release 150 px below does nothing.
        if (action == MotionEvent.ACTION_UP && ev.getY() - mDownY >= mPullHeight) {
            beginRefresh();
        }
        // Returning true for the down above keeps the following moves and the up coming to this
        // view.
        return action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP;
    }
}
