package com.gx.dfttsdk.sdk.news.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;

import java.util.List;

/**
 * 搜索页的热门搜索词（每格一个词）；行的 id 就是词在列表中的下标
 */
public class HotKeywordsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> keywords;

    public HotKeywordsAdapter(Context context, List<String> keywords) {
        this.inflater = LayoutInflater.from(context);
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public String getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
