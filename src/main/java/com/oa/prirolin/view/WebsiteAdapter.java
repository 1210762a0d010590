/*
 * Binds WebsiteInfo entries to grid cells, showing a bundled icon when one is set and otherwise
 * loading the icon from its url.
 */
package com.oa.prirolin.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.util.ImageLoader;

import java.util.List;

/**
 * Grid adapter of website tiles (icon and title) for HomePartHolder.
 */
class WebsiteAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is the constructor's list itself. updateData clears and refills it, so it must be
     * mutable and the caller's list changes too.
     */
    private final List<WebsiteInfo> websites;

    WebsiteAdapter(Context context, List<WebsiteInfo> websites) {
        this.context = context;
        this.websites = websites;
    }

    /**
     * Replaces the shown sites with the given ones; null empties the grid.
     */
    void updateData(List<WebsiteInfo> data) {
        websites.clear();
        if (data != null) {
            websites.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return websites.size();
    }

    @Override
    public WebsiteInfo getItem(int position) {
        return websites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so title and icon are set on every call in both branches; otherwise a
        // recycled cell would show old content.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.quick_navigation_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(android.support.v4.R.id.icon);
        TextView title = (TextView) convertView.findViewById(android.support.v4.R.id.title);
        WebsiteInfo info = websites.get(position);
        title.setText(info.getTitle());
        // An image resource of 0 means none, so the icon is loaded from its url with a transparent
        // placeholder.
        if (info.getImageRes() != 0) {
            icon.setImageResource(info.getImageRes());
        } else {
            // The cast requires the adapter to have been built with an Activity as its context.
            ImageLoader.loadImageWithPlaceholder((Activity) context, info.getImageUrl(), R.color.transparent, icon);
        }
        return convertView;
    }
}
