/*
 * Runnable that opens a new web page in the controller for the keyword given at construction.
 */
package com.oa.prirolin.activity.task;

class KeywordRunnable implements Runnable {
    KeywordRunnable(MainPageController mainPageController, String keyword1) {
        owner = mainPageController;
        keyword = keyword1;
    }

    @Override
    public void run() {
        owner.openNewWebPage(keyword);
    }

    final MainPageController owner;
    final String keyword;
}
