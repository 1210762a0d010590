/*
 * Builds a vertical layout: a fixed-height tab row above a pager that takes the rest of the
 * height, driven by a list of ColumnPages copied on each setPages. Each setPages installs a fresh
 * adapter over that list, then selects the start page, then hands the pager to the tab row. Page
 * selections and scroll-state changes of the inner pager are forwarded to the one host listener,
 * when one is set. The forbid and excludeParent flags live on the inner PagesView and are read on
 * every touch, so they can change at any time.
 */
package com.gx.dfttsdk.sdk.news.common.widget.viewpage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gx.dfttsdk.sdk.news.common.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The column pager: a tab row (SmartTabLayout) over a ViewPager of ColumnPages. Swiping between
 * pages can be forbidden; the host hears page changes through OnPageChangeListener.
 */
public class CustomViewPager extends LinearLayout {

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    private final SmartTabLayout stlTitle;
    private final PagesView viewPager;
    private final List<ColumnPage> pages = new ArrayList<>();
    private OnPageChangeListener onPageChangeListener;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stlTitle = new SmartTabLayout(context);
        // 40 dp converted to pixels for this screen and truncated: at density 3.0 this gives 120
        // px, at 1.5 it gives 60.
        int tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        addView(stlTitle, new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        viewPager = new PagesView(context);
        // An id of its own lets the pager's view state, such as its current page, be saved and
        // restored with the rest of the window.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1: the pager takes all the height the tab row leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Registered once here; it reads the field on each event, so a listener set or replaced
        // later is used from then on.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public SmartTabLayout getStlTitle() {
        return stlTitle;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Shows these pages (their tabs from their titles) with the page at selectedIndex in front. */
    public void setPages(List<? extends ColumnPage> columnPages, int selectedIndex) {
        // Copied into the pager's own list, so later changes to the caller's list do not reach the
        // adapter until setPages runs again.
        pages.clear();
        pages.addAll(columnPages);
        // A new adapter on each call, so the pager drops the views of the old pages and builds the
        // new ones.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pages.get(position).getContentView();
                // A content view may still sit in a container, for example when the same page
                // comes back after setPages; adding a view that already has a parent throws, so it
                // is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                // The view itself is the key object, which isViewFromObject compares by identity.
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page whenever the adapter reports a
                // change, instead of keeping the old views in place.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.get(position).getTitle();
            }
        });
        // Without animation; the pager clamps an index past either end to the first or last page,
        // and ignores it when there are no pages.
        viewPager.setCurrentItem(selectedIndex, false);
        stlTitle.setViewPager(viewPager);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /** With forbid set, a swipe does not move between pages (a tab or setCurrentItem still does). */
    public void setForbid(boolean forbid) {
        viewPager.forbid = forbid;
    }

    /** With this set, the pager keeps its touches from the parents (a swipe never scrolls them). */
    public void setforbidScrollExcludeParent(boolean forbidScrollExcludeParent) {
        viewPager.excludeParent = forbidScrollExcludeParent;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * The inner pager: forbid stops it from reacting to touches at all, excludeParent keeps its
     * parents from taking a gesture away from it.
     */
    static final class PagesView extends ViewPager {
        boolean forbid;
        boolean excludeParent;

        PagesView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Only on ACTION_DOWN: Android clears the disallow request when a new gesture starts,
            // so it is asked again at the start of every gesture, and it reaches every parent up
            // the chain.
            if (excludeParent && ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // With forbid set this returns false before the base class sees the event, so a swipe
            // is never taken from the children and never scrolls; taps still reach the pages.
            return !forbid && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Returning false also tells the parent that the pager did not consume the event.
            return !forbid && super.onTouchEvent(ev);
        }
    }
}
