/*
 * A ScrollView that works out whether its content sits at the top or bottom edge and reports it to
 * an optional ScrollEdgeListener, while forwarding every scroll change to an optional
 * ScrollViewListener. Edge flags are set mainly in onOverScrolled from the clamp result; below API
 * level 9 onScrollChanged recomputes them from the scroll position instead. Both paths update
 * atTop and atBottom first and then call notifyScrollState, which reads those shared flags.
 */
package com.gx.dfttsdk.sdk.news.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.gx.dfttsdk.news.core_framework.log.Logger;

public class DfttScrollView extends ScrollView {

    private boolean atTop = true;//是否滑到顶部
    private boolean atBottom = false;//是否滑到底部

    public DfttScrollView(Context context) {
        super(context);
    }

    public DfttScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DfttScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isAtTop(){
        return atTop;
    }

    public boolean isAtBottom(){
        return atBottom;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        Logger.log("scrollX>>"+scrollX+"\nscrollY>>"+scrollY+"\nclampedX>>"+clampedX+"\nclampedY>>"+clampedY);
        // clampedY means the requested offset was held inside the scroll range. At scrollY 0 that
        // is the top edge; at any other offset it is the bottom edge, so the two flags never end
        // up true together.
        if(scrollY == 0){
            atTop = clampedY;
            atBottom = false;
        }else{
            atTop = false;
            atBottom = clampedY;
        }
        // At offset (0,0) only the top flag is set, so notifyScrollState reports the top.
        if(scrollX == 0 && scrollY == 0){
            atTop = true;
            atBottom = false;
        }
        // atBottom equals clampedY only away from scrollY 0; at scrollY 0 it stays false.
        atBottom = scrollY != 0 && clampedY;
        // The argument is the just-computed bottom flag, so onEdgeScrolled gets the same value
        // that picked the callback.
        notifyScrollState(atBottom);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollViewListener != null){
            scrollViewListener.onScrolled(this,l,t,oldl,oldt);
        }
        //适配2.3以下
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
            if (this.getScrollY() == 0){
                atTop = true;
                atBottom = false;
            }else if(getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()){
                atBottom = true;
                atTop = false;
            }else{
                atTop = false;
                atBottom = false;
            }
            notifyScrollState(atBottom);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setDfttScrollChangedListener(ScrollEdgeListener scrollEdgeListener) {
        this.scrollEdgeListener = scrollEdgeListener;
    }

    public void setDfttScrollViewListener(ScrollViewListener l) {
        this.scrollViewListener = l;
    }

    private ScrollEdgeListener scrollEdgeListener = null;
    private ScrollViewListener scrollViewListener = null;

    /**
     * A class with empty bodies rather than an interface, so a listener overrides only the
     * callbacks it needs.
     */
    public static class ScrollEdgeListener {
        public void onEdgeScrolled(boolean isBottom) {
        }

        public void onBottomReached() {
        }

        public void onTopReached() {
        }
    }

    public interface ScrollViewListener {
        void onScrolled(DfttScrollView scrollView, int x, int y, int oldx, int oldy);

    }

    /** 根据当前状态,通知滑到了最顶端或者最底部 */
    private void notifyScrollState(boolean isBottom) {
        // At most one of onTopReached or onBottomReached fires, with the top checked first.
        if (atTop) {
            if (scrollEdgeListener != null) {
                scrollEdgeListener.onTopReached();
            }
        } else if (atBottom) {
            if (scrollEdgeListener != null) {
                scrollEdgeListener.onBottomReached();
            }
        }
        // Runs on every notification, including when neither edge was reached.
        if (scrollEdgeListener != null) {
            scrollEdgeListener.onEdgeScrolled(isBottom);
        }
    }
}
