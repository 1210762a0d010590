/*
 * Success handler for BaiduSearchPresenter loads. It accepts either a network ResponseBody, which
 * it parses and caches, or an already decoded NewsBean from the cache stream. It stores the result
 * on the presenter, sets up each item's view type, and notifies the listener on the UI thread.
 */
package com.oa.prirolin.news;

import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.presenter.DataListener;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.CacheHelper;
import com.oa.prirolin.util.JsonUtils;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

class ResponseConsumer implements Consumer<Object> {

    final BaiduSearchPresenter presenter;
    final String cacheKey;
    final DataListener listener;

    ResponseConsumer(BaiduSearchPresenter presenter, String cacheKey, DataListener listener) {
        this.presenter = presenter;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    @Override
    public void accept(Object response) {
        try {
            presenter.loading = false;
            if (response instanceof ResponseBody) {
                String json = ((ResponseBody) response).string();
                NewsBean bean = JsonUtils.fromJson(NewsBean.class, json);
                // Only a non-empty parse is cached and stored. An empty or failed parse leaves the
                // previous newsBean in place, and the listener is still notified if that older
                // bean has items.
                if (bean != null && bean.getItems() != null && bean.getItems().size() > 0) {
                    CacheHelper.putCache(cacheKey, json);
                    presenter.newsBean = bean;
                }
            } else if (response != null) {
                // Any other non-null value is taken to be the NewsBean emitted by the cache
                // stream.
                presenter.newsBean = (NewsBean) response;
            }

            if (presenter.newsBean != null && presenter.newsBean.getItems() != null &&
                    presenter.newsBean.getItems().size() > 0) {
                int count = presenter.newsBean.getItems().size();
                for (int i = 0; i < count; i++) {
                    presenter.newsBean.getItems().get(i).initViewType(false);
                }

                if (listener != null) {
                    UiThreadRunner.runOnUiThread(new ViewUpdateTask(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even after an exception. It disposes every subscription the presenter tracks,
        // this one included.
        presenter.disposeAll();
    }
}
