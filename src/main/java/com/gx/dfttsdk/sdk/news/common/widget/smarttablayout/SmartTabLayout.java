/*
 * Draws a horizontally scrolling strip of text tabs, one per page of a ViewPager's adapter, and
 * keeps the highlighted tab in step with the pager. setViewPager hooks a page listener and builds
 * the tabs. populateTabs rebuilds them and must be called again when the adapter's pages change.
 * Both a tab click and a page swipe end in selectTab, which recolours every tab and scrolls the
 * chosen one toward the centre.
 */
package com.gx.dfttsdk.sdk.news.common.widget.smarttablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page of a ViewPager (titles from the adapter's getPageTitle).
 * A tab click selects its page and tells the OnTabClickListener; the selected tab follows the pager.
 */
public class SmartTabLayout extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private OnTabClickListener onTabClickListener;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the view's width when the tabs are narrower than it.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page changes from swipes or from setCurrentItem move the highlight.
                selectTab(position);
            }
        });
        populateTabs();
    }

    /** Builds the tabs again from the pager's adapter. */
    public void populateTabs() {
        tabStrip.removeAllViews();
        // With no pager or no adapter the strip stays empty.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null) {
                        // The listener hears the click before the page changes; the highlight then
                        // follows through onPageSelected.
                        onTabClickListener.onTabClick(position);
                    }
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Highlights the pager's current page right after a rebuild, since no page change event
        // comes for it.
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * Marks only the tab at position as selected; a position outside the strip leaves every tab
     * unselected and skips the scroll.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.rgb(0xE0, 0x3A, 0x3A) : Color.rgb(0x33, 0x33, 0x33));
        }
        // getChildAt returns null for an index outside the strip, which the check below covers.
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            // Scrolls so the tab's centre meets the view's centre: left 400, tab width 100 and
            // view width 600 give 400 - 250 = 150; tabs near the start clamp to 0.
            smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
        }
    }

    /** The tab view at a position, or null. */
    public View getTabAt(int position) {
        // Null when position is outside the strip.
        return tabStrip.getChildAt(position);
    }
}
