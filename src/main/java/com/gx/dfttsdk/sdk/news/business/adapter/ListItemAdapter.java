/*
 * Base for the keyword adapters. It keeps the caller's list by reference and builds one inflater
 * from the context, then answers count, item and id straight from that list. The id equals the
 * position, so an item's id changes when items before it are added or removed.
 */
package com.gx.dfttsdk.sdk.news.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的共同部分：持有数据列表，按位置取条目；每行的视图由子类填。
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final List<T> items;

    protected ListItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
