/*
 * Subclasses supply a view and a title. CustomViewPager asks for getContentView each time it
 * builds the page's slot and detaches the view from any old parent first, so returning the same
 * view every time works. The show and hide calls do nothing by default; subclasses override the
 * ones they need.
 */
package com.gx.dfttsdk.sdk.news.common.widget.viewpage;

import android.content.Context;
import android.view.View;

/**
 * One page of a column pager (CustomViewPager): its content view, the title its tab shows, and the
 * calls the pager's host makes when the page comes into or goes out of view.
 */
public abstract class ColumnPage {
    /**
     * The context the page was made with, for subclasses to build their views from.
     */
    protected final Context ctx;

    protected ColumnPage(Context ctx) {
        this.ctx = ctx;
    }

    /** The view the pager shows for this page. */
    public abstract View getContentView();

    /** The text of this page's tab. */
    public abstract CharSequence getTitle();

    /** The page is now the one in front. */
    public void onPageShown() {
    }

    /** The page left the front (another page was selected or the host was hidden). */
    public void onPageHidden() {
    }
}
