/*
 * Shows each search-history keyword in a row with a delete icon. Tapping the icon sends the row's
 * position, DELETE and the keyword to the listener, which does the removal; the adapter never
 * changes its own list.
 */
package com.gx.dfttsdk.sdk.news.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.enumparams.HistoryItemType;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;

import java.util.List;

/**
 * 搜索历史：每行一个搜索词和删除按钮；点删除交给监听者删掉这一条
 */
public class HistoryKeywordsAdapter extends ListItemAdapter<String> {

    private final CommentActionListener<HistoryItemType> listener;

    public HistoryKeywordsAdapter(Context context, List<String> keywords, CommentActionListener<HistoryItemType> listener) {
        super(context, keywords);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shdsn_item_search_history, parent, false);
        }
        final String keyword = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_keyword)).setText(keyword);
        // A new click listener is set on every bind because a recycled row would otherwise keep
        // the position and keyword of the item it showed before.
        convertView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(position, HistoryItemType.DELETE, keyword);
            }
        });
        return convertView;
    }
}
