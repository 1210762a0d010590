/*
 * Callback of TwinklingRefreshLayout, called once each time the layout begins a refresh; the
 * default does nothing.
 */
package com.lornelia.cloudpcsdk.refreshlayoutlib;

/**
 * The refresh listener of the open library TwinklingRefreshLayout (lcodecorex), which no registry serves:
 * override what you need.
 */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
