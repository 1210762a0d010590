/*
 * On a result, saves the message as a search history string, then closes the search screen.
 */
package com.oa.prirolin;

class SearchResultCallback implements BaseTaskActivity {
    final SearchActivity activity;

    SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object message) {
        this.activity.saveHistory((String) message);
        this.activity.finish();
    }
}
