/*
 * Shows one news feed in a pull-to-refresh list and loads it page by page. Each refresh or
 * load-more starts a round in updateDataFromServer, which sends an ads request and then a news
 * request. Each callback stores its result in adsList or tempCacheNewsList and increments
 * requestCount, and whichever answer arrives second ends the round through onNewsSuccess or
 * onNewsError. Callbacks from an older round are dropped, so a new pull ignores late answers from
 * the previous one. netPageIndex holds the paging state and merges each round's news and ads into
 * newsList, which backs the adapter.
 */
package com.gx.dfttsdk.sdk.news.business.news.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.OkHttpUtils;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.TimeUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.bean.temp.NetPageIndex;
import com.gx.dfttsdk.sdk.news.business.adapter.NewsAdapter;
import com.gx.dfttsdk.sdk.news.business.ads.presenter.AdsRequestManager;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsWithoutChannelFragmentPresenter;
import com.gx.dfttsdk.sdk.news.common.tools.AnimationHelper;
import com.gx.dfttsdk.sdk.news.common.base.BaseFragment;
import com.gx.dfttsdk.sdk.news.common.help.OnViewInitFinishListener;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListView;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListViewListener;
import com.gx.dfttsdk.sdk.news.serverbean.DfttNewsInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;

/**
 * XListView的fragment
 */
