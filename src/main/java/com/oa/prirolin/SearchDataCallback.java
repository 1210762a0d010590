/*
 * Ignores the delivered data and asks SearchActivity to show its hot words when the listener
 * fires.
 */
package com.oa.prirolin;

import com.oa.prirolin.presenter.DataListener;

class SearchDataCallback implements DataListener {
	final SearchActivity activity;

    SearchDataCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(Object data) {
        this.activity.showHotWords();
    }
}
