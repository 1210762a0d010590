/*
 * Handles the search button. It reads the box, trims the text, stores it as the fragment's keyword
 * and asks the presenter to search.
 */
package com.gx.dfttsdk.sdk.news.business.search.ui;

import android.view.View;

import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;

/**
 * An entry of only spaces becomes empty after trimming; whether that is rejected is left to
 * submitSearch.
 */
class SearchSubmitClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchSubmitClickListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Surrounding whitespace is trimmed before submitting. The presenter reads searchContent.
        fragment.searchContent = StringUtils.trim(fragment.etSearch.getText().toString());
        fragment.getPresenter().submitSearch();

    }
}
