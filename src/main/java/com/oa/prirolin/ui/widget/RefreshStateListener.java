package com.oa.prirolin.ui.widget;

/**
 * Callbacks a refresh target implements for state, refresh and scroll interception.
 */
public interface RefreshStateListener {
    int getState();
    void onRefresh();
    boolean onInterceptScroll(int direction);
}
