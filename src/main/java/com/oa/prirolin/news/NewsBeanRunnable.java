/*
 * Hands a parsed news bean and its page to the list view's showNews on the main thread.
 */
package com.oa.prirolin.news;

import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.presenter.NewsListView;

/**
 * 在主线程通知 view 展示新闻数据的 Runnable。
 */
class NewsBeanRunnable implements Runnable {

    final NewsBodyConsumer owner;
    final NewsBean bean;

    NewsBeanRunnable(NewsBodyConsumer owner, NewsBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        // The view is checked at run time, so a missing view or bean makes the post do nothing.
        if (bean != null && owner.presenter.view != null) {
            ((NewsListView) owner.presenter.view).showNews(bean, owner.page);
        }
    }

}
