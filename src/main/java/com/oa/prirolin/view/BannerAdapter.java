/*
 * Pager adapter that makes a fixed list of views look endless: it reports Integer.MAX_VALUE pages
 * and maps each position to the view at position % size, so the same view objects serve many
 * positions.
 */
package com.oa.prirolin.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private List<View> views;
    private int viewCount;
    private final int pageLimit = 3;

    public BannerAdapter(List<View> views) {
        this.views = views;
        // Taken once, so later changes to the list are not seen; the list must not be empty, or
        // position % viewCount divides by zero.
        this.viewCount = views.size();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With three or fewer views, the same view may also be the page at another live position,
        // so it is left attached here and instantiateItem moves it when needed.
        if(this.views.size() > 3) {
            container.removeView((View)this.views.get(position % this.viewCount));
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, and addView throws IllegalStateException for a view
        // that still has one, so it is detached first.
        ViewGroup g = (ViewGroup)((View)this.views.get(position % this.viewCount)).getParent();
        if(g != null) {
            g.removeView((View)this.views.get(position % this.viewCount));
        }

        container.addView((View)this.views.get(position % this.viewCount));
        return this.views.get(position % this.viewCount);
    }
}
