/*
 * The search button has two roles, chosen by its label. With the label SearchTextWatcher shows for
 * a non-empty query, it runs the search and selects the text on the next focus. With any other
 * label it hides the keyboard and closes the screen.
 */
package com.oa.prirolin;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.searchButton.getText().equals("百度一下")) {
            String query = this.activity.searchInput.getText().toString();
            this.activity.search(query);
            this.activity.searchInput.setSelectAllOnFocus(true);
            return;
        }
        this.activity.hideKeyboard();
        this.activity.finish();
    }
}
