/*
 * Resets the fragment's stored keyword and its edit box together, so searchContent and the visible
 * text stay in step after a clear.
 */
package com.gx.dfttsdk.sdk.news.business.search.ui;

import android.view.View;

/**
 * Clear button: empties both the stored keyword and the text box.
 */
class ClearKeywordClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    ClearKeywordClickListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
//                清空搜索内容
        fragment.searchContent = "";
        fragment.etSearch.setText("");

    }
}
