/*
 * Shows one news tab in the lock-screen variant, using a FragmentNewsItemToLockAdapter without a
 * divider, and takes its TabInfo from the "Serializable" argument. Every load goes through
 * onLoadMore, because onRefresh is empty and onPostLoad calls onLoadMore after showing the
 * spinner. The tip row always carries the same fixed text, and no coin or ad rows are added since
 * the watch-video callbacks do nothing. Besides the ad events with code 2 or 4, it subscribes to
 * VideoDataBean events and loads related videos when an event's tab type matches this tab.
 */
package com.oa.prirolin.fragemnt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.RefreshTipView;
import com.oa.prirolin.adapter.FragmentNewsItemToLockAdapter;
import com.oa.prirolin.entity.BaseDataBean;
import com.oa.prirolin.entity.MessageEvent;
import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.entity.TabInfo;
import com.oa.prirolin.entity.VideoDataBean;
import com.oa.prirolin.entity.WatchVideo;
import com.oa.prirolin.news.VideoRewardPresenter;
import com.oa.prirolin.presenter.NewsListView;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.BindEventBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class BaiduNewsItemToLockFragment extends
    BaiduBaseRVFragment<VideoRewardPresenter, FragmentNewsItemToLockAdapter>
    implements NewsListView {
  /**
   * Set in onCreate; getTitle and getChannelId fall back to an empty string while it is null, and
   * getType needs it set.
   */
  private TabInfo tabInfo;
  /**
   * Created on the first updateNews and reused afterwards.
   */
  private NewsBean.ItemsBean tipItem;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void message(MessageEvent event) {
    // Code 2 rebuilds the first row whose feed ad is the same object as the event data; code 4
    // refreshes ads by type.
    if (event.getCode() == 2) {
      if (adapter != null && adapter.getLists().size() > 0) {
        for (int i = 0; i < adapter.getLists().size(); i++) {
          NewsBean.ItemsBean pojo = adapter.getLists().get(i);
          if (pojo.getTTFeedAd() != null && pojo.getTTFeedAd() == event.getData()) {
            Log.e("NewsItem", getTitle() + "重构广告----" + pojo.getData().getTitle());
            presenter.saveItem(pojo);
            adapter.notifyItemChanged(i);
            return;
          }
        }
      }
    } else if (event.getCode() == 4) {
      String adType = (String) event.getData();
      reloadAds(adType);
    }
  }

  private void reloadAds(String adType) {
    // Goes through every row, refreshing each ad whose type matches and which has no feed ad yet.
    if (adapter != null && adapter.getLists().size() > 0) {
      for (int i = 0; i < adapter.getLists().size(); i++) {
        NewsBean.ItemsBean pojo = adapter.getLists().get(i);
        boolean isType = false;
        if (!TextUtils.isEmpty(pojo.getType()) && pojo.getType().equals(adType)) {
          isType = true;
        }
        if (pojo.isAd() && isType && pojo.getTTFeedAd() == null) {
          presenter.saveItem(pojo);
          adapter.notifyItemChanged(i);
        }
      }
    }
  }

  /**
   * Posted after 200 ms when the tab becomes visible while empty, and cancelled when it is hidden.
   */
  Runnable refreshRunnable = new NewsItemRefreshRunnable(this);

  /**
   * This list has no coin or ad rows, so all three watch-video callbacks are empty.
   */
  @Override
  public void playVideo(WatchVideo data) {

  }

  @Override
  public void addVideo(WatchVideo data) {

  }

  @Override
  public void removeVideo(WatchVideo data) {

  }

  @Override
  public List<NewsBean.ItemsBean> getItems() {
    if (adapter != null) {
      return adapter.getLists();
    }
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_news_layout;
  }

  @Override public void initViews() {
    presenter = new VideoRewardPresenter();
  }

  @Override public void initListeners() {

  }

  @Override
  public void initData() {
    // Must run before adapter is used on the next line; unlike the other fragment, no divider is
    // added.
    setAdapterClass(FragmentNewsItemToLockAdapter.class);
    adapter.setFragment(this);
    // Only the tab titled "推荐" starts loading at creation.
    if (getTitle().equals("推荐")) {
      presenter.loadNewsList(true, true, currentPage, pageSize);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      tabInfo = (TabInfo) bundle.getSerializable("Serializable");
    }
  }

  @Override
  public void onRefresh() {

  }

  @Override
  public void onLoadMore() {
    // Passes the same flags as the other fragment's onRefresh (true, false), not its onLoadMore.
    presenter.loadNewsList(true, false, currentPage, pageSize);
  }

  @Override
  public void onPostLoad() {
    // Skipped until the refresh layout is bound.
    if (swiperefreshlayout != null) {
      scrollToTop();
      swiperefreshlayout.setRefreshing(true);
      onLoadMore();
    }
  }

  public void scrollToTop() {
    // Needs mRecyclerView to be bound, since it is read here without a check.
    mRecyclerView.scrollToPosition(0);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // A visible tab that has rows only redraws; an empty one runs refreshRunnable after 200 ms.
    if (isVisibleToUser) {
      if (adapter != null && adapter.getItemCount() > 0) {
        adapter.notifyDataSetChanged();
      } else {
        UiThreadRunner.postDelayed2(refreshRunnable, 200L);
      }
    } else {
      UiThreadRunner.removeCallbacks2(refreshRunnable);
    }
  }

  @Override
  public int getNewsCount() {
    return firstPage;
  }

  @Override
  public void showError() {
    // Adds a refresh row through onPreRefresh from the base class.
    onPreRefresh();
  }

  // Inserts the first not yet listed video of the same category right after the given position.
  @Override
  public void showNews(NewsBean data, int mCurrentPage) {
    try {
      if (data != null && data.getItems() != null && data.getItems().size() > 0) {
        // The reference is the row at mCurrentPage - 1, and the insert goes at mCurrentPage. The
        // loop adds at most one video, one whose category matches and whose title is not listed
        // yet.
        VideoDataBean currentVideoDataBean =
            (VideoDataBean) adapter.getLists().get(mCurrentPage - 1).getData();

        for (int i = 0; i < data.getItems().size(); i++) {
          NewsBean.ItemsBean itemsBean = data.getItems().get(i);
          if (itemsBean.getData() instanceof VideoDataBean) {
            VideoDataBean videoDataBean = (VideoDataBean) itemsBean.getData();
            if (videoDataBean.getCatInfo() != null
                && videoDataBean.getCatInfo().getId() == currentVideoDataBean.getCatInfo().getId()) {
              boolean exsit = false;
              for (int j = 0; j < adapter.getLists().size(); j++) {
                if (adapter.getLists().get(j).getData() != null
                    && itemsBean.getData() != null
                    && !TextUtils.isEmpty(adapter.getLists().get(j).getData().getTitle())
                    && adapter
                    .getLists()
                    .get(j)
                    .getData()
                    .getTitle()
                    .equals(itemsBean.getData().getTitle())) {
                  exsit = true;
                  break;
                }
              }
              if (!exsit) {
                videoDataBean.setAutoRec(true);
                adapter.getLists().add(mCurrentPage, itemsBean);
                adapter.notifyDataSetChanged();
                break;
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // The failure is only logged; the list stays unchanged.
      Log.e("NewsItem", "" + e.getMessage());
    }
  }

  @Override
  public void updateNews(NewsBean data, boolean clear, boolean cache, int totalCount) {
    if (tipItem == null) {
      tipItem = new NewsBean.ItemsBean();
      tipItem.setViewType(8);
    }
    // The same fixed text is set on every update.
    tipItem.setSourceShow("打开全能浏览器，阅读更多精彩内容");
    if (data != null && data.getItems() != null && !data.getItems().isEmpty()) {
      if (userVisible && clear && currentPage > firstPage && !cache && totalCount > 0) {
        new RefreshTipView(getActivity(), getType())
            .show("为您推荐了" + totalCount + "条新闻");
      }
      if (clear) {
        if (adapter.getItemCount() > 0) {
          adapter.clear();
        }
      }
      // Only the tip row is passed along with the page.
      adapter.addDatas(data.getItems(), clear, tipItem);
      // Cached data does not advance currentPage.
      if (!cache) {
        currentPage++;
      }
    } else {
      if (userVisible && clear && currentPage > firstPage && !cache) {
        new RefreshTipView(getActivity(), getType()).show("很遗憾，没有找到更多内容");
      }
    }
  }

  @Override
  public String getChannelId() {
    if (tabInfo != null && !TextUtils.isEmpty(tabInfo.id)) {
      return tabInfo.id + "";
    } else {
      return "";
    }
  }

  @Override
  public void complete() {
    swiperefreshlayout.setRefreshing(false);
  }

  @Override
  public String getTitle() {
    if (tabInfo != null) {
      return tabInfo.title;
    }
    return "";
  }

  @Override
  public int getType() {
    return tabInfo.type;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void message(VideoDataBean bean) {
    if (bean != null) {
      if (bean.getTabType() == getType()) {
        loadRelatedNews(bean);
      }
    }
  }

  public void loadRelatedNews(VideoDataBean bean) {
    // For the first video row with the same id, requests related news for position i + 1, which
    // showNews uses as its insert point.
    if (adapter != null && adapter.getLists().size() > 0) {
      for (int i = 0; i < adapter.getLists().size(); i++) {
        BaseDataBean baseDataBean = adapter.getLists().get(i).getData();
        if (baseDataBean instanceof VideoDataBean) {
          if (bean.getId() == ((VideoDataBean) baseDataBean).getId()) {
            presenter.loadNewsById(bean.getId() + "", i + 1);
            return;
          }
        }
      }
    }
  }
}
