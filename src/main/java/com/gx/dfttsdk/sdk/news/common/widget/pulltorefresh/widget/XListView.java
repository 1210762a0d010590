/*
 * Extends ListView with a header that grows as the list's top is pulled down and a footer that
 * asks for more items. A touch move resizes the header, and a release past headerHeight calls
 * startRefresh. A footer tap, or the list settling with its last row in view while autoLoadEnable
 * is set, calls startLoadMore. Each start sets a busy flag (refreshing or loading) that blocks
 * repeats, then calls the XListViewListener. The owner must call stopRefresh or stopLoadMore when
 * its data arrives, or no further refresh or load starts.
 */
package com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull to refresh (pull its top down past the header's height and let go) and load more
 * (a tap on the footer, or reaching the end when auto load is on); the listener hears both and the
 * owner stops them when its data has come.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** The host's hook on the pulls of a list it shows. */
    public interface PullListener {
        void onViewRefresh();

        void onViewRefreshPrepare();

        void onViewLoadMore();
    }

    /** Hears where a tap on an item went down and up (-1 when unknown). */
    public interface OnItemClickRelativePointListener {
        void setTouchPoint(float downX, float downY, float upX, float upY);
    }

    /**
     * The header's height doubles as the pull state: 0 is idle, and it grows with the finger
     * during a pull.
     */
    private final TextView header;
    private final TextView footer;
    /**
     * 50dp in pixels: the pull distance past which a release refreshes, and also the height of the
     * footer and of the refreshing header.
     */
    private final int headerHeight;
    private XListViewListener listener;
    private OnItemClickRelativePointListener pointListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean autoLoadEnable = true;
    private boolean refreshing;
    private boolean refreshWithoutAnim;
    private boolean loading;
    /**
     * Raw y of the last touch event, used for the per-move delta; -1 between gestures.
     */
    private float lastY = -1;
    /**
     * Where the current touch went down, in view coordinates, passed to pointListener on release.
     */
    private float downX = -1;
    private float downY = -1;
    private String refreshTime;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        header = text(context);
        header.setHeight(0);
        // Added as a non-selectable first header, so list position 0 is this header, which the
        // pull check in onTouchEvent relies on.
        addHeaderView(header, null, false);
        footer = text(context);
        footer.setHeight(headerHeight);
        footer.setText("查看更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        // The list listens to its own scrolls for auto load; a later setOnScrollListener call
        // replaces this listener and auto load stops.
        super.setOnScrollListener(this);
    }

    private static TextView text(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF666666);
        text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickRelativePointListener(OnItemClickRelativePointListener pointListener) {
        this.pointListener = pointListener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Hides the footer as well, so a disabled load cannot be tapped.
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    /** Shows or hides the "查看更多" footer. */
    public void setFootViewVisibility(int visibility) {
        footer.setVisibility(visibility);
    }

    /** When set, a refresh shows no "正在刷新..." header. */
    public void setPullRefreshAndWithouAnim(boolean withoutAnim) {
        refreshWithoutAnim = withoutAnim;
    }

    /**
     * Clears the busy flag and collapses the header; onTouchEvent also uses it when a pull falls
     * short.
     */
    public void stopRefresh() {
        refreshing = false;
        header.setHeight(0);
        header.setText("");
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    private void startRefresh() {
        if (refreshing || !pullRefreshEnable) {
            return;
        }
        refreshing = true;
        // Without anim the header stays collapsed, but the listener is still called.
        header.setHeight(refreshWithoutAnim ? 0 : headerHeight);
        header.setText(refreshWithoutAnim ? "" : "正在刷新...");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (loading || !pullLoadEnable) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Takes over a move only at the top of the list, and only when pulling down or
                // when a header is already open, so an open header can also be pushed back up.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (header.getHeight() > 0 || deltaY > 0)) {
                    // The header grows by half the finger's travel: with headerHeight 150px (50dp
                    // at density 3), a 400px pull gives a 200px header, which is past 150, so the
                    // text turns to 松开刷新.
                    int height = Math.max(0, header.getHeight() + (int) (deltaY / 2));
                    header.setHeight(height);
                    header.setText((height > headerHeight ? "松开刷新" : "下拉刷新") + (refreshTime == null ? "" : "  最后更新：" + refreshTime));
                    // Keeps the list pinned at the top while the header grows; returning true
                    // skips ListView's own scrolling for this move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Every action other than down and move ends the pull here; only an up reports the
                // touch points.
                if (pointListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    pointListener.setTouchPoint(downX, downY, ev.getX(), ev.getY());
                }
                lastY = -1;
                // A release past headerHeight refreshes, otherwise the header collapses; a list
                // that is already refreshing keeps its header.
                if (!refreshing && header.getHeight() > 0) {
                    if (header.getHeight() > headerHeight) {
                        startRefresh();
                    } else {
                        stopRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer views, so this holds when the footer row is in
        // view; the busy and enable checks happen in startLoadMore.
        if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
