/*
 * Each page is built on demand as a new RecyclerView with its own HomeRecyclerAdapter, added to
 * the pager and returned as the page key, which is why isViewFromObject compares the view itself.
 * setData swaps the lists and forces every page to be rebuilt.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.cloudpcsdk.cloudpc.bean.Products;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ListUtil;

import java.util.List;

/**
 * The home screen's recommended plans: one page per tab, each a two-column grid of its plans (HomeRecyclerAdapter
 * mode 2).
 */
public class ServiceCommendVPAdapter extends PagerAdapter {

    private final Activity mActivity;
    private List<List<Products>> mPages;
    private final HomeRecyclerAdapter.OnItemClickedListener mListener;

    public ServiceCommendVPAdapter(Activity activity, List<List<Products>> pages, HomeRecyclerAdapter.OnItemClickedListener listener) {
        mActivity = activity;
        mPages = pages;
        mListener = listener;
    }

    public void setData(List<List<Products>> pages) {
        mPages = pages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return mPages == null ? 0 : mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setNestedScrollingEnabled(false);
        HomeRecyclerAdapter adapter = new HomeRecyclerAdapter(mActivity, recyclerView, 2);
        adapter.setOnItemClickedListener(mListener);
        adapter.setUseGridLayoutManager(true, 2);
        // The position is always below getCount, so mPages is non-null and holds this page's
        // plans.
        adapter.setDatas(ListUtil.toDatas(mPages.get(position)));
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so after notifyDataSetChanged the ViewPager
        // destroys the pages and builds them again from the new lists.
        return POSITION_NONE;
    }
}
