/*
 * Grid adapter over a mutable list of TitleInfo channels; each cell is a new channel_other_item
 * showing the channel name. Moving a channel out takes two calls in order: setRemove hides the
 * cell at a position, then remove deletes that entry and resets the marker. addItem inserts
 * without redrawing, so the caller must refresh afterwards. update swaps in a whole new list.
 */
package com.oa.prirolin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.domain.TitleInfo;

import java.util.List;

/**
 * Grid adapter of the channels not chosen; a tap moves one to the chosen grid.
 */
public class OtherAdapter extends BaseAdapter {
    private final Context context;
    private List<TitleInfo> channelList;
    /**
     * -1 means no cell is hidden; it must be a valid index when remove() runs, or List.remove
     * throws.
     */
    private int removePosition = -1;

    public OtherAdapter(Context context, List<TitleInfo> channels) {
        this.context = context;
        this.channelList = channels;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, so the grid shows no cells.
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public TitleInfo getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every position and convertView is not reused, so every
        // redraw also reapplies the hidden marker.
        View view = LayoutInflater.from(context).inflate(R.layout.channel_other_item, parent, false);
        ((TextView) view.findViewById(R.id.text_item)).setText(getItem(position).getName());
        // The item marked by setRemove is hidden until remove() takes it out of the list.
        view.setVisibility(position == removePosition ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Returns the adapter's own list, not a copy, so the caller's changes show on the next redraw.
     */
    public List<TitleInfo> getChannnelLst() {
        return channelList;
    }

    public void addItem(int position, TitleInfo channel) {
        channelList.add(position, channel);
    }

    public void setRemove(int position) {
        removePosition = position;
        notifyDataSetChanged();
    }

    public void remove() {
        // Removing by index shifts the later channels down by one, so the marker is reset right
        // after to avoid hiding their neighbour.
        channelList.remove(removePosition);
        removePosition = -1;
        notifyDataSetChanged();
    }

    public void update(List<TitleInfo> channels) {
        channelList = channels;
        notifyDataSetChanged();
    }
}
