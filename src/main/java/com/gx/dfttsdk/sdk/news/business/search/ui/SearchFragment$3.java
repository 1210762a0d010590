package com.gx.dfttsdk.sdk.news.business.search.ui;

import android.view.View;

/**
 * Clear history button: handled entirely by the presenter.
 */
class SearchFragment$3 implements View.OnClickListener {
    final SearchFragment fragment;

    SearchFragment$3(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getPresenter().clearHistory();

    }
}
