/*
 * Turns a list of T into rows of one inflated layout: the subclass fills each row in convert,
 * while the adapter inflates rows, tags them and wires taps. Only setUseLinearLayoutManager and
 * setUseGridLayoutManager attach the adapter to its RecyclerView, so one of them must be called
 * before anything shows. setDatas then swaps the list and redraws every row. ViewHolder caches
 * child lookups, so convert can ask for the same view id on every bind without searching the
 * layout again.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a list to the given RecyclerView, one item layout per entry; each item view carries its entry as tag and a
 * tap goes to the OnItemClickListener. setUse*LayoutManager picks the list or grid form (true = vertical).
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View itemView, int position);
    }

    /**
     * Protected so subclasses can reach the RecyclerView; it is also the parent that every item
     * click reports.
     */
    protected final RecyclerView mRecyclerView;
    private final int mLayoutId;
    private List<T> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public RecyclerAdapter(RecyclerView recyclerView, int layoutId) {
        mRecyclerView = recyclerView;
        mLayoutId = layoutId;
    }

    /**
     * Called from onBindViewHolder after the row's tag and click listener are set; helper gives
     * cached child views, item is the row's entry and position is its index at bind time.
     */
    public abstract void convert(ViewHolder helper, T item, int position);

    public void setUseLinearLayoutManager(boolean vertical) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(),
                vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(this);
    }

    public void setUseGridLayoutManager(boolean vertical, int spanCount) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), spanCount,
                vertical ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show only after a
     * notify call; null becomes an empty list so getItemCount never fails.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        T item = mDatas.get(position);
        holder.itemView.setTag(item);
        // A fresh listener is set on every bind and replaces the one left from the holder's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reads the holder's position at tap time rather than the bind-time one, so
                    // inserts or removals since binding don't report a stale index; RecyclerView
                    // gives NO_POSITION (-1) while the item is being removed.
                    mOnItemClickListener.onItemClick(mRecyclerView, v, holder.getAdapterPosition());
                }
            }
        });
        convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // A miss and a stored null look the same to SparseArray.get, so an id absent from the
            // layout is searched for again on every call.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            // Unchecked: asking for the wrong view type fails with ClassCastException where the
            // caller assigns the result.
            return (V) view;
        }

        public TextView getTextView(int id) {
            return getView(id);
        }

        public ImageView getImageView(int id) {
            return getView(id);
        }
    }
}
