/*
 * Items with equal getHeaderId values share a section; a header view is made for each section's
 * first item.
 */
package com.gx.dfttsdk.sdk.news.common.widget.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter whose items fall into sections: items with the same header id share one header view.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
