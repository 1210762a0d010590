/*
 * Fills each hot-keyword cell with its keyword, inflating the cell layout only when there is no
 * recycled view to reuse; count, item lookup and ids come from ListItemAdapter.
 */
package com.gx.dfttsdk.sdk.news.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;

import java.util.List;

/**
 * 搜索页的热门搜索词（每格一个词）；行的 id 就是词在列表中的下标
 */
public class HotKeywordsAdapter extends ListItemAdapter<String> {


    public HotKeywordsAdapter(Context context, List<String> keywords) {
        super(context, keywords);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shdsn_item_search_hot_keyword, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_keyword)).setText(getItem(position));
        return convertView;
    }
}
