/*
 * Shows one news tab as a RecyclerView list, taking its TabInfo from the "Serializable" argument
 * in onCreate and sending every load to a VideoRewardPresenter. Results come back through the
 * NewsListView callbacks: updateNews replaces or appends a page, showNews inserts one related
 * video, showError shows a refresh row, and complete stops the spinner. The tip, coin and ad rows
 * are kept in fields across loads and handed to the adapter with each page. A replacing load on
 * the tab of type 5 titled "推荐" may request the watch-video config, and playVideo then adds a coin
 * row at the top. EventBus messages with code 2 or 4 rebuild ad rows in place.
 */
package com.oa.prirolin.fragemnt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.util.Log;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.RefreshTipView;
import com.oa.prirolin.adapter.FragmentNewsItemAdapter;
import com.oa.prirolin.entity.BaseDataBean;
import com.oa.prirolin.entity.ImagesDataBean;
import com.oa.prirolin.entity.MessageEvent;
import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.entity.TabInfo;
import com.oa.prirolin.entity.VideoDataBean;
import com.oa.prirolin.entity.WatchVideo;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.news.VideoRewardPresenter;
import com.oa.prirolin.presenter.NewsListView;
import com.oa.prirolin.ui.widget.RewardDialog;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.BindEventBus;
import com.oa.prirolin.util.DateUtil;
import com.oa.prirolin.util.UiThreadRunner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class BaiduNewsItemFragment
    extends BaiduBaseRVFragment<VideoRewardPresenter, FragmentNewsItemAdapter>
    implements NewsListView {
  /**
   * Set in onCreate from the arguments; getTitle and getChannelId return an empty string while it
   * is null, but getType reads it without a check.
   */
  private TabInfo tabInfo;
  /**
   * Created on the first updateNews and reused after that; each update only replaces its text.
   */
  private NewsBean.ItemsBean tipItem;
  /**
   * While this is non-null, playVideo adds no second row and checkWatchVideoItem requests nothing.
   */
  private NewsBean.ItemsBean coinItem;
  /**
   * updateNews picks one entry per call: Math.random() is in [0,1), so with 5 entries the index is
   * 0 to 4 (for example 0.93 * 5 = 4.65, which becomes 4).
   */
  String[] tips =
      new String[] {"别慌，新闻马上送到...", "正在加载更多数据...", "拉拉扯扯才是人生...", "一大波新闻正在赶来...", "拉或不拉，这是个问题..."};
  /**
   * Ad row built by removeVideo. The previous row is taken out of the adapter list before a
   * replacement is built.
   */
  private NewsBean.ItemsBean adItem;

  @Override
  public void playVideo(WatchVideo data) {
    // Only the first call adds a row: view type 12 at position 0, with the coin count as its
    // source text (30 coins becomes "30").
    if (coinItem == null) {
      coinItem = new NewsBean.ItemsBean();
      coinItem.setViewType(12);
      coinItem.setSourceShow(data.getCoins() + "");
      adapter.addData(coinItem, 0);
    }
  }

  /**
   * Passing null lets playVideo and checkWatchVideoItem act again.
   */
  public void setCoinItem(NewsBean.ItemsBean coinItem) {
    this.coinItem = coinItem;
  }

  @Override
  public List<NewsBean.ItemsBean> getItems() {
    if (adapter != null) {
      // Returns the adapter's list itself, or null if the adapter does not exist yet.
      return adapter.getLists();
    }
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_news_layout;
  }

  @Override
  public void initViews() {
    // initData calls presenter, so this must run before it.
    presenter = new VideoRewardPresenter();
  }

  @Override
  public void initListeners() {}

  @Override
  public void initData() {
    // Must run before adapter is used a few lines below.
    setAdapterClass(FragmentNewsItemAdapter.class);
    DividerItemDecoration decoration =
        new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL);
    decoration.setDrawable(
        ContextCompat.getDrawable(this.getActivity(), R.drawable.line_backgroud_min));
    mRecyclerView.addItemDecoration(decoration);
    adapter.setFragment(this);
    // Only the tab titled "推荐" starts loading here. Without tabInfo, getTitle returns "", so such
    // a fragment skips this load.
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
  public void onLoadMore() {
    // Load more passes false as the first argument, adding the page after the list; refresh
    // passes true, putting the page in the list's place.
    presenter.loadNewsList(false, false, currentPage, pageSize);
  }

  @Override
  public void onRefresh() {
    // currentPage is passed unchanged; updateNews advances it only for non-cached data.
    presenter.loadNewsList(true, false, currentPage, pageSize);
  }

  @Override
  public void onPostLoad() {
    // Skipped while the refresh layout is not bound. Otherwise it scrolls to the top, shows the
    // spinner and refreshes; complete() hides the spinner again.
    if (swiperefreshlayout != null) {
      scrollToTop();
      swiperefreshlayout.setRefreshing(true);
      onRefresh();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // When the tab becomes visible with rows, it only redraws; when it is empty, refreshRunnable
    // runs after 200 ms. Hiding the tab cancels that pending post, so a tab swiped past within 200
    // ms never runs it.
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

  /**
   * Redraws only when at least one row is listed; an empty list is left as it is.
   */
  public void notifyIfNotEmpty() {
    if (adapter != null && adapter.getItemCount() > 0) {
      adapter.notifyDataSetChanged();
    }
  }

  public void scrollToTop() {
    if (mRecyclerView != null) {
      mRecyclerView.scrollToPosition(0);
    }
  }

  @Override
  public int getNewsCount() {
    // Returns firstPage from the base class, not the number of rows.
    return firstPage;
  }

  /**
   * An empty list shows the refresh row (view type 7); a tap on it calls refresh().
   */
  @Override
  public void onPreRefresh() {
    if (adapter != null && adapter.getItemCount() == 0) {
      NewsBean.ItemsBean refreshItem = new NewsBean.ItemsBean();
      refreshItem.setViewType(7);
      adapter.addData(refreshItem, 0);
    }
  }

  /**
   * Runs the same scroll, spinner and refresh as onPostLoad; the refresh row shown by onPreRefresh
   * uses this.
   */
  public void refresh() {
    onPostLoad();
  }

  public void reset() {
    scrollToTop();
  }

  @Override
  public void showError() {
    // A failure adds the refresh row only to an empty list; rows that are already loaded stay as
    // they are.
    onPreRefresh();
  }

  // Inserts the first not yet listed video of the same category right after the given position.
  @Override
  public void showNews(NewsBean data, int mCurrentPage) {
    try {
      if (data != null && data.getItems() != null && data.getItems().size() > 0) {
        // mCurrentPage works as a 1-based position here: the reference video is the row at
        // mCurrentPage - 1, and a new item goes in at mCurrentPage, right after it. This matches
        // the i + 1 that loadRelatedNews sends for a match at index i. If that row holds no video,
        // the cast throws and the catch leaves the list unchanged.
        VideoDataBean currentVideoDataBean =
            (VideoDataBean) adapter.getLists().get(mCurrentPage - 1).getData();

        for (int i = 0; i < data.getItems().size(); i++) {
          NewsBean.ItemsBean itemsBean = data.getItems().get(i);
          if (itemsBean.getData() instanceof VideoDataBean) {
            VideoDataBean videoDataBean = (VideoDataBean) itemsBean.getData();
            // Candidates must share the reference video's category id; items without category info
            // are skipped.
            if (videoDataBean.getCatInfo() != null
                && videoDataBean.getCatInfo().getId() == currentVideoDataBean.getCatInfo().getId()) {
              boolean exsit = false;
              // A candidate counts as already listed if any row has the same non-empty title. For
              // example, with rows "A" and "B", a candidate titled "B" is skipped and the next one
              // is tried.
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
              // Because of the break, at most one video is inserted per call, and it is flagged as
              // auto-recommended.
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
    }
  }

  @Override
  public void updateNews(NewsBean data, boolean clear, boolean cache, int totalCount) {
    if (tipItem == null) {
      tipItem = new NewsBean.ItemsBean();
      tipItem.setViewType(8);
    }
    tipItem.setSourceShow(tips[(int) (Math.random() * tips.length)]);
    if (data != null && data.getItems() != null && !data.getItems().isEmpty()) {
      // The count tip appears only on a replacing load of live data past the first page, while the
      // tab is visible and totalCount is positive; 12 gives "为您推荐了12条新闻".
      if (userVisible && clear && currentPage > firstPage && !cache && totalCount > 0) {
        new RefreshTipView(getActivity(), getType())
            .show("为您推荐了" + totalCount + "条新闻");
      }
      // The list is cleared only when the new page has items, so an empty or failed refresh keeps
      // the old rows.
      if (clear) {
        if (adapter.getItemCount() > 0) {
          adapter.clear();
        }
      }
      // coinItem and adItem may still be null here if they have not been set yet.
      adapter.addDatas(data.getItems(), clear, tipItem, coinItem, adItem);
      // A cached page does not advance currentPage, so the next live request asks for the same
      // page.
      if (!cache) {
        currentPage++;
      }
      // The watch-video check runs only after a replacing load, and only while
      // AppConfig.watchVideoEnabled is set.
      if (clear && AppConfig.watchVideoEnabled) {
        checkWatchVideoItem();
      }
    } else {
      // An empty result leaves the list untouched and, under the same conditions minus the count,
      // shows the "no more content" tip.
      if (userVisible && clear && currentPage > firstPage && !cache) {
        new RefreshTipView(getActivity(), getType()).show("很遗憾，没有找到更多内容");
      }
    }
  }

  @Override
  public void addVideo(WatchVideo data) {
    // Only success values 1 and 2 show the dialog. Value 2 also stores the current time under
    // "createWatchVideoItem" plus the account id, which checkWatchVideoItem reads to skip another
    // request that day.
    if (data.getSuccess() == 1 || data.getSuccess() == 2) {
      // The coin count is wrapped in a coloured font tag; 20 coins gives "+20金币" inside the tag.
      String text = "金币增加" + "<font color= '#D5434E'>" + "+" + data.getCoins() + "金币" + "</font>";
      RewardDialog dialog = new RewardDialog(this.getActivity());
      dialog.setTitleText("观看视频奖励领取成功");
      dialog.setMessageText(text);
      dialog.show();
      if (data.getSuccess() == 2) {
        Setting.saveParam(
            UiThreadRunner.getContext(),
            "createWatchVideoItem" + AccountManager.getInstance(null).getAccid(),
            System.currentTimeMillis() + "");
      }
    }
  }

  @Override
  public void removeVideo(WatchVideo data) {
    // Nothing happens unless at least one app is listed, and only the first app is used.
    if (data == null || data.getAppList() == null || data.getAppList().size() <= 0) {
      return;
    }
    WatchVideo.AppListBean app = data.getAppList().get(0);
    if (adItem != null) {
      // The old row is removed by object identity before a new one replaces it.
      adapter.getLists().remove(adItem);
    }
    adItem = new NewsBean.ItemsBean();
    adItem.setViewType(3);
    adItem.setAd(true);
    // With an empty type, reloadAds never matches this row, because isEmpty makes isType false.
    adItem.setType("");
    adItem.setAdOs(3);
    adItem.setSourceShow("广告·了解详情");
    adItem.setAdObj(app);

    // The row shows the app name as its title and the app banner as its single image.
    ImagesDataBean imagesDataBean = new ImagesDataBean();
    imagesDataBean.setTitle(app.getName());

    ImagesDataBean.ImageListBean imageListBean = new ImagesDataBean.ImageListBean();
    imageListBean.setImageUrl(app.getBanner());
    List<ImagesDataBean.ImageListBean> imageList = new ArrayList<>();
    imageList.add(imageListBean);

    imagesDataBean.setImageList(imageList);
    adItem.setData(imagesDataBean);

    // The insert position comes from the app's position string.
    int p = SettingParser.toInt(app.getPosition());
    adapter.addData(adItem, p);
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
    // Stops the spinner that onPostLoad started.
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
    // Needs tabInfo, which onCreate sets.
    return tabInfo.type;
  }

  // Requests the watch-video item for the recommend tab unless one was already created that day.
  private void checkWatchVideoItem() {
    if (coinItem == null) {
      // Only for type 5 with the title "推荐". The stored time is the one addVideo saves when
      // success is 2.
      if (getType() == 5 && getTitle().equals("推荐")) {
        boolean isShowWatchVideo =
            DateUtil.isSameDay(
                System.currentTimeMillis(),
                SettingParser.toLong(
                    Setting.getParam(
                        UiThreadRunner.getContext(),
                        "createWatchVideoItem"
                            + AccountManager.getInstance(null).getAccid(),
                        "")));
        if (!isShowWatchVideo) {
          presenter.loadWatchVideoConfig();
        }
      }
    }
  }

  /**
   * Finds the first video row with the same id and requests related news for the position right
   * after it; if no row matches, nothing is requested.
   */
  public void loadRelatedNews(VideoDataBean bean) {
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
  /**
   * Posted and cancelled by setUserVisibleHint.
   */
  Runnable refreshRunnable = new NewsItemRefreshRunnable(this);

  public VideoRewardPresenter getNewsPresenter() {
    return presenter;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void message(MessageEvent event) {
    // Code 2 matches the ad object by reference (==), rebuilds only the first matching row and
    // returns. Code 4 carries an ad type string instead.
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
    // Unlike code 2, this goes through every row and refreshes each ad of the given type that has
    // no feed ad yet.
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
}
