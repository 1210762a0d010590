/*
 * Binds a list of selectable time options to a RecyclerView, showing a check mark, content text
 * and tip text for each bean. The list arrives through setData, which also records the index of
 * the last bean marked selected; until then the adapter reports no items. Clicks only report the
 * row's current position to the listener, and the caller swaps in updated beans with notifyItem.
 */
package com.lornelia.gamestream.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.io.selecthunguptime.SelectHungUpTimeBean;

import java.util.List;

public class SelectHungUpTimeAdapter extends RecyclerView.Adapter<SelectHungUpTimeAdapter.ItemHolder> {
    List<SelectHungUpTimeBean> items;
    RecyclerView recyclerView;
    /**
     * Last selected index found by setData, or 0 if no bean is selected.
     */
    int selectedPosition = 0;
    OnItemClickListener listener;
    private LayoutInflater inflater;

    public SelectHungUpTimeAdapter(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final ItemHolder itemHolder =
                new ItemHolder(inflater.inflate(R.layout.dl_item_select_hung_up_time, parent, false));

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // The check view's state comes straight from the bean, so the beans are the only source of
        // the selection shown.
        holder.checkView.setSelected(items.get(position).isSelected());
        holder.contentView.setText(items.get(position).getContent());
        holder.tipView.setText(items.get(position).getTip());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // correct after rows move; it can be RecyclerView.NO_POSITION while a layout
                    // update is pending.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the bean at position and redraws only that row; setData must have run first and
     * position must lie within 0..size-1.
     */
    public synchronized void notifyItem(int position, SelectHungUpTimeBean serverWrapperBean) {
        items.remove(position);
        items.add(position, serverWrapperBean);
        notifyItemChanged(position);
    }

    public void setData(List<SelectHungUpTimeBean> items) {
        this.items = items;
        // Every bean is scanned and the last selected one wins, e.g. beans selected at 1 and 3
        // give selectedPosition 3; passing null throws here.
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            if (this.items.get(i).isSelected()) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView checkView;
        private TextView contentView, tipView;

        ItemHolder(View itemView) {
            super(itemView);
            this.contentView = itemView.findViewById(R.id.tv_select_content);
            this.tipView = itemView.findViewById(R.id.tv_select_tip);
            checkView = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
