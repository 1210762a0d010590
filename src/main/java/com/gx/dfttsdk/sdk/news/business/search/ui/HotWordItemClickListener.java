/*
 * Same flow as the history tap, but over hotKeywordList. The tapped word is stored, shown in the
 * box, and submitted last so the presenter reads the new keyword.
 */
package com.gx.dfttsdk.sdk.news.business.search.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hot word tap: fills the box with that word and searches at once.
 */
class HotWordItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    HotWordItemClickListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the list index. A negative id, such as a header or footer row, is
        // ignored.
        int index = (int) id;
        if (index < 0) {
            return;
        }
        // Example: id 2 picks the third word. The adapter's ids must follow the list's order for
        // this to pick the word that was tapped.
        fragment.searchContent = fragment.hotKeywordList.get(index);
        fragment.setEtSearchData(fragment.searchContent);
        fragment.getPresenter().submitSearch();

    }
}
