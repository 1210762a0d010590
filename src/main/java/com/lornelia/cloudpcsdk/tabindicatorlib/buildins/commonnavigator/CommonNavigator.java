/*
 * Builds a horizontally scrolling strip from a NavigatorAdapter and rebuilds it from scratch
 * whenever the adapter is set, announces a change, or the navigator is attached. init nests the
 * indicator and a row of title views in one FrameLayout inside a HorizontalScrollView, then
 * replays the remembered selection. onPageSelected is the only page event it acts on, so titles
 * and indicator change on selection, not while a page is dragged.
 */
package com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lornelia.cloudpcsdk.tabindicatorlib.abs.IPagerNavigator;
import com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.base.NavigatorAdapter;
import com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.base.PagerIndicator;
import com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.base.PagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * MagicIndicator's common navigator (see MagicIndicator): a scrolling row of the adapter's title views with its
 * indicator behind them; the selected page's title is marked.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private NavigatorAdapter mAdapter;
    private LinearLayout mTitleContainer;
    private PagerIndicator mIndicator;
    /**
     * Survives rebuilds: init clamps it to the new count and applies it again.
     */
    private int mSelected;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any notifyDataSetChanged on the adapter discards and recreates every title and the
            // indicator.
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(NavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            // Unregistered first so changes to the old adapter no longer rebuild this strip; the
            // same-adapter check above keeps DataSetObservable from seeing a second registration
            // of the same observer, which it rejects.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    private void init() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        List<View> titles = new ArrayList<>();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // A title that is not a View is skipped, so the row can hold fewer titles than
            // getCount, and the child indexes of later titles shift down.
            if (title instanceof View) {
                mTitleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                titles.add((View) title);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            // Added before the title row so it is drawn behind the titles; both start at x 0 in
            // the same FrameLayout, so the indicator can use each title's left and right edges as
            // its own coordinates.
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mIndicator.onPositionDataProvide(titles);
        }
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Keeps the selection valid after the adapter shrinks: with page 4 selected and a new
        // count of 3, the strip falls back to page 0.
        if (mSelected >= count) {
            mSelected = 0;
        }
        onPageSelected(mSelected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored even before any titles exist, so the first init applies the pager's latest
        // selection.
        mSelected = position;
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast holds because init only puts PagerTitleView views in the container; a
            // position outside the row deselects every title.
            PagerTitleView title = (PagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
