/*
 * Data listener that ignores the delivered object and opens a new web page in the controller for
 * the keyword captured at construction.
 */
package com.oa.prirolin.activity.task;

import com.oa.prirolin.presenter.DataListener;

class KeywordCallback implements DataListener {
    KeywordCallback(MainPageController mainPageController, String keyword1) {
        owner = mainPageController;
        keyword = keyword1;
    }

    @Override
    public void onData(Object obj) {
        owner.openNewWebPage(keyword);
    }

    final MainPageController owner;
    final String keyword;
}
