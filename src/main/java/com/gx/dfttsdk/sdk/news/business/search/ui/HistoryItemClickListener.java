/*
 * Turns a tap on a history row into a search for that keyword. The keyword is stored, then copied
 * into the box, and only then does the presenter submit. The submit comes last because it searches
 * whatever searchContent holds at that moment.
 */
package com.gx.dfttsdk.sdk.news.business.search.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * History tap: fills the box with that keyword and searches at once.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    HistoryItemClickListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the index into historyKeywordList. Negative ids are ignored.
        int index = (int) id;
        if (index < 0) {
            return;
        }
        // get throws if the id is past the end of historyKeywordList, so the adapter's row ids
        // must match that list's indexes.
        fragment.searchContent = fragment.historyKeywordList.get(index);
        fragment.setEtSearchData(fragment.searchContent);
        fragment.getPresenter().submitSearch();

    }
}
