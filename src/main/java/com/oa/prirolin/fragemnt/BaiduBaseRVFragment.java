/*
 * Extends the base fragment with a RecyclerView list and a SwipeRefreshLayout, creating the list
 * adapter reflectively from a class and wiring refresh and scroll listeners that receive this
 * fragment. Subclasses supply onRefresh and onLoadMore, with optional onPreRefresh and onPostLoad
 * hooks.
 */
package com.oa.prirolin.fragemnt;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseContract;

import java.lang.reflect.Constructor;

public abstract class BaiduBaseRVFragment<T extends BaseContract.BasePresenter, T1> extends BaiduBaseFragment<T> {

    protected
    @
    BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    protected
    @
    BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * Paging state: currentPage starts at firstPage, 1, and pages hold 20 items by default.
     */
    protected boolean canLoadMore = true;
    protected int currentPage = 1;
    protected int firstPage = 1;
    protected int pageSize = 20;

    /**
     * Needs a constructor taking one Context and passes the context field, so call it only after
     * onCreateView has set context; any failure is logged and yields null.
     */
    public Object createInstance(Class<?> clazz) {
        Object obj = null;
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            obj = constructor.newInstance(context);
        } catch (Exception e) {
            Log.e("createInstance", e.getMessage());
            obj = null;
        }
        return obj;
    }

    protected LinearLayoutManager layoutManager;


    /**
     * Call after views are bound, since setupRecyclerView uses mRecyclerView and
     * swiperefreshlayout; T1 must match the adapter class.
     */
    protected void setAdapterClass(Class<? extends RecyclerView.Adapter> clazz) {
        adapter = (T1) createInstance(clazz);
        setupRecyclerView();
    }

    protected
    T1 adapter;

    protected void setupRecyclerView() {
        if (mRecyclerView != null) {
            this.layoutManager = new LinearLayoutManager(this.getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
        }

        // Without an adapter, no refresh or scroll listener is installed.
        if (adapter != null) {
            mRecyclerView.setAdapter((RecyclerView.Adapter) adapter);
            swiperefreshlayout.setColorSchemeResources(R.color.baidu_color);
            swiperefreshlayout.setOnRefreshListener(new BaiduRefreshListener(this));
            mRecyclerView.setOnScrollListener(new BaiduScrollListener(this));
        }

    }

    public void onPreRefresh() {
    }

    public abstract void onRefresh();

    public abstract void onLoadMore();

    public void onPostLoad() {
    }

}
