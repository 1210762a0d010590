package com.gx.dfttsdk.sdk.news.business.search.ui;

import android.view.View;

/**
 * Clear button: empties both the stored keyword and the text box.
 */
class SearchFragment$1 implements View.OnClickListener {
    final SearchFragment fragment;

    SearchFragment$1(SearchFragment fragment) {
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
