/*
 * Generic list adapter that holds a data list and one layout id, and leaves row binding to
 * subclasses. getView gets a BaseCommonViewHolder for the position and passes it, with the item
 * and the position, to getAdapterView. It then returns the holder's view.
 */
package com.oa.prirolin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private int mLayoutId;
    public BaseCommonAdapter(Context mContext, List<T> mDatas, int mLayoutId) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // The list is kept by reference, not copied, so the caller's later changes appear after
        // notifyDataSetChanged.
        this.mDatas = mDatas;
        this.mLayoutId = mLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        // With a null list this returns null and getCount returns 0. Otherwise the position must
        // be in range.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Holder creation and reuse of the passed view are left to BaseCommonViewHolder.get.
        // Subclasses only fill in the returned holder.
        BaseCommonViewHolder viewHolder = BaseCommonViewHolder.get(mContext, view, viewGroup, mLayoutId, position);
        getAdapterView(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    /**
     * 子类需要实现的方法，在里面确定item里各种控件的显示与响应
     */
    public abstract void getAdapterView(BaseCommonViewHolder viewHolder, T item, int position);
}
