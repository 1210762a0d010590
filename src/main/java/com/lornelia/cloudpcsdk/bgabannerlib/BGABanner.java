/*
 * A FrameLayout holding a ViewPager built in code, whose adapter pages through mViews: one
 * ImageView per model, rebuilt on each setData. setData builds the views, lets the Adapter fill
 * each one, wires taps to the Delegate, resets the pager to page 0 and starts auto-play. Auto-play
 * is a Runnable posted on this view that turns one page and then reposts itself. startAutoPlay
 * always removes any pending post first, so at most one is ever queued. The loop stops when
 * auto-play is turned off or the view leaves its window.
 */
package com.lornelia.cloudpcsdk.bgabannerlib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner of the open library BGABanner (cn.bingoogolapple), which no registry serves: only the members the SDK
 * calls. A pager of one image view per model; fillBannerItem binds each, a tap goes to the delegate, and with
 * auto-play on (the default) the pages turn every 3 seconds.
 */
public class BGABanner extends FrameLayout {

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    private static final int AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final List<View> mViews = new ArrayList<>();
    private List<?> mModels = new ArrayList<>();
    private Delegate mDelegate;
    private Adapter mAdapter;
    private boolean mAutoPlayAble = true;

    /**
     * Turns one page with animation and wraps from the last page to the first: with 3 pages, page
     * 2 goes to (2 + 1) % 3 = 0. It then reposts itself through startAutoPlay, which ends the loop
     * when there are fewer than two pages or auto-play is off.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size(), true);
            }
            startAutoPlay();
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The ViewPager needs an id of its own to save and restore its current page;
        // generateViewId requires API 17.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Each position maps to one fixed view, so the view itself serves as the page key that
            // isViewFromObject compares.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // POSITION_NONE makes notifyDataSetChanged drop and re-add every page. This is needed
            // because setData replaces all the views at the same positions.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * @param models one page per model
     * @param tips   texts shown under the pages (unused here when null)
     */
    @SuppressWarnings("unchecked")
    public void setData(List<?> models, List<String> tips) {
        // A null list is treated as empty, which gives zero pages and no auto-play.
        mModels = models == null ? new ArrayList<>() : models;
        mViews.clear();
        for (int i = 0; i < mModels.size(); i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            final ImageView itemView = new ImageView(getContext());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onBannerItemClick(BGABanner.this, itemView, mModels.get(position), position);
                    }
                }
            });
            // The adapter must be set before setData; an adapter set later is not applied to views
            // already built.
            if (mAdapter != null) {
                mAdapter.fillBannerItem(this, itemView, mModels.get(i), i);
            }
            mViews.add(itemView);
        }
        // getAdapter is never null here, because the constructor always sets one.
        mViewPager.getAdapter().notifyDataSetChanged();
        // Jumps back to the first page without animation, since the earlier page index may not
        // exist in the new list.
        mViewPager.setCurrentItem(0, false);
        startAutoPlay();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            // Turning auto-play back on does not restart the loop by itself; page turns resume
            // only at the next setData.
            removeCallbacks(mAutoPlayTask);
        }
    }

    private void startAutoPlay() {
        // Removing first keeps at most one task pending, so repeated setData calls do not speed up
        // page turns. With 0 or 1 page, nothing is posted.
        removeCallbacks(mAutoPlayTask);
        if (mAutoPlayAble && mViews.size() > 1) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending turns are dropped when the view leaves its window. Nothing reposts them on
        // reattach, so auto-play stays stopped until setData is called again.
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }
}
