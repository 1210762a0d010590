/*
 * Base ListView adapter over a list of T. getView inflates the layout once per row view, keeps a
 * ViewHolder in the view's tag and, when the view is reused, calls convert with the new entry.
 * setDatas replaces the list and redraws, and each item's id is its position.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter of one item layout per entry; subclasses fill a row in convert. The OnClickListener is for
 * taps on parts of a row that the subclass hands on with the row's position.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    public interface OnClickListener {
        void onClick(View v, int position);
    }

    private final Context mContext;
    private final int mLayoutId;
    /**
     * Never null: setDatas turns null into an empty list.
     */
    private List<T> mDatas = new ArrayList<>();
    protected OnClickListener mOnClickListener;

    public CommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public CommonAdapter(Context context, int layoutId, OnClickListener listener) {
        this(context, layoutId);
        mOnClickListener = listener;
    }

    public abstract void convert(ViewHolder holder, T itemData, int position);

    public Context getContext() {
        return mContext;
    }

    public void setDatas(List<T> datas) {
        // The given list is kept, not copied; later changes to it show only after
        // notifyDataSetChanged.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view handed back for reuse was inflated here, so its tag holds the holder set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }

    /** RecyclerAdapter's view lookup over a list row, plus the row's check box. */
    public static class ViewHolder extends RecyclerAdapter.ViewHolder {

        /**
         * Package-private, so only this adapter creates these holders.
         */
        ViewHolder(View convertView) {
            super(convertView);
        }

        public View getConvertView() {
            return itemView;
        }

        /**
         * Uses the inherited lookup by id; the id must belong to a CheckBox in the row.
         */
        public CheckBox getCheckBox(int id) {
            return getView(id);
        }
    }
}
