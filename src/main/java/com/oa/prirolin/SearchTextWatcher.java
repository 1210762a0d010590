/*
 * Keeps the search screen in step with the query as it is typed. The trimmed text is stored in
 * SearchParser.currentQuery, and it drives the history filter, the clear-or-voice icon and the
 * button label.
 */
package com.oa.prirolin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.SearchParser;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.searchInput == null || this.activity.searchInput.getText() == null) {
            this.activity.clearOrVoice.setImageResource(R.drawable.icon_search_voice_black);
            this.activity.historyAdapter.clearFilter();
            this.activity.searchButton.setText("取消");
            return;
        }
        // Whitespace-only input trims to empty and is handled like no input: the filter is
        // cleared, the voice icon is shown and the button gets its closing label.
        SearchParser.currentQuery = this.activity.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(SearchParser.currentQuery)) {
            this.activity.historyAdapter.clearFilter();
            this.activity.clearOrVoice.setImageResource(R.drawable.icon_search_voice_black);
            this.activity.searchButton.setText("取消");
            return;
        }
        this.activity.historyAdapter.filter(SearchParser.currentQuery);
        this.activity.clearOrVoice.setImageResource(R.drawable.icon_search_close);
        // SearchButtonClickListener checks this label to choose between searching and closing.
        this.activity.searchButton.setText("百度一下");
    }
}
