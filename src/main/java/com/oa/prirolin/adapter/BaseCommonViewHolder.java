/*
 * A new row is built only when convertView is null; a recycled row returns the holder stored in
 * its tag. Recycled rows must therefore come from this class, or the cast fails or yields null.
 */
package com.oa.prirolin.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The row of a BaseCommonAdapter: inflates the row layout once, keeps itself as the row's tag and caches the views
 * looked up in it.
 */
public class BaseCommonViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private BaseCommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * When recycling, context, parent and layoutId are not used, so a recycled row keeps its first
     * layout.
     */
    public static BaseCommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new BaseCommonViewHolder(context, parent, layoutId);
        }
        return (BaseCommonViewHolder) convertView.getTag();
    }

    public View getView(int viewId) {
        // A view the row does not contain is stored as null, and it is looked up again on every
        // call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }
}
