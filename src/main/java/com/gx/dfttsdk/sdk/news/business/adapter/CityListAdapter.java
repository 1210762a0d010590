/*
 * Binds City rows and their sticky letter headers. getHeaderId groups rows by the first character
 * of their sort letters, getHeaderView labels each group, and getPositionForSection finds where a
 * letter's group starts.
 */
package com.gx.dfttsdk.sdk.news.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.City;
import com.gx.dfttsdk.sdk.news.common.widget.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

/**
 * The city picker's cities under their initial letters (the selected city marked); an item's id is
 * its index.
 */
public class CityListAdapter extends ListItemAdapter<City> implements StickyListHeadersAdapter {

    public CityListAdapter(Context context, List<City> cities) {
        super(context, cities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, so the text and color below must be set on
        // every call.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.shdsn_item_city, null);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        City city = getItem(position);
        name.setText(city.getName());
        // Selected cities are drawn in red, others in dark gray.
        name.setTextColor(city.isSelected() ? Color.rgb(0xE0, 0x3A, 0x3A) : Color.rgb(0x33, 0x33, 0x33));
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.shdsn_item_city_header, null);
        ((TextView) view.findViewById(R.id.tv_letter)).setText(getItem(position).getSortLetters());
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        String letters = getItem(position).getSortLetters();
        // A header id is the code of the first character, with '#' for missing letters. For
        // example, "BJ" gives 66 ('B') and null gives 35, so all cities without letters share one
        // header.
        return letters == null || letters.isEmpty() ? '#' : letters.charAt(0);
    }

    /** The index of the first city under letter, or -1. */
    public int getPositionForSection(int letter) {
        // Scans from the top and returns the first match; each call walks the whole list in the
        // worst case.
        for (int i = 0; i < items.size(); i++) {
            if (getHeaderId(i) == letter) {
                return i;
            }
        }
        return -1;
    }
}
