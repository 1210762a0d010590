/*
 * Lets an activity expose its swipe back layout, turn the gesture on or off and drop translucency.
 */
package com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib.swipe;

import com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib.SwipeBackLayout;

/**
 * 支持右滑返回的页面
 */
public interface SwipeBackable {

    SwipeBackLayout getSwipeBackLayout();

    void setGestureEnabled(boolean isGestureEnabled);

    void convertActivityFromTranslucent();
}
