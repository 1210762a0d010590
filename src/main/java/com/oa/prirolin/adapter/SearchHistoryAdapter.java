/*
 * Lists past search words in item_search_history rows. The ArrayAdapter works on a copy, while
 * history keeps the full list. filter rebuilds the shown rows from it with a case-sensitive
 * substring match, and clearFilter restores all of them.
 */
package com.oa.prirolin.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dorlatra.wnbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The searches made before, newest first; while a query is typed only those that contain it show.
 */
public class SearchHistoryAdapter extends ArrayAdapter<String> {
    private final List<String> history;

    public SearchHistoryAdapter(Context context, List<String> history) {
        super(context, R.layout.item_search_history, R.id.tv_history_word, new ArrayList<String>(history));
        this.history = history;
    }

    public void filter(String query) {
        clear();
        for (String item : history) {
            // An empty query matches every item, while a null query throws.
            if (item.contains(query)) {
                add(item);
            }
        }
    }

    public void clearFilter() {
        clear();
        addAll(history);
    }
}
