/*
 * Handles the clear control on the search screen: when the input is null or empty it opens the
 * clear dialog, otherwise it only empties the input.
 */
package com.oa.prirolin;

import android.text.TextUtils;
import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearSearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.searchInput.getText() == null) {
            this.activity.showClearDialog();
        } else if (TextUtils.isEmpty(this.activity.searchInput.getText().toString())) {
            this.activity.showClearDialog();
        } else {
            this.activity.searchInput.setText("");
        }
    }
}
