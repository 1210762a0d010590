/*
 * Processes a feed result for the list view. A network ResponseBody is parsed, may be cached, and
 * records the next page number; any other object is taken as an already parsed NewsBean. Items are
 * tagged, filtered against the current list, and topped up with ads, and the result is handed to
 * NewsDeliverRunnable. Any exception is routed to NewsErrorConsumer instead.
 */
package com.oa.prirolin.news;

import android.text.TextUtils;

import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.presenter.NewsListView;
import com.oa.prirolin.util.CacheHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * 信息流接口的响应消费者。
 *
 * <p>响应可能是 ResponseBody，也可能是已解析的 NewsBean。ResponseBody 时解析 JSON、
 * 按条件写入缓存并记录下一页页码；随后去掉与已有列表重复或类目不符的条目，插入广告位，
 * 最后在主线程更新 UI。
 */
class NewsResponseConsumer implements io.reactivex.functions.Consumer<Object> {

    final VideoRewardPresenter presenter;
    final boolean useCache;
    final String url;
    final int page;

    NewsResponseConsumer(VideoRewardPresenter presenter, boolean useCache,
                         String url, int page) {
        this.presenter = presenter;
        this.useCache = useCache;
        this.url = url;
        this.page = page;
    }

    @Override
    public void accept(Object object) {
        // loading is cleared first, so the flag is reset even when processing below throws.
        presenter.loading = false;
        try {
            int allCount = 0;
            NewsBean newsBean;
            String json;
            boolean isRefresh;
            // A ResponseBody marks fresh network data (isRefresh false). Any other object is cast
            // to NewsBean (isRefresh true); a different type throws ClassCastException and ends in
            // the catch block.
            if (object instanceof ResponseBody) {
                isRefresh = false;
                ResponseBody body = (ResponseBody) object;
                json = body.string();
                newsBean = JsonUtils.fromJson(NewsBean.class, json);
                // Caching requires all of these: useCache is set, the JSON parsed and is
                // non-empty, and the view is titled 推荐 with type 5.
                if (useCache && newsBean != null && !TextUtils.isEmpty(json)
                        && presenter.view != null && presenter.view.getTitle().equals("推荐")
                        && presenter.view.getType() == 5) {
                    CacheHelper.putCache(url, json);
                }
                // Stores page + 1 under the url key. Example: after page 3 is consumed, the saved
                // value for that url becomes 4.
                Setting.saveIntParam(presenter.view.getActivity(),
                        url, page + 1);
            } else {
                newsBean = (NewsBean) object;
                isRefresh = true;
            }
            if (presenter.view != null && newsBean != null && newsBean.getItems() != null &&
                    newsBean.getItems().size() > 0) {
                List<NewsBean.ItemsBean> oldList = ((NewsListView) presenter.view).getItems();
                boolean isVideo = presenter.view != null && presenter.view.getType() == 6;
                // A catId of 0 or 1003 switches off the category filter below.
                int catId = SettingParser.toInt(presenter.view.getChannelId());
                int count = newsBean.getItems().size();
                // When an item is removed, i and count both step back so the next item is not
                // skipped. Example: with 5 items, removing index 2 rechecks index 2, which was
                // formerly index 3, and the loop ends at 4 items.
                for (int i = 0; i < count; i++) {
                    NewsBean.ItemsBean item1 = newsBean.getItems().get(i);
                    // 做新闻类和视频类页面数据展示样式区分
                    item1.initViewType(isVideo);
                    // Filtering only happens when the view already holds items; against an empty
                    // list every new item is kept.
                    if (oldList != null && oldList.size() > 0) {
                        boolean isContains = false;
                        for (NewsBean.ItemsBean item2 : oldList) {
                            // A new item is a duplicate if its non-empty title equals the title of
                            // any old item.
                            if (item2 != null && item1 != null && item1.getData() != null &&
                                    item2.getData() != null && !TextUtils.isEmpty(item2.
                                    getData().getTitle()) && item2.getData().getTitle().
                                    equals(item1.getData().getTitle())) {
                                isContains = true;
                                break;
                            } else {
                                // The category test sits inside the old-item loop. It drops a new
                                // item whose category id differs from the channel's, but only when
                                // at least one old item exists.
                                if (catId != 0 && catId != 1003 && item1.getData() != null &&
                                        item1.getData().getCatInfo
                                        () != null && catId != item1.getData().getCatInfo().
                                        getId()) {
                                    isContains = true;
                                    break;
                                }
                            }
                        }
                        if (isContains) {
                            newsBean.getItems().remove(item1);
                            i--;
                            count--;
                        }
                    }
                }
                // allCount is taken before ads are inserted, so it counts feed items only. It
                // stays 0 when the reply had no items.
                allCount = newsBean.getItems().size();
                if (presenter.view != null) {
                    // Passes 1 for type-6 pages and 2 for all others.
                    presenter.insertAdItems(newsBean,
                            presenter.view.getType() == 6 ? 1 : 2, 0);
                }
            }
            final NewsBean bean = newsBean;
            final boolean refresh = isRefresh;
            // The bean is posted even when empty or null; NewsDeliverRunnable skips the view
            // update for null.
            UiThreadRunner.runOnUiThread(new NewsDeliverRunnable(this, bean, refresh, allCount));
        } catch (Exception e) {
            // Any read, parse or view error ends the load as a failed request does.
            e.printStackTrace();
            new NewsErrorConsumer(presenter).accept(e);
        }
    }

}
