/*
 * RxJava consumer that reads one feed response, parses it into a NewsBean, tags each item's view
 * type for video or news layout, and posts the result to the view through NewsBeanRunnable.
 */
package com.oa.prirolin.news;

import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

import okhttp3.ResponseBody;

/**
 * 信息流接口的 ResponseBody 消费者。
 *
 * <p>解析 JSON，按视频/新闻类型设置条目的 viewType，再在主线程交给 view 展示。
 */
class NewsBodyConsumer implements io.reactivex.functions.Consumer<ResponseBody> {

    final VideoRewardPresenter presenter;
    final int page;

    NewsBodyConsumer(VideoRewardPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void accept(ResponseBody responseBody) {
        try {
            // Because the parameter is already typed ResponseBody, this check only rejects null.
            if (responseBody instanceof ResponseBody) {
                ResponseBody body = responseBody;
                NewsBean newsBean = JsonUtils.fromJson(NewsBean.class, body.string());
                // An empty, null or unparsable reply posts nothing, so the view is not notified.
                if (newsBean != null && newsBean.getItems() != null &&
                        newsBean.getItems().size() > 0) {
                    // Type 6 selects the video layout. The flag is computed once and applied to
                    // every item.
                    boolean isVideo = presenter.view != null && presenter.view.getType() == 6;
                    for (NewsBean.ItemsBean item : newsBean.getItems()) {
                        // 做新闻类和视频类页面数据展示样式区分
                        item.initViewType(isVideo);
                    }
                    final NewsBean bean = newsBean;
                    UiThreadRunner.runOnUiThread(new NewsBeanRunnable(this, bean));
                }
            }
        } catch (Exception e) {
            // Read or parse failures are only printed; this consumer sends no error state to the
            // view.
            e.printStackTrace();
        }
    }

}
