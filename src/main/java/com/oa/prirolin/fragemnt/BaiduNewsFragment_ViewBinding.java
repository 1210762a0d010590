/*
 * Binds and clears BaiduNewsFragment's four views: the constructor finds each required view by id
 * in the inflated layout and assigns it to the fragment, and unbind nulls them so the fragment no
 * longer holds the layout.
 */
package com.oa.prirolin.fragemnt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.ui.widget.tablayout.TabLayout;

public class BaiduNewsFragment_ViewBinding implements Unbinder {
    private BaiduNewsFragment target;

    @UiThread
    public BaiduNewsFragment_ViewBinding(BaiduNewsFragment target, View source) {
        this.target = target;
        // Any missing id throws here, so the layout must contain all four views.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.ll_news = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'll_news'", FrameLayout.class);
        // view_line is a plain View, so no type cast is checked.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.viewpaper = Utils.findRequiredViewAsType(source, R.id.viewpaper, "field 'viewpaper'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaiduNewsFragment target = this.target;
        // Unbinding twice throws instead of being ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tabLayout = null;
            target.ll_news = null;
            target.view_line = null;
            target.viewpaper = null;
        }
    }
}
