/*
 * Delivers filtered feed data to the list view on the main thread, then calls complete to end the
 * load.
 */
package com.oa.prirolin.news;

import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.presenter.NewsListView;

/**
 * 信息流请求成功后在主线程把数据交给 view 并结束加载状态的 Runnable。
 */
class NewsDeliverRunnable implements Runnable {

    final NewsResponseConsumer presenter;
    final NewsBean bean;
    final boolean isRefresh;
    final int page;

    NewsDeliverRunnable(NewsResponseConsumer presenter, NewsBean bean,
                        boolean isRefresh, int page) {
        this.presenter = presenter;
        this.bean = bean;
        this.isRefresh = isRefresh;
        this.page = page;
    }

    @Override
    public void run() {
        // With a null bean or a missing view, neither updateNews nor complete runs. The page
        // argument carries the item count after filtering and before ads, as computed by
        // NewsResponseConsumer.
        if (bean != null && presenter.presenter.view != null) {
            ((NewsListView) presenter.presenter.view).updateNews(bean, presenter.useCache, isRefresh, page);
            presenter.presenter.view.complete();
        }
    }

}
