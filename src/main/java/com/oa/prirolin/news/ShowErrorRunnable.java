/*
 * On the main thread, tells the list view to show its error state and complete loading, when a
 * view is present.
 */
package com.oa.prirolin.news;

import com.oa.prirolin.presenter.NewsListView;

/**
 * 在主线程调用 view.showError 与 complete 的 Runnable。
 */
class ShowErrorRunnable implements Runnable {

    final NewsErrorConsumer owner;

    ShowErrorRunnable(NewsErrorConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.presenter.view != null) {
            ((NewsListView) owner.presenter.view).showError();
            owner.presenter.view.complete();
        }
    }

}
