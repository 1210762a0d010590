/*
 * Back arrow handler. It only forwards to the presenter's closePage, so how the page closes is
 * decided there.
 */
package com.gx.dfttsdk.sdk.news.business.search.ui;

import android.view.View;

/**
 * Back button: the presenter closes the page.
 */
class SearchBackClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchBackClickListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getPresenter().closePage();

    }
}
