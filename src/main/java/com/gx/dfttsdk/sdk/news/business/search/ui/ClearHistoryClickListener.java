/*
 * Click handler for the clear-history button on the search page. It keeps the fragment and
 * forwards the click to the fragment's presenter, touching no view itself.
 */
package com.gx.dfttsdk.sdk.news.business.search.ui;

import android.view.View;

/**
 * Clear history button: handled entirely by the presenter.
 */
class ClearHistoryClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    ClearHistoryClickListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getPresenter().clearHistory();

    }
}