@RequiresPresenter(NewsWithoutChannelFragmentPresenter.class)
public class NewsWithoutChannelFragment extends BaseFragment<NewsWithoutChannelFragmentPresenter> implements
		XListViewListener {
	private FrameLayout flProm;
	XListView xlv;
	private View xlvHeader;
	private TextView refreshHeadView;
	private OnViewInitFinishListener onViewInitFinishListener;
	/**
	 * Paging cursor for each news and ads request; setNeedClearNewsList replaces it with a fresh
	 * instance, which restarts paging.
	 */
	private NetPageIndex netPageIndex = new NetPageIndex();
	private AdsRequestManager adsRequestManager;
	private int refreshSize = 0;
	/**
	 * While false, onRefresh ignores new pulls; the refresh-tip animation sets it when it ends,
	 * and error or list clearing resets it to true.
	 */
	boolean isAnimatorisRefreshEnd = true;
	CopyOnWriteArrayList<News> newsList = new CopyOnWriteArrayList<>();
	/**
	 * Per-round buffers that the callbacks fill; updateDataFromServer clears both at the start of
	 * every round.
	 */
	LinkedList<News> tempCacheNewsList = new LinkedList<>();
	LinkedList<News> adsList = new LinkedList<>();
	private News news = new News();
	private float marginTop = 0.0F;
	private NewsAdapter newsAdapter;
	private String newsType;
	private boolean refreshEnable = true;
	private boolean loadMoreEnable = true;
	/**
	 * Time the current refresh began, later handed to markRefreshTime.
	 */
	private long upRefreshTime = 0;
	private int lastVisibilePosition = 0;
	// Both the news request and the ads request must finish before the list is updated
	private static final int FINISH_REQUEST_NEWS_ADS = 2;
	private View view;
	/**
	 * Finished requests in the current round; reaching FINISH_REQUEST_NEWS_ADS ends the round, and
	 * both end handlers reset it to 0.
	 */
	volatile int requestCount = 0;
	/**
	 * Advanced once per round; each callback captures it and returns early if it has changed. For
	 * example, a late answer from round 3 is ignored once a new pull has moved this to 4.
	 */
	private int requestRound = 0;

	@Override
	protected FrameLayout getFrameLayoutPromView() {
		return flProm;
	}

	public synchronized String getNewsType() {
		return newsType;
	}

	@Override
	protected void initData(final Bundle args) {
		xlv.setXListViewListener(this);
		updateChildViewRefreshLoad();
		xlv.setAutoLoadEnable(false);
		// The header is added before setAdapter, as older ListView versions require.
		xlv.addHeaderView(xlvHeader);
		newsAdapter = new NewsAdapter(ctx, newsList);
		xlv.setAdapter(newsAdapter);
		scrollableContainer();
		setOnErrorRetryListener(getPresenter());

		// The first load runs as a refresh.
		updateDataFromServer(true);
		upRefreshTime = System.currentTimeMillis();

		getPresenter().reportPageView(newsType);
	}

	private synchronized void getNewsDataFromServer(final boolean refresh) {
		// With no news type this returns before requesting and counts the news side as finished,
		// so the ads callback still completes this round.
		if (StringUtils.isEmpty((CharSequence) newsType)) {
			++requestCount;
			if (requestCount == FINISH_REQUEST_NEWS_ADS) {
				onNewsError();
			}
			return;
		}
		// Reads the round that updateDataFromServer has already advanced, so this matches the ads
		// callback's round.
		final int round = requestRound;
		// The progress page only covers an empty list, so reloads keep current rows visible.
		if (ObjectUtils.isEmpty(newsList)) {
			showProgressPage(marginTop);
		}
		Logger.d("netPageIndex>>" + netPageIndex);
		NewsDataManager.getInstance().requestNews(ctx, null, newsType, netPageIndex.getPage(), netPageIndex.getIndex(),
				new RequestCallback() {
					@Override
					public void onError(String s, String s1, @Nullable Response response, @Nullable Exception e) {
						if (round != requestRound) {
							return;
						}
						++requestCount;
						if (requestCount == FINISH_REQUEST_NEWS_ADS){
							onNewsError();
						}
					}

					@Override
					public void onSuccess(Object o, Object o2, @Nullable Response response) {
						onNewsLoaded((LinkedList<News>) o, (ArrayList<DfttNewsInfo>) o2, response);
					}

					public void onNewsLoaded(LinkedList<News> cacheNews, ArrayList<DfttNewsInfo> dfttNewsInfos, @Nullable Response response){
						if (round != requestRound) {
							return;
						}
						tempCacheNewsList.clear();
						if (!ObjectUtils.isEmpty(cacheNews)) {
							tempCacheNewsList.addAll(cacheNews);
						}
						++requestCount;
						// If the news arrives second, the round succeeds even with zero items; if
						// the ads arrive second, they check tempCacheNewsList themselves.
						if (requestCount == FINISH_REQUEST_NEWS_ADS){
							onNewsSuccess(refresh);
						}
					}
				});
	}

	final synchronized void onLoadOver() {
		if (!ObjectUtils.isEmpty(xlv)) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
			xlv.setRefreshTime(TimeUtils.getCurrentTime());
		}
	}

	/**
	 * Ends a round without usable news: hides progress, stops the header and footer spinners,
	 * allows the next pull, and shows the error page only when nothing is listed.
	 */
	final synchronized void onNewsError() {
		dismissProgressPage();
		netPageIndex.setRefreshNext(netPageIndex.isRefresh());
		netPageIndex.mergeNewsList(newsList, null, null);
		onLoadOver();
		isAnimatorisRefreshEnd = true;
		if (ObjectUtils.isEmpty(newsList)) {
			showErrorPage(RequestViewExpansionEnum.LIST, marginTop);
		}
		requestCount = 0;
	}

	final synchronized void onNewsSuccess(boolean refresh) {
		// Both lastVisibilePosition and refreshSize take the new item count. For example, 10
		// fetched news items give a refresh tip of 10 and position 10 for markRefreshTime.
		lastVisibilePosition = tempCacheNewsList.size();
		dismissProgressPage();
		dismissErrorPage();
		refreshSize = !ObjectUtils.isEmpty(tempCacheNewsList) ? tempCacheNewsList.size() : 0;
		netPageIndex.mergeNewsList(newsList, tempCacheNewsList, adsList);

		// With refresh disabled, the tip animation still plays when the page index reports a
		// refresh.
		if (refreshEnable) {
			netPageIndex.markRefreshTime(newsList, lastVisibilePosition, refresh, upRefreshTime);
			if (!ObjectUtils.isEmpty(tempCacheNewsList)) {
				notifyDataSetChanged();
				if (refresh) {
					xlv.smoothScrollToPosition(0);
				}
			}
			showRefreshAnim(refresh);
		} else if (netPageIndex.isRefresh()) {
			showRefreshAnim(refresh);
		}

		netPageIndex.setFirstRefresh(false);

		if (ObjectUtils.isEmpty(newsList)) {
			showErrorPage(RequestViewExpansionEnum.LIST, marginTop);
		}
		// Resetting here lets the next round count from zero.
		requestCount = 0;
	}

	@Override
	protected void initViews(View rootView) {
		xlv = (XListView) $(rootView, R.id.xlv);
		flProm = (FrameLayout) $(rootView, R.id.fl_prom);
		xlvHeader = LayoutInflater.from(getActivity()).inflate(R.layout.shdsn_layout_news_view_header, null);
		refreshHeadView = (TextView) xlvHeader.findViewById(R.id.dftt_news_headview_refresh);
	}

	public synchronized boolean isLoadMoreEnable() {
		return loadMoreEnable;
	}

	public synchronized boolean isRefreshEnable() {
		return refreshEnable;
	}

	public void notifyCurrentPageScrolltop() {
		updateChildViewRefreshLoad();
	}

	public synchronized void notifyDataSetChanged() {
		// Also stops the refresh and load-more spinners, since a data change ends any pending
		// load.
		onLoadOver();
		if (!ObjectUtils.isEmpty(newsAdapter)) {
			newsAdapter.notifyDataSetChanged();
		}
	}

	public synchronized void notifyPageShowStatics(String pageId) {
		getPresenter().reportPageView(pageId);
	}

	@Override
	protected View onCreateView(ViewGroup parent, Bundle savedInstanceState) {
		view = baseLayoutInflater.inflate(R.layout.shdsn_activity_news_without_channel,
				parent, false);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Keeps the presenter's resumed flag in step with this fragment's visibility.
		getPresenter().setResumed(!hidden);
	}

	@Override
	public void onLoadMore() {
		if (loadMoreEnable) {
			updateDataFromServer(false);
		} else {
			// Load-more is off, so only the footer spinner is stopped.
			onLoadOver();
		}
	}

	@Override
	public void onRefresh() {
		if (refreshEnable) {
			// A pull during the previous tip animation does nothing.
			if (isAnimatorisRefreshEnd) {
				upRefreshTime = System.currentTimeMillis();
				if (!ObjectUtils.isEmpty(newsList) && !ObjectUtils.isEmpty(xlv)) {
					// Jumps to the first row before reloading so the new items appear at the top.
					xlv.setSelection(0);
				}
				updateDataFromServer(true);
			}
		} else {
			onLoadOver();
		}
	}

	public synchronized void setLoadMoreEnable(boolean loadMoreEnable) {
		this.loadMoreEnable = loadMoreEnable;
		updateChildViewRefreshLoad();
	}

	public synchronized void setNeedClearNewsList(boolean isNeedClear) {
		if (isNeedClear) {
			// Clearing only resets paging and empties the list; no reload is started here.
			netPageIndex = new NetPageIndex();
			newsList.clear();
			notifyDataSetChanged();
			isAnimatorisRefreshEnd = true;
		}
	}

	public synchronized void setNewsType(String newsType) {
		setNewsType(newsType, false);
	}

	/**
	 * Stores the new type without requesting data; the next refresh or load-more uses it.
	 */
	public synchronized void setNewsType(String newsType, boolean needClearNewsList) {
		this.newsType = newsType;
		setNeedClearNewsList(needClearNewsList);
	}

	public synchronized void setOnViewInitFinishListener(OnViewInitFinishListener onViewInitFinishListener) {
		this.onViewInitFinishListener = onViewInitFinishListener;
	}

	public synchronized void setRefreshEnable(boolean refreshEnable) {
		this.refreshEnable = refreshEnable;
		updateChildViewRefreshLoad();
	}

	private synchronized void scrollableContainer() {
		if (onViewInitFinishListener != null) {
			onViewInitFinishListener.onInitFinish(xlv);
		}
	}

	@Override
	protected void setViewListener() {
		xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
				// The row id is used as an index into newsList. Negative ids, such as the ones
				// ListView reports for header rows, open nothing.
				int index = (int) id;
				if (index >= 0) {
					News n = newsList.get(index);
					getPresenter().handleActivityEvent(NewsWithoutChannelFragmentPresenter.ActivityType.ACTIVITY_NEWS_DETAILS, n);
				}
			}
		});
		xlv.setOnItemClickRelativePointListener(getPresenter());
	}

	private synchronized void showRefreshAnim(final boolean refresh) {
		// Shows how many items arrived in the header text view. When the animation ends, it stops
		// the spinners and reopens refresh depending on the finish flag.
		AnimationHelper.getInstance().showRefreshTip(refreshHeadView, refreshSize, new AnimationHelper.RefreshAnimListener() {
			@Override
			public void onScrollTop() {
				if (refresh) {
					xlv.smoothScrollToPosition(0);
				}
			}
			@Override
			public void onAnimEnd(boolean finish) {
				onLoadOver();
				isAnimatorisRefreshEnd = finish;
			}
		});
	}

	private synchronized void updateChildViewRefreshLoad() {
		// Setters can run before initViews, so the list and adapter may still be null.
		if (xlv != null) {
			xlv.setPullLoadEnable(loadMoreEnable);
			xlv.setPullRefreshEnable(refreshEnable);
			if (newsAdapter != null) {
				newsAdapter.notifyDataSetChanged();
				if(!ObjectUtils.isEmpty(newsList)){
					// The jump to the top is posted with a 100 ms delay on the OkHttpUtils
					// handler, so it runs after the adapter change.
					OkHttpUtils.getInstance().getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							xlv.setSelection(0);
						}
					}, 100);
				}

			}
		}
	}

	/**
	 * Starts a round. It clears both buffers, advances requestRound, and zeroes requestCount
	 * before either request goes out, so stale counts cannot carry over.
	 */
	private synchronized void updateDataFromServer(final boolean refresh) {
		if (ObjectUtils.isEmpty(newsList)) {
			showProgressPage(marginTop);
		}
		netPageIndex.setRefreshPrevious(refresh);
		Logger.d("netPageIndex>>" + netPageIndex);
		adsList.clear();
		tempCacheNewsList.clear();
		final int round = ++requestRound;
		requestCount = 0;
		if(adsRequestManager == null){
			adsRequestManager = AdsRequestManager.getInstance();
		}
		// The ads request receives the current page number as a string.
		adsRequestManager.requestAds(this, AdsRequestManager.AdsRequestType.LIST, null, newsType, "", "" + netPageIndex.getPage(),
				new AdsRequestManager.AdsRequestListener() {
					@Override
					public void onSuccess(ArrayList<News> ads, ArrayList<News> ahList, String adsId,
							String position, String trackUrl1, AdsRequestManager.AdsRequestType type) {
						if (round != requestRound) {
							return;
						}
						dismissErrorPage();
						adsList.clear();
						if(!ObjectUtils.isEmpty(ads)){
							adsList.addAll(ads);
						}
						++requestCount;
						if(requestCount == FINISH_REQUEST_NEWS_ADS){
							// When the ads finish second, an empty tempCacheNewsList means the
							// news request failed or returned nothing, so the round ends as an
							// error.
							if(!ObjectUtils.isEmpty(tempCacheNewsList)){
								onNewsSuccess(refresh);
							}else{
								onNewsError();
							}
						}
					}
					@Override
					public void onError(String code, String msg) {
						if (round != requestRound) {
							return;
						}
						// An ads failure still counts as finished with an empty ads list, so the
						// news alone can complete the round.
						dismissErrorPage();
						adsList.clear();
						++requestCount;
						if(requestCount == FINISH_REQUEST_NEWS_ADS){
							onNewsSuccess(refresh);
						}
					}
				});
		// The news request goes out after the ads request. With no news type it is counted as
		// finished at once, without sending anything.
		getNewsDataFromServer(refresh);
	}
}
