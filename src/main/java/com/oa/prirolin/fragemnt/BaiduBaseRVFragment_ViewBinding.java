/*
 * Binds and clears the two list views of BaiduBaseRVFragment: the constructor looks them up in the
 * inflated view and stores them in the fragment's fields, and unbind sets them back to null.
 */
package com.oa.prirolin.fragemnt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;

public class BaiduBaseRVFragment_ViewBinding implements Unbinder {
    private BaiduBaseRVFragment target;

    @UiThread
    public BaiduBaseRVFragment_ViewBinding(BaiduBaseRVFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaiduBaseRVFragment target = this.target;
        // A second unbind fails rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.swiperefreshlayout = null;
        }
    }
}
