/*
 * Shows one channel's news as a pull-to-refresh list. On the home tab it also wraps the list in a
 * layout with a collapsible top bar, a website strip and an inner pager that can gain a web-page
 * controller as a later page. News moves from a background onLoad or refresh task into topNews,
 * then into pendingNews, and is merged into newsList, which NewsAdapter draws by row type. The
 * static transitioning, dragState, verticalDrag and loadMode fields are shared by every instance
 * and by the adapter. onSuccessedView must build the views before showTopBar, collapseTop,
 * handleTouch or parseConfig touch them.
 */
package com.oa.prirolin.fragemnt;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.ixrinix.SettingsStore;
import com.miraria.control.FontedTextView;
import com.miraria.mobiletool.TextTool;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.DownloadConfig;
import com.oa.prirolin.IntegralActivity;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.NewsDetailActivity;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseFragment;
import com.oa.prirolin.callback.RefreshListener;
import com.oa.prirolin.data.NewsCache;
import com.oa.prirolin.data.NewsDataSource;
import com.oa.prirolin.db.FavoriteDao;
import com.oa.prirolin.domain.DirectSeedingInfo;
import com.oa.prirolin.domain.Image;
import com.oa.prirolin.domain.NovelInfo;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.entity.AdItem;
import com.oa.prirolin.entity.RuleItem;
import com.oa.prirolin.listener.LinkSpan;
import com.oa.prirolin.listener.NoUnderlineSpan;
import com.oa.prirolin.manager.BaiduAdManager;
import com.oa.prirolin.manager.TaskExecutor;
import com.oa.prirolin.pager.HomePagerManager;
import com.oa.prirolin.ui.widget.AnimationView;
import com.oa.prirolin.ui.widget.CustomListView;
import com.oa.prirolin.ui.widget.LoadingPage;
import com.oa.prirolin.ui.widget.RuleViewPager;
import com.oa.prirolin.ui.widget.jcvideoplayer.JCVideoPlayer;
import com.oa.prirolin.ui.widget.jcvideoplayer.JCVideoPlayerStandard;
import com.oa.prirolin.util.AdConfig;
import com.oa.prirolin.util.ApkUtil;
import com.oa.prirolin.util.AppContext;
import com.oa.prirolin.util.AppUtils;
import com.oa.prirolin.util.CacheUtil;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.PrefsHelper;
import com.oa.prirolin.util.StatUtil;
import com.oa.prirolin.util.ToastUtil;
import com.oa.prirolin.view.NewsWebController;
import com.oa.prirolin.view.PullToRefreshView;
import com.oa.prirolin.view.ScrollWebView;
import com.oa.prirolin.view.TopAdHeader;
import com.oa.prirolin.view.TopBarView;
import com.oa.prirolin.view.WebsiteBar;
import com.oa.prirolin.view.helper.PageLifecycleHelper;
import com.songheng.framework.util.TimeFormatter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

	/**
	 * Reset to 0 on every ACTION_DOWN in handleTouch; the drag branches run only while it is zero
	 * or negative.
	 */
	public static int dragState;
	/**
	 * Static guard shared by all instances. showTopBar and collapseTop set it; finishTransition
	 * clears it. While it is true, tab reselect, goBack, goForward, handleTouch and both
	 * transitions return early.
	 */
	public static boolean transitioning;
	/**
	 * Load-more states, kept static so the static NewsAdapter can read them. createView only asks
	 * for more rows in modeNone or modeError, and refreshLoadMore picks the footer look from the
	 * current value.
	 */
	static int modeNone = 0;
	static int modeError = -1;
	static int modeEnd = 2;
	/**
	 * Put back to modeNone by onNewsLoaded after a successful batch.
	 */
	static int loadMode = modeNone;
	/**
	 * Becomes true once a move has gone more than 20 px vertically and more than it went
	 * horizontally. For example, 25 px down and 10 px sideways sets it; 15 px down does not.
	 */
	public static boolean verticalDrag = false;
	private DownloadConfig downloadConfig;
	HomePagerManager pagerManager;
	private ArrayList<DirectSeedingInfo> videoList;
	PullToRefreshView refreshView;
	NewsAdapter newsAdapter;
	NewsDataSource dataSource;
	NewsCache newsCache;
	private String tabTitle;
	private TopAdHeader topAdHeader;
	private int pageIndex;
	List<AdItem> downloadAds;
	private View listRootView;
	LinearLayout websiteLayout;
	boolean userVisible;
	private NewsWebController webController;
	PageLifecycleHelper lifecycleHelper;
	private String autoOpenUrl;
	private LayoutInflater inflater;
	private View headerSpacer;
	boolean showCached;
	private boolean refreshing;
	TopBarView topBar;
	private WebsiteBar websiteBar;
	LinearLayout topContainer;
	/**
	 * Filled from the top_layout_height dimension in getHomeView; the website strip starts pushed
	 * down by this amount.
	 */
	int topLayoutHeight;
	int topHeight;
	/**
	 * The arrow view's rotation when the home view was built; a pull-down puts the arrow back to
	 * it before scaling.
	 */
	private float rotationStart;
	private BroadcastReceiver menuReceiver;
	/**
	 * Resting translation of the website strip when the top bar is shown. showTopBar animates to
	 * it and showHomeState snaps to it.
	 */
	private float websiteTranslationY;
	private float startY;
	private ViewGroup pageContainer;
	private int screenWidth;
	private View mainHeaderView;
	RuleViewPager outerPager;
	AnimationView animationView;
	private MyPagerAdapter pagerAdapter;
	CustomListView listView;
	AdItem floatAd;
	public RuleViewPager viewPager;
	protected int topOffset;
	protected int headerOffset;
	protected int topHeaderHeight;
	public AdItem topAd;
	public long startTime;
	/**
	 * The latest batch from onLoad or a refresh; a null or empty batch is treated as a failed
	 * load.
	 */
	List<TopNewsInfo> topNews;
	/**
	 * News restored from the database. The first online merge of type "next" empties it while
	 * clearCached is set.
	 */
	List<TopNewsInfo> cachedNews;
	private final String logTag = "NewsFragment";
	/**
	 * Filled by parseWebsiteList from the WebsiteList2 node and handed to the website bar.
	 */
	private List<WebsiteInfo> websites2 = new ArrayList<WebsiteInfo>();
	/**
	 * Filled from the WebsiteList3 node and handed to the top ad header.
	 */
	private List<WebsiteInfo> websites3 = new ArrayList<WebsiteInfo>();
	/**
	 * Pages of the inner pager, shared by reference with MyPagerAdapter. Index 0 is always the
	 * list root; addPage stops at three.
	 */
	public ArrayList<View> pageViews = new ArrayList<View>();
	/**
	 * Pages parked by detachNewsPages while the home view is collapsed; attachHiddenPages puts
	 * them back in the same order.
	 */
	private ArrayList<View> hiddenViews = new ArrayList<View>();
	/**
	 * URL and rule lists from the config feed. They are passed to the web controller on creation
	 * and again after every parse.
	 */
	private ArrayList<String> forbidUrls = new ArrayList<String>();
	private ArrayList<RuleItem> forbidRules = new ArrayList<RuleItem>();
	public final int zeroIndex = 0, oneIndex = 1;
	/**
	 * The list the adapter draws; merges add to it in place and never swap it for a new object.
	 */
	List<TopNewsInfo> newsList = new ArrayList<TopNewsInfo>();
	private StringBuffer cacheBuffer = new StringBuffer();
	/**
	 * A copy of topNews made by cacheNews; mergeNewsData appends or prepends it to newsList.
	 */
	private List<TopNewsInfo> pendingNews = new ArrayList<TopNewsInfo>();
	private StringBuffer pendingBuffer = new StringBuffer();
	private boolean hasLoaded = false;
	private List<Boolean> boolFlags = new ArrayList<Boolean>();
	private List<Integer> intFlags = new ArrayList<Integer>();
	private boolean showListAd = true;
	/**
	 * Read from preferences in onCreate, defaulting to 10 when unset.
	 */
	private int listAdStep = 10;
	private boolean adEnabled = true;
	boolean firstLoad = true;
	private final Object lock = new Object();
	/**
	 * The raw Y of the last handled touch; each move measures dy from it, and it is overwritten on
	 * ACTION_DOWN and after every handled move.
	 */
	private float lastY = -1.11f;
	private float startX = 0;
	/**
	 * The list's translation when the top bar is shown. Drag thresholds, animation targets and the
	 * pull offset are all measured around it.
	 */
	private float restTranslationY = 0;
	/**
	 * Starts true and is cleared by showHomeState and finishTransition. It chooses the reselect
	 * branch and decides whether openUrl shows the top bar first.
	 */
	protected boolean homeActive = true;
	private int scrollState = 0;
	/**
	 * Pixel distance that separates a soft pull from a hard one. Past it the drag is damped harder
	 * and the tip and arrow reach full strength.
	 */
	int dragThreshold = 100;
	/**
	 * -1 means not yet computed. onTabReselected fills it as a negative value from header height
	 * minus title height, and collapseTop fills it as the positive title height; whichever runs
	 * first decides the value.
	 */
	protected float collapsedY = -1;
	/**
	 * When both this and the anim argument are true, showHomeState waits 1000 ms before making the
	 * top container opaque.
	 */
	boolean pendingAnim = false;
	/**
	 * handleTouch only acts while this is false.
	 */
	public boolean touchEnabled = true;
	private ArrayList<AdItem> adItems = new ArrayList<AdItem>();
	private boolean clearCached = false;
	/**
	 * Posted 500 ms after the fragment becomes visible to the user and removed when it is hidden,
	 * so a quick swipe past the tab never fires it.
	 */
	Runnable delayedRunnable = new VisibleLoadRunnable(this);
	/**
	 * Only the exact value "success" makes isLoadSuccess return true.
	 */
	String loadState = "";
	BroadcastReceiver extraReceiver = new NewsExtraReceiver(this);
	/**
	 * Set while a drag is below the resting position. collapseTop uses it to pick 230 ms instead
	 * of 170 ms for the list slide.
	 */
	boolean pullingDown = false;
	Handler handler = new NewsHandler(this);
	MainActivity mainActivity;

	/**
	 * Used when the framework recreates the fragment; onCreate then takes mainActivity from
	 * getActivity.
	 */
	public NewsFragment() {
	}

	/**
	 * onCreate replaces the passed activity with getActivity, so this value only matters before
	 * onCreate runs.
	 */
	public NewsFragment(MainActivity mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Handles a second tap on the active tab. On the home tab it first returns the inner pager to
	 * page 0. If it is already there, it refreshes after a successful load or opens the menu, and
	 * while the top bar is shown it moves to page 1. Other tabs and the busy case only post a 120
	 * ms runnable through the handler.
	 */
	public void onTabReselected() {
		if (isAdded() && !transitioning) {
			if (PageHolder.page == 0 && isAdded() && tabTitle.equals(getResources().getString(R.string.tab_toutiao))
					&& refreshView != null) {
				if (viewPager != null && viewPager.getCurrentItem() != 0) {
					// From page 2 or later it restores the expanded layout before the jump,
					// because a jump without animation would skip the pages that usually reset it;
					// from page 1 a smooth scroll is enough.
					if (viewPager.getCurrentItem() > 1) {
						showHomeState(false);
						viewPager.setCurrentItem(0, false);
					} else {
						viewPager.setCurrentItem(0, true);
					}
				} else {
					// Example: topHeaderHeight 300 and title_height 140 give collapsedY = -160.
					if (collapsedY == -1)
						collapsedY = -(topHeaderHeight - getResources().getDimensionPixelSize(R.dimen.title_height));
					if (homeActive) {
						// Hides the pull header first; the refresh itself starts 120 ms later from
						// the posted runnable.
						if (isLoadSuccess()) {
							if (refreshView != null)
								refreshView.setHeaderVisible(false);
							handler.postDelayed(new ReselectRefreshRunnable(this), 120);
						} else if (!BaseApplication.isMenuDisabled && mainActivity != null
								&& !mainActivity.isMenuShown()) {
							mainActivity.showMenu();
							onReady();
						}
					} else if (viewPager != null) {
						viewPager.setCurrentItem(1, true);
					}
				}
			} else if (mainActivity != null) {
				handler.postDelayed(new ReselectOtherTabRunnable(this), 120);
			}
		} else if (mainActivity != null) {
			handler.postDelayed(new ReselectIdleRunnable(this), 120);
		}
	}

	/**
	 * Moves the top container up by its own height so it sits fully off screen. It hides the title
	 * and enlarges the search box by 8 %. getHeight still returns the last laid-out height here,
	 * because the new layout params only take effect at the next layout pass.
	 */
	final void collapseTopBar() {
		if (ViewCompat.getTranslationY(topContainer) != -topContainer.getHeight()) {
			ViewGroup.LayoutParams params = topContainer.getLayoutParams();
			params.height = topHeight;
			topContainer.setLayoutParams(params);
			ViewCompat.setTranslationY(topContainer, -topContainer.getHeight());
			ViewCompat.setAlpha(topBar.getTitleLayout(), 0);
			ViewCompat.setScaleX(topBar.getSearchLayout(), 1.08f);
			ViewCompat.setScaleY(topBar.getSearchLayout(), 1.08f);
		}
	}

	/**
	 * Applies the same hidden state as collapseTopBar, and likewise does nothing when the
	 * container is already at minus its height.
	 */
	final void resetTopBar() {
		if (ViewCompat.getTranslationY(topContainer) != -topContainer.getHeight()) {
			ViewGroup.LayoutParams params = topContainer.getLayoutParams();
			params.height = topHeight;
			topContainer.setLayoutParams(params);
			ViewCompat.setTranslationY(topContainer, -topContainer.getHeight());
			ViewCompat.setAlpha(topBar.getTitleLayout(), 0);
			ViewCompat.setScaleX(topBar.getSearchLayout(), 1.08f);
			ViewCompat.setScaleY(topBar.getSearchLayout(), 1.08f);
		}
	}

	/**
	 * Unlike the two methods above, it always applies the change, and it moves the container by
	 * topOffset rather than by its full height.
	 */
	final void setTopBarOffset() {
		ViewGroup.LayoutParams params = topContainer.getLayoutParams();
		params.height = topHeight;
		topContainer.setLayoutParams(params);
		ViewCompat.setTranslationY(topContainer, -topOffset);
		ViewCompat.setAlpha(topBar.getTitleLayout(), 0);
		ViewCompat.setScaleX(topBar.getSearchLayout(), 1.08f);
		ViewCompat.setScaleY(topBar.getSearchLayout(), 1.08f);
	}

	/**
	 * Pager adapter whose page objects are the views themselves, taken from a list the caller
	 * owns. Changes to that list only show after setViews or notifyDataSetChanged.
	 */
	public static class MyPagerAdapter extends PagerAdapter {

		private ArrayList<View> pages = new ArrayList<View>();

		private int pageCount = 0;

		public MyPagerAdapter(ArrayList<View> pages) {
			// Keeps the caller's list by reference; the fragment passes pageViews, so later edits
			// to that list are what the pager sees.
			this.pages = pages;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			CharSequence title = "";
			return title;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A page view may still be attached from an earlier instantiate; it is removed from
			// the container first because a view can have only one parent.
			if (pages.get(position).getParent() != null) {
				((ViewPager) container).removeView(pages.get(position));
			}
			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		/**
		 * Swaps the backing list and notifies the pager; the fragment passes the same pageViews
		 * list after editing it.
		 */
		public void setViews(ArrayList<View> pages) {
			this.pages = pages;
			notifyDataSetChanged();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page object and the view are the same instance, so identity is enough.
			return arg0 == arg1;
		}
	}

	/**
	 * Runs only when the activity allows page sync. Index getLimit() - 1 (2) is the web page,
	 * which is told it is shown; any other index marks the activity's last page as inactive.
	 */
	private void onPageChanged(int position) {
		if (mainActivity.canSyncPages()) {
			if (position == getLimit() - 1) {
				webController.onShown();
				mainActivity.setLastPageActive(true);
			} else {
				mainActivity.setLastPageActive(false);
			}
		}
	}

	/**
	 * Static relays like these let the fragment's listener and runnable classes reach private
	 * methods.
	 */
	static void dispatchPageChanged(NewsFragment fragment, int position) {
		fragment.onPageChanged(position);
	}

	static void dispatchOpenUrl(NewsFragment fragment, String url) {
		fragment.openUrl(url);
	}

	static void dispatchLoadWebPage(NewsFragment fragment, String url, boolean animate) {
		fragment.loadWebPage(url, animate);
	}

	static void dispatchFinishTransition(NewsFragment fragment, boolean animate) {
		fragment.finishTransition(animate);
	}

	/**
	 * Collapses the inner pager to the list page alone and parks the rest. It expects hiddenViews
	 * to be empty on entry. Example: pageViews [list, A, web] gives hiddenViews [list, A, web],
	 * then remove(0) leaves [A, web] and pageViews becomes [list]. Focus then moves to the outer
	 * pager. Any exception is only printed.
	 */
	private void detachNewsPages() {
		try {
			if (isAdded() && pageViews.size() > 1) {
				hiddenViews.addAll(pageViews);
				View view = pageViews.get(0);
				pageViews.clear();
				pageViews.add(view);
				hiddenViews.remove(0);
				viewPager.requestLayout();
				pagerAdapter.setViews(pageViews);
				viewPager.setFocusable(false);
				if (outerPager != null) {
					outerPager.requestLayout();
					outerPager.setFocusable(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reverses detachNewsPages, but only when the list page is alone. The parked pages are
	 * appended in their old order and focus goes back to the inner pager.
	 */
	private void attachHiddenPages() {
		try {
			if (pageViews.size() == 1) {
				pageViews.addAll(hiddenViews);
				hiddenViews.clear();
				pagerAdapter.setViews(pageViews);
				viewPager.requestLayout();
				viewPager.setFocusable(true);
				outerPager.setFocusable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets the list scroll and pull while both pagers refuse swipes; getHomeView calls it every
	 * time it returns the home layout.
	 */
	private void resetScrollState() {
		listView.setScrollEnabled(true);
		refreshView.setPullEnabled(true);
		outerPager.setScrollable(false);
		viewPager.setScrollable(false);
	}

	/**
	 * Empty hook, called after the home view is returned and after the menu is opened on reselect.
	 */
	public void onReady() {}

	/**
	 * Loads saved news on the shared TaskExecutor rather than on the UI thread.
	 */
	private void runDbTask() {
		TaskExecutor.getInstance().execute(new DbLoadTask(this));
	}

	/**
	 * Merges the pendingNews batch into newsList. Type "next" appends at the end, and any other
	 * type prepends with a divider row in front of the old items. Both pass the batch and its
	 * midpoint to the inherited insertion helper; for example, 9 items gives index 4. Nothing
	 * happens when topNews is null.
	 */
	private void mergeNewsData() {
		if (topNews == null) {
			return;
		}

		if (mCurRefreshType.equals("next")) {
			if (pendingNews != null && pendingNews.size() > 0) {
				addBaiduAbTolist(pendingNews, pendingNews.size() / 2);
			}
			// news restored from the database are replaced by the first online page
			if (clearCached && cachedNews != null && cachedNews.size() > 0) {
				cachedNews.clear();
				cachedNews = null;
				clearCached = false;
				getNewsList().clear();
			}
			getNewsList().addAll(pendingNews);
		} else {
			// A divider is added only when older items exist, so it ends up between the new batch
			// and them.
			if (getNewsList() != null && getNewsList().size() > 0) {
				addDividerFlag();
			}
			// The prepend path needs at least two items before inserting; the append path above
			// accepts one.
			if (pendingNews != null && pendingNews.size() > 1) {
				addBaiduAbTolist(pendingNews, pendingNews.size() / 2);
			}
			getNewsList().addAll(0, pendingNews);
		}
	}

	/**
	 * Runs off the UI thread and needs newsList to be non-empty, because it reads the rowkey of
	 * the last item before fetching. The fetched rows are cached after that rowkey, so the saved
	 * order matches the list.
	 */
	final List<TopNewsInfo> loadMoreData() {
		int lastPos = newsList.size() - 1;
		String rowkey = newsList.get(lastPos).getRowkey();
		mCurRefreshType = "next";
		List<TopNewsInfo> data = (List) dataSource.getData(mCurRefreshType, BaseApplication.imei);
		if (data != null && data.size() > 0) {
			newsCache.saveAfter(data, rowkey);
		}
		return data;
	}

	/**
	 * Rebuilds pendingNews as a copy of topNews and clears pendingBuffer. It also stores
	 * cacheBuffer's text in preferences under the cache key for this channel type.
	 */
	final void cacheNews() {
		if (topNews != null) {
			pendingNews.clear();
			pendingBuffer.delete(0, pendingBuffer.length());
			for (TopNewsInfo news : topNews) {
				PrefsHelper.putString(AppContext.getContext(), AdConfig.newsCacheKey + type, cacheBuffer.toString());
				pendingNews.add(news);
			}
		}
	}

	/**
	 * Creates the lifecycle helper the first time it is needed and reuses it afterwards.
	 */
	private void ensureAdView() {
		if (lifecycleHelper == null) {
			lifecycleHelper = new PageLifecycleHelper(mainActivity);
		}
	}

	/**
	 * Reads the WebsiteItem children of childDomName into mWebsites, taking image URL, URL and
	 * title. It fills the list only when the list is empty or changed is true. Entries are
	 * appended; the list is not cleared here.
	 */
	private void parseWebsiteList(XmlDom mainDom, List<WebsiteInfo> mWebsites, String childDomName, boolean changed) {
		XmlDom websiteList = mainDom.tag(childDomName);
		if (websiteList != null) {
			List<XmlDom> utils = websiteList.tags("WebsiteItem");
			if (utils != null && utils.size() != 0) {
				if (mWebsites == null || mWebsites.size() <= 0 || changed) {
					WebsiteInfo wInfo;
					XmlDom util;
					for (int i = 0; i < utils.size(); i++) {
						wInfo = new WebsiteInfo();
						util = utils.get(i);
						wInfo.setImageUrl(util.text("ImageUrl"));
						wInfo.setUrl(util.text("Url"));
						wInfo.setTitle(util.text("Title"));
						mWebsites.add(wInfo);
					}
				}
			}
		}
	}

	/**
	 * Shows the website layout once there are entries but never hides it. The bar always gets the
	 * current list and a fresh click listener.
	 */
	private void parseWebsites(XmlDom mainDom, boolean changed) {
		parseWebsiteList(mainDom, websites2, "WebsiteList2", changed);
		if (websites2 != null && websites2.size() > 0) {
			websiteLayout.setVisibility(View.VISIBLE);
		}
		websiteBar.setWebsites(websites2);
		websiteBar.setOnWebsiteClickListener(new WebsiteClickListener(this));
	}

	private void openUrl(String url) {
		openUrl(url, true);
	}

	/**
	 * Sets PageHolder.sIsOpenTopAd when the URL starts with the top ad's URL. It acts only when at
	 * least two pages exist, counting parked ones. If the top bar is still active it is shown
	 * first, and the page loads from OpenUrlCallback once that transition ends; otherwise the page
	 * loads at once. It then clears the activity's pending detail intent and the opened title.
	 */
	private void openUrl(String url, boolean anim) {
		if (topAd != null && topAd.url != null && url.startsWith(topAd.url)) {
			PageHolder.sIsOpenTopAd = true;
		} else
			PageHolder.sIsOpenTopAd = false;
		if ((hiddenViews.size() + pageViews.size()) >= 2) {
			if (outerPager != null && outerPager.getCurrentItem() != zeroIndex)
				outerPager.setCurrentItem(zeroIndex, false);
			ensureAdView();
			if (homeActive)
				showTopBar(true, new OpenUrlCallback(this, url, anim));
			else
				loadWebPage(url, anim);
			if (mainActivity != null)
				mainActivity.setDetailIntent((Intent) null);
			MainActivity.openedTitle = null;
		}
	}

	/**
	 * Replaces floatAd only when a FloatAd/Ad node exists; any error while reading is ignored and
	 * leaves the value half-filled.
	 */
	private void parseFloatAd(XmlDom mainDom) {
		if (mainDom != null) {
			XmlDom floatAdDom = mainDom.tag("FloatAd");
			if (floatAdDom != null) {
				try {
					XmlDom ad = floatAdDom.tag("Ad");
					if (ad != null) {
						floatAd = new AdItem();
						String url = "", title = "", imgUrl = "", pkg = "";
						url = ad.text("Url");
						title = ad.text("Title");
						imgUrl = ad.text("ImageUrl");
						pkg = ad.text("Package");
						floatAd.url = url;
						floatAd.title = title;
						floatAd.imageUrl = imgUrl;
						floatAd.pkg = pkg;
					}
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * Same parse rule as the second list, but the result goes to the top ad header.
	 */
	private void parseWebsites3(XmlDom mainDom, final boolean changed) {
		parseWebsiteList(mainDom, websites3, "WebsiteList3", changed);
		topAdHeader.setWebsites(websites3);
	}

	/**
	 * Creates the web controller on first use and gives it the current forbid lists; later calls
	 * reuse it. The page is offered to addPage each time, which ignores it once there are three
	 * pages. The home collapse is only scheduled when the pager holds exactly three pages and
	 * animate is true.
	 */
	private void loadWebPage(final String url, final boolean animate) {
		if (webController == null) {
			webController = new NewsWebController(mainActivity);
			webController.setForbidUrls(forbidUrls);
			webController.setForbidRules(forbidRules);
			addPage(webController.getView());
		} else {
			addPage(webController.getView());
		}
		webController.loadUrl(url);
		if (pageViews.size() == 3 && animate) {
			collapseHome(false);
		}
	}

	/**
	 * Posted to the top container so that it runs after the pending layout pass.
	 */
	private void collapseHome(boolean animate) {
		topContainer.post(new CollapseHomeRunnable(this, animate));
	}

	/**
	 * Reads the "ForbitList" node, with the spelling the feed must use, and appends each Url text
	 * to forbidUrls without removing duplicates. An existing controller is updated at once.
	 */
	private void parseForbidList(XmlDom mainDom) {
		if (mainDom != null) {
			XmlDom forbidListXml = mainDom.tag("ForbitList");
			if (forbidListXml != null) {
				List<XmlDom> utils = forbidListXml.tags("Url");
				if (utils != null && utils.size() > 0) {
					for (XmlDom util : utils) {
						String url = "";
						url = util.text();
						forbidUrls.add(url);
					}
				}
				if (webController != null)
					webController.setForbidUrls(forbidUrls);
			}
		}
	}

	/**
	 * Appends one RuleItem per node, each pairing a URL with a JavaScript string, and pushes the
	 * grown list to an existing controller.
	 */
	private void parseForbidRules(XmlDom mainDom) {
		if (mainDom != null) {
			XmlDom forbidRulXml = mainDom.tag("ForbitRules");
			if (forbidRulXml != null) {
				List<XmlDom> utils = forbidRulXml.tags("RuleItem");
				if (utils != null && utils.size() > 0) {
					for (XmlDom util : utils) {
						RuleItem rule = new RuleItem();
						String url = util.text("Url");
						String js = util.text("Javascript");
						rule.setUrl(url);
						rule.setJsStr(js);
						forbidRules.add(rule);
					}
				}
				if (webController != null)
					webController.setForbidRules(forbidRules);
			}
		}
	}

	/**
	 * Creates the list on the first non-empty feed and appends on every later call; each field
	 * passes through TextTool.safeText.
	 */
	private void parseVideoList(XmlDom mainDom) {
		if (mainDom != null) {
			XmlDom videoListXml = mainDom.tag("VideoList");
			if (videoListXml != null) {
				List<XmlDom> utils = videoListXml.tags("Video");
				if (utils != null && utils.size() > 0) {
					if (videoList == null)
						videoList = new ArrayList<DirectSeedingInfo>();
					for (XmlDom util : utils) {
						DirectSeedingInfo info = new DirectSeedingInfo();
						info.setStar_name(TextTool.safeText(util.text("star_name")));
						info.setAudience_num(TextTool.safeText(util.text("audience_num")));
						info.setImage_url(TextTool.safeText(util.text("image_url")));
						info.setStar_id(TextTool.safeText(util.text("star_id")));
						videoList.add(info);
					}
				}
			}
		}
	}

	/**
	 * A new empty AdItem replaces topAd whenever a TopAd node exists, even with no Ad child. In
	 * that case openUrl sees a null URL and never flags it. The top bar is refreshed only when the
	 * Ad child is present.
	 */
	private void parseTopAd(XmlDom mainDom) {
		if (mainDom != null) {
			XmlDom topAdDom = mainDom.tag("TopAd");
			if (topAdDom != null) {
				XmlDom ad = topAdDom.tag("Ad");
				this.topAd = new AdItem();
				if (ad != null) {
					String url = "", title = "", imgUrl = "", shareResultUrl = "", pkg = "";
					url = ad.text("Url");
					imgUrl = ad.text("ImageUrl");
					title = ad.text("Title");
					shareResultUrl = ad.text("ShareResultUrl");
					pkg = ad.text("Package");
					topAd.url = url;
					topAd.pkg = pkg;
					topAd.title = title;
					topAd.imageUrl = imgUrl;
					topAd.shareResultUrl = shareResultUrl;
					if (topAd != null && topBar != null) {
						topBar.updateTopAd();
					}
				}
			}
		}
	}

	/**
	 * Appends one AdItem per Ad node, with URL, title, image and share result URL. Repeated parses
	 * keep adding entries.
	 */
	private void parseDownloadAds(XmlDom mainDom) {
		if (mainDom != null) {
			XmlDom downloadAd = mainDom.tag("DownloadAd");
			if (downloadAd != null) {
				List<XmlDom> utils = downloadAd.tags("Ad");
				if (downloadAds == null)
					downloadAds = new ArrayList<AdItem>();
				for (XmlDom util : utils) {
					AdItem ad = new AdItem();
					String url = "", title = "", imgUrl = "", shareResultUrl = "";
					url = util.text("Url");
					title = util.text("Title");
					imgUrl = util.text("ImageUrl");
					shareResultUrl = util.text("ShareResultUrl");
					ad.url = url;
					ad.title = title;
					ad.imageUrl = imgUrl;
					ad.shareResultUrl = shareResultUrl;
					downloadAds.add(ad);
				}
			}
		}
	}

	/**
	 * Each row fades in over 300 ms while sliding in from one full width to the right over 500 ms.
	 * The 0.5 delay staggers rows by half of the animation's duration.
	 */
	private LayoutAnimationController createLayoutAnimation() {
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
		set.addAnimation(animation);
		return new LayoutAnimationController(set, 0.5f);
	}

	/**
	 * Ends a transition. When animate is true it leaves the list page active: the list can scroll
	 * and pull, only the inner pager can swipe, and the top container is brought to the front
	 * before a 50 ms follow-up runs. Either way, video playback is allowed again and the static
	 * guard is released.
	 */
	private void finishTransition(boolean animate) {
		if (animate) {
			listView.setScrollEnabled(true);
			refreshView.setPullEnabled(true);
			homeActive = false;
			outerPager.setScrollable(false);
			viewPager.setScrollable(true);
			pageContainer.bringChildToFront(topContainer);
			pageContainer.updateViewLayout(topContainer, topContainer.getLayoutParams());
			handler.postDelayed(new FinishTransitionRunnable(this), 50);
		}

		JCVideoPlayerStandard.playEnabled = true;
		transitioning = false;
	}

	/**
	 * Compares the channel type with a fixed code; a null type never matches.
	 */
	final boolean isVideoChannel() {
		return (type != null && type.equals("799999"));
	}

	/**
	 * Theme skin and night mode use a 1 px divider. Day mode uses half of padding_6; for example,
	 * 12 px gives 6 px.
	 */
	final void applyDivider() {
		if (listView != null) {
			if (BaseApplication.isThemeSkin) {
				listView.setDivider(mainActivity.getResources().getDrawable(R.drawable.line_backgroud_theme));
				listView.setDividerHeight(1);
			} else {
				if (BaseApplication.isNightMode) {
					listView.setDivider(mainActivity.getResources().getDrawable(R.drawable.night_line_backgroud));
					listView.setDividerHeight(1);
				} else {
					listView.setDivider(mainActivity.getResources().getDrawable(R.drawable.line_backgroud));
					int spaceHeight = mainActivity.getResources().getDimensionPixelSize(R.dimen.padding_6);
					listView.setDividerHeight(spaceHeight / 2);
				}
			}
		}
	}

	/**
	 * Builds the home layout once, the first time the home tab asks (pageContainer still null).
	 * listView and outerPager must already be set, and the new layout is inflated into
	 * loadingPage. It adds the top bar, the wave view and the website bar, wires the swipe, touch
	 * and page listeners, and makes the list root page 0. Later calls only reset scroll state.
	 * Tabs other than home get the plain list root.
	 */
	private View getHomeView() {
		if (pageIndex == 0 && isAdded() && tabTitle.equals(getResources().getString(R.string.tab_toutiao))) {
			if (pageContainer == null) {
				MainActivity activity = (MainActivity) getActivity();
				websiteLayout = (LinearLayout) listRootView.findViewById(R.id.ll_website);
				if (isAdded()) {
					topLayoutHeight = getResources().getDimensionPixelSize(R.dimen.top_layout_height);
					// The website strip starts pushed down by one top layout height and stays
					// invisible until a show step.
					ViewCompat.setTranslationY(websiteLayout, topLayoutHeight);
				}
				mainHeaderView = activity.getHeaderView();
				topBar = new TopBarView(mainActivity);
				websiteBar = new WebsiteBar(mainActivity);
				pageContainer = (ViewGroup) inflater.inflate(R.layout.home_top_content, loadingPage, true);

				topContainer = (LinearLayout) pageContainer.findViewById(R.id.ll_top);
				listView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.refresh_bottom_height));

				viewPager = (RuleViewPager) pageContainer.findViewById(R.id.viewpager);
				// A limit of 2 keeps all three possible pages alive at once, so the web page
				// survives a swipe back to the list.
				viewPager.setOffscreenPageLimit(2);
				// Stored for handleTouch, which divides the finger's X by it to get the wave's
				// touch rate.
				screenWidth = ((WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay().getWidth();
				topContainer.addView(topBar.getView(),
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.top_layout_height)));
				animationView = new AnimationView(mainActivity);
				if (BaseApplication.isNightMode) {
					animationView.setWaveColor(0xFF303030);
					animationView.setBaseColor(0xFF222222);
				} else {
					animationView.setBaseColor(0xFFFFFFFF);
					animationView.setWaveColor(0xFF00B1FE);
				}
				topAdHeader = new TopAdHeader(mainActivity);
				animationView.setWaveSize(40, 30);
				animationView.setWaveCount(1);
				// The wave view starts at height 0 and only grows while the list is pulled down.
				topContainer.addView(animationView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 0));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.top_layout_height));
				websiteLayout.addView(websiteBar.getView(), layoutParams);
				ViewGroup.LayoutParams params = topContainer.getLayoutParams();
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				topContainer.setLayoutParams(params);

				registerMenuReceiver();
				viewPager.setOnSwipeListener(new InnerPagerListener(this));
				outerPager.setOnSwipeListener(new OuterPagerListener(this));
				refreshView.setOnTouchListener(new RefreshTouchListener(this));
				rotationStart = ViewCompat.getRotation(topBar.getArrowView());
				pageViews.add(listRootView);
				pagerAdapter = new MyPagerAdapter(pageViews);
				// Both containers start invisible; showTopBar or showHomeState makes them visible.
				topContainer.setVisibility(View.INVISIBLE);
				websiteLayout.setVisibility(View.INVISIBLE);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
			}
			resetScrollState();
			onReady();
			return pageContainer;
		} else {
			return listRootView;
		}
	}

	/**
	 * Registers one receiver for four broadcast actions on the activity; release must unregister
	 * it. Registration errors are ignored.
	 */
	private void registerMenuReceiver() {
		try {
			menuReceiver = new MenuReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.dftt.CLOSEMENU");
			filter.addAction("com.dftt.WEATHER");
			filter.addAction("com.dftt.save_url_to_home_icon");
			filter.addAction("com.dftt.addwebview");
			mainActivity.registerReceiver(menuReceiver, filter);
		} catch (Exception e) {}
	}

	/**
	 * Does nothing before the home pager exists. Otherwise it jumps to page 0, collapses the top
	 * and clears the activity's share-completed flag.
	 */
	public void resetToFirstPage() {
		if (viewPager != null) {
			viewPager.setCurrentItem(0, false);
			collapseTop();
			IntegralActivity.shareCompleted = false;
		}
	}

	/**
	 * Writes the time only on the first run for this channel, when no refresh time is stored (0).
	 * It saves both the raw value and its formatted form.
	 */
	private void saveRefreshTime() {
		Context context = AppContext.getContext();
		long refTime = PrefsHelper.getLong(context, AdConfig.refreshTimeKey + type, 0L);
		String mRefTime = null;
		if (refTime == 0) {
			long curTime = System.currentTimeMillis();
			mRefTime = AppContext.formatRefreshTime(curTime, refTime);
			PrefsHelper.putLong(AppContext.getContext(), AdConfig.refreshTimeKey + type, curTime);
			PrefsHelper.putString(AppContext.getContext(), "refresh_time_format" + type, mRefTime);
		}
	}

	/**
	 * Moves without animation, then reports the last page index (pageViews.size() - 1) instead of
	 * the position argument.
	 */
	public void setCurrentPage(int position) {
		viewPager.requestLayout();
		viewPager.setCurrentItem(position, false);
		onPageChanged(pageViews.size() - 1);
	}

	/**
	 * Drives the pull-down gesture on the list page while the top bar is hidden. It runs only when
	 * no transition is active, the refresh view allows dragging and touchEnabled is false. Down
	 * records the start point. Move either stretches the wave header below the resting position or
	 * slides the list and headers between the collapsed and resting positions. Up decides whether
	 * to show the top bar or collapse.
	 */
	public void handleTouch(MotionEvent event) {
		if (!NewsFragment.transitioning && refreshView.canDrag() && !touchEnabled) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					verticalDrag = false;
					lastY = event.getRawY();
					startY = event.getRawY();
					startX = event.getRawX();
					dragState = 0;
					break;
				// When the finger lifts near rest, within dragThreshold on either side, the top
				// bar is shown. Any release further away collapses the top instead; for example,
				// with rest 0 and threshold 100, a release at 150 collapses.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					startY = 0;
					startX = 0;
					if (viewPager.getCurrentItem() == 0 && dragState <= 0 && !homeActive && verticalDrag) {
						if (listView.isOnTop()) {
							if (viewPager.getCurrentItem() == 0 && dragState <= 0)
								if (ViewCompat.getTranslationY(refreshView) > restTranslationY - dragThreshold
										&& ViewCompat.getTranslationY(refreshView) < restTranslationY + dragThreshold)
									showTopBar(true, null);
								else
									collapseTop();
						}
					}
					break;
				case MotionEvent.ACTION_MOVE: {
					// dy is the step since the last handled move; dx and offsetY run from the
					// press point and only serve the vertical test.
					int dy = (int) (event.getRawY() - lastY);
					int dx = (int) (event.getRawX() - startX);
					int offsetY = (int) (event.getRawY() - startY);
					if (Math.abs(offsetY) > 20 && Math.abs(offsetY) > Math.abs(dx))
						verticalDrag = true;
					if (viewPager.getCurrentItem() == 0 && dragState <= 0 && !homeActive && verticalDrag) {
						float newY = ViewCompat.getTranslationY(refreshView) + dy;
						// Fraction of the way from collapsed to rest. Example: collapsedY -160,
						// rest 0 and newY -80 give 0.5.
						float offset = ((newY - collapsedY) / (restTranslationY - collapsedY));

						// At or below rest the finger is pulling past the top. The pager and then
						// the top container are raised so the growing wave draws above the list.
						if (newY >= restTranslationY) {
							pullingDown = true;
							pageContainer.bringChildToFront(viewPager);
							pageContainer.updateViewLayout(viewPager, viewPager.getLayoutParams());
							pageContainer.bringChildToFront(topContainer);
							pageContainer.updateViewLayout(topContainer, topContainer.getLayoutParams());

							if (viewPager.isScrollable())
								viewPager.setScrollable(false);
							float y = 0;
							// Damps the pull: beyond dragThreshold each step moves one fifth of
							// dy, otherwise one half. For example, dy 20 moves 4 px past the
							// threshold and 10 px before it.
							if (newY - restTranslationY > dragThreshold) {
								y = ViewCompat.getTranslationY(refreshView) + (int) (dy / 5);
							} else {
								y = ViewCompat.getTranslationY(refreshView) + (int) (dy / 2);
							}
							// off is the pull past rest as a fraction of dragThreshold; 50 px over
							// a threshold of 100 gives 0.5.
							float offsetY2 = y - restTranslationY;
							float off = offsetY2 / dragThreshold;
							// A hidden main header slides back in proportion to the pull. With
							// height 120 and off 0.5 it sits at -60, and it is never pushed below
							// 0.
							if (ViewCompat.getTranslationY(mainHeaderView) < 0) {
								float newHeaderOffset = (-mainHeaderView.getHeight()) * (1 - off);
								if (newHeaderOffset > 0)
									newHeaderOffset = 0;
								ViewCompat.setTranslationY(mainHeaderView, newHeaderOffset);
							}
							float rate = event.getRawX() / screenWidth;
							// The wave grows and the list follows only while the pull is shorter
							// than the wave's height plus offset; beyond that the list stops
							// moving.
							if ((animationView.getWaveHeight() + animationView.getWaveOffset()) > (y - restTranslationY)) {
								animationView.getLayoutParams().height = (int) (y - restTranslationY);
								animationView.setTouchRate(rate);
								animationView.requestLayout();
								ViewCompat.setTranslationY(refreshView, y);
								ViewCompat.setTranslationY(websiteLayout, y - topHeaderHeight);
							}
							// The bar content moves down by half the wave's height, and only when
							// it is above that height, so it never jumps back up during the pull.
							if (ViewCompat.getTranslationY(topBar.getBarContent()) < animationView.getLayoutParams().height) {
								ViewCompat.setTranslationY(topBar.getBarContent(), animationView.getLayoutParams().height / 2);
							}
							// Same fraction as off. At 0.5 the search and logo are half
							// transparent, the arrow is at half scale and the pull tip is half
							// visible. The scales are capped at 1.
							float alpha = offsetY2 / dragThreshold;
							ViewCompat.setAlpha(topBar.getSearchLayout(), 1.0f - alpha);
							ViewCompat.setAlpha(topBar.getLogoLayout(), 1.0f - alpha);
							if (alpha >= 0) {
								if (ViewCompat.getRotation(topBar.getArrowView()) != rotationStart)
									ViewCompat.setRotation(topBar.getArrowView(), rotationStart);
								ViewCompat.setScaleX(topBar.getArrowView(), alpha > 1 ? 1 : alpha);
								ViewCompat.setScaleY(topBar.getArrowView(), alpha > 1 ? 1 : alpha);
							}
							ViewCompat.setAlpha(topBar.getPullTipView(), alpha);
						} else {
							pullingDown = false;
							pageContainer.bringChildToFront(viewPager);
							pageContainer.updateViewLayout(viewPager, viewPager.getLayoutParams());

							if (dragThreshold < newY - restTranslationY) {
								if (viewPager.isScrollable())
									viewPager.setScrollable(false);
							}
							if (animationView.getLayoutParams().height != 0) {
								animationView.getLayoutParams().height = 0;
								animationView.requestLayout();
							}
							if (ViewCompat.getAlpha(topBar.getSearchLayout()) != 1f) {
								ViewCompat.setAlpha(topBar.getSearchLayout(), 1f);
								ViewCompat.setAlpha(topBar.getLogoLayout(), 1f);
							}
							if (ViewCompat.getAlpha(topBar.getPullTipView()) != 0f)
								ViewCompat.setAlpha(topBar.getPullTipView(), 0f);
							if (ViewCompat.getTranslationY(topBar.getBarContent()) != 0)
								ViewCompat.setTranslationY(topBar.getBarContent(), 0);
							// The list never moves above the collapsed position.
							if (newY >= collapsedY)
								ViewCompat.setTranslationY(refreshView, newY);
							// The main header slides out in step with offset. With a header of
							// 120, a status bar of 60 and offset 0.5 it sits at -90; positive
							// results are ignored.
							float newTopOffset = (-(mainHeaderView.getHeight() + BaseApplication.statusBarHeight)) * offset;
							if (newTopOffset <= 0) {
								ViewCompat.setTranslationY(mainHeaderView, newTopOffset);
							}
							// The website strip follows with the opposite fraction, relative to
							// its resting translation.
							float newBottomOffset = (-(topContainer.getHeight() - collapsedY))
									* (1 - offset);
							ViewCompat.setTranslationY(websiteLayout, newBottomOffset + websiteTranslationY);
							// The weather view fades out as the list nears rest.
							if (mainActivity.getWeatherView() != null
									&& mainActivity.getWeatherView().getVisibility() == View.VISIBLE)
								ViewCompat.setAlpha(mainActivity.getWeatherView(), 1 - offset);
						}
						lastY = event.getRawY();
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Pages past three are ignored, matching getLimit.
	 */
	public void addPage(View view) {
		if (pageViews.size() < 3) {
			pageViews.add(view);
			pagerAdapter.setViews(pageViews);
		}
	}

	/**
	 * Stores the ad id settings and reads all config sections in a fixed order. changed is worked
	 * out from the stored TimeStamp before the new one is saved. It can only be true when the
	 * second website list already has entries. searchUrl is replaced only by a non-empty value.
	 * Both website parses run before the new TimeStamp is stored.
	 */
	public void parseConfig(XmlDom xml) {
		if (xml != null) {
			String timeStamp = xml.text("TimeStamp");
			String searchUrl = xml.text("SearchUrl");
			autoOpenUrl = xml.text("AutoOpenUrl");
			String AdPlaceIdToText = xml.text("AdPlaceIdToText");
			SettingsStore.putString(mainActivity, "AdPlaceIdToText", AdPlaceIdToText);

			String AdPlaceIdToPicture = xml.text("AdPlaceIdToPicture");
			SettingsStore.putString(mainActivity, "AdPlaceIdToPicture", AdPlaceIdToPicture);

			String AdAppId = xml.text("AdAppId");
			String AdPlaceIdToWelcome = xml.text("AdPlaceIdToWelcome");
			String AdPlaceIdToOffers = xml.text("AdPlaceIdToOffers");
			String AdPlaceIdToDetailBanner = xml.text("AdPlaceIdToDetailBanner");

			SettingsStore.putString(mainActivity, "AdAppId", AdAppId);
			SettingsStore.putString(mainActivity, "AdPlaceIdToWelcome", AdPlaceIdToWelcome);
			SettingsStore.putString(mainActivity, "AdPlaceIdToOffers", AdPlaceIdToOffers);
			SettingsStore.putString(mainActivity, "AdPlaceIdToDetailBanner", AdPlaceIdToDetailBanner);

			if (!TextUtils.isEmpty(searchUrl))
				AdConfig.searchUrl = searchUrl;
			String oldTimeStamp = SettingsStore.getString(mainActivity, "TimeStamp");
			boolean changed = false;
			if (!oldTimeStamp.equals(timeStamp) && websites2 != null && websites2.size() > 0) {
				changed = true;
			}
			parseWebsites(xml, changed);
			parseWebsites3(xml, changed);
			parseForbidList(xml);
			parseForbidRules(xml);
			parseVideoList(xml);
			parseTopAd(xml);
			SettingsStore.putString(mainActivity, "TimeStamp", timeStamp);
			parseDownloadAds(xml);
			parseFloatAd(xml);
		}
	}

	/**
	 * Reapplies theme colors after a refresh. The home tab repaints its bar, header, web page,
	 * list and wave; other tabs repaint the list and loading page. Then the pull header is closed,
	 * the divider is reapplied and the listener is called last.
	 */
	public void onRefreshFinished(RefreshListener refreshListener) {
		if (isHome()) {
			if (websiteBar != null)
				websiteBar.refreshTheme(null);
			if (topAdHeader != null) {
				topAdHeader.updateTheme();
				topAdHeader.refreshAds();
			}
			if (webController != null)
				webController.refreshTheme();
			if (newsAdapter != null)
				newsAdapter.notifyDataSetChanged();
			if (topBar != null)
				topBar.refreshTheme(null);
			if (animationView != null) {
				// Both the base and wave colors of the wave view are set to fixed values here.
				animationView.setBaseColor(0);
				animationView.setWaveColor(536870912);
			}
		} else {
			if (newsAdapter != null)
				newsAdapter.notifyDataSetChanged();
			if (getLoadingPage() != null)
				getLoadingPage().setMode();
		}
		if (refreshView != null)
			refreshView.refreshComplete();
		applyDivider();

		if (refreshListener != null)
			refreshListener.onFinished();
	}

	/**
	 * Written from both background tasks and the UI thread, so the setter holds the fragment's
	 * monitor.
	 */
	public synchronized void setRefreshing(boolean refresh) {
		refreshing = refresh;
	}

	/**
	 * Animates the home layout into the expanded state. The outer pager returns to page 0, the
	 * main header slides out, the top bar and website strip move to rest and the wave shrinks. The
	 * static guard blocks a second call until the transition ends. animation set to false also
	 * skips restoring parked pages.
	 */
	public void showTopBar(boolean animation, final RefreshListener refreshListener) {
		if (transitioning) {
			return;
		}
		if (outerPager.getCurrentItem() != zeroIndex) {
			outerPager.setCurrentItem(zeroIndex, false);
		}
		transitioning = true;
		JCVideoPlayerStandard.playEnabled = false;
		if (animation)
			attachHiddenPages();
		if (websiteLayout != null)
			websiteLayout.setVisibility(View.VISIBLE);
		topContainer.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams params = topContainer.getLayoutParams();
		if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			topContainer.setLayoutParams(params);
			topContainer.requestLayout();
		}
		PageHolder.sIsHomeInner = true;
		if (mainHeaderView == null)
			mainHeaderView = mainActivity.getHeaderView();
		// Scales the duration by the distance still to travel. With rest 400 and the list at 100
		// the fraction is 0.75, which gives 262 ms. Results under 100 ms rise to 100, a list
		// already below rest uses the full 350 ms, and the no-animation case uses 10 ms.
		float animDuration = (restTranslationY - ViewCompat.getTranslationY(refreshView)) / restTranslationY;
		int duration = (int) (350 * (animDuration > 0 ? animDuration : 1));
		if (duration < 100)
			duration = 100;
		if (!animation) {
			duration = 10;
		}
		ObjectAnimator topHeaderAnim = ObjectAnimator.ofFloat(mainHeaderView, "translationY", -mainHeaderView.getHeight()
				- BaseApplication.statusBarHeight);
		ObjectAnimator topBarAnim = ObjectAnimator.ofFloat(topContainer, "translationY", 0);
		ObjectAnimator topBarScaleXAnim = ObjectAnimator.ofFloat(topBar.getArrowView(), "scaleX", 0);
		ObjectAnimator topBarScaleYAnim = ObjectAnimator.ofFloat(topBar.getArrowView(), "scaleY", 0);
		ObjectAnimator topBarAlpha2 = ObjectAnimator.ofFloat(topBar.getSearchLayout(), "alpha", 1);
		ObjectAnimator topBarAlpha3 = ObjectAnimator.ofFloat(topBar.getLogoLayout(), "alpha", 1);
		ObjectAnimator topBarAlpha4 = ObjectAnimator.ofFloat(topBar.getPullTipView(), "alpha", 0);
		ObjectAnimator bottomAlpha2 = null;
		if (mainActivity.getWeatherView() != null)
			bottomAlpha2 = ObjectAnimator.ofFloat(mainActivity.getWeatherView(), "alpha", 0);
		ObjectAnimator topBarAlpha5 = ObjectAnimator.ofFloat(topBar.getBarContent(), "translationY", 0);
		ObjectAnimator topWebView = ObjectAnimator.ofFloat(websiteBar.getView(), "translationY", 0);
		// With a theme skin the two containers fade in over the same duration; otherwise they
		// become opaque at once.
		if (BaseApplication.isThemeSkin) {
			if (ViewCompat.getAlpha(websiteLayout) != 1f) {
				ViewCompat.animate(websiteLayout).alpha(1f).setInterpolator(new LinearInterpolator()).setDuration(duration);
			}
			if (ViewCompat.getAlpha(topContainer) != 1f) {
				ViewCompat.animate(topContainer).alpha(1f).setInterpolator(new LinearInterpolator()).setDuration(duration);
			}
		} else {
			if (ViewCompat.getAlpha(websiteLayout) != 1f) {
				ViewCompat.setAlpha(websiteLayout, 1f);
			}
			if (ViewCompat.getAlpha(topContainer) != 1f) {
				ViewCompat.setAlpha(topContainer, 1f);
			}
		}
		ObjectAnimator bottomTransAnim = ObjectAnimator.ofFloat(websiteLayout, "translationY", websiteTranslationY);
		ObjectAnimator webViewTransAnim = ObjectAnimator.ofFloat(refreshView, "translationY", restTranslationY);
		// The end-of-transition work and the caller's listener hang on the website strip's
		// animator, which runs for the same time as the rest.
		bottomTransAnim.addListener(new ShowTopBarListener(this, animation, refreshListener));
		ValueAnimator valueAnimator = null;
		// The wave shrinks only if it still has height; a value animator is needed because its
		// height is a layout param, not a property.
		if (animationView.getHeight() != 0) {
			valueAnimator = ValueAnimator.ofFloat(animationView.getHeight(), 0);
			valueAnimator.addUpdateListener(new ShowTopBarUpdateListener(this));
			valueAnimator.setDuration(duration);
		}
		// All animators start together, and setDuration on the set overrides each child's own
		// duration.
		AnimatorSet ok = new AnimatorSet();
		AnimatorSet.Builder play = ok.play(topHeaderAnim);
		if (valueAnimator != null)
			play.with(topBarAnim).with(topBarScaleXAnim).with(topBarScaleYAnim).with(topBarAlpha2).with(topBarAlpha3).with(topBarAlpha4)
					.with(topBarAlpha5).with(topWebView).with(bottomTransAnim).with(webViewTransAnim).with(valueAnimator);
		else
			play.with(topBarAnim).with(topBarScaleXAnim).with(topBarScaleYAnim).with(topBarAlpha2).with(topBarAlpha3).with(topBarAlpha4)
					.with(topBarAlpha5).with(topWebView).with(bottomTransAnim).with(webViewTransAnim);
		if (bottomAlpha2 != null) {
			play.with(bottomAlpha2);
		}
		ok.setDuration(duration);
		ok.start();
	}

	/**
	 * The delay argument is not read. The refresh placeholder is shown only when the list is still
	 * empty, and the load runs on the shared executor unless a refresh is already running.
	 */
	public void startLoad(int delay) {
		if (!isRefreshing()) {
			if (getNewsList().size() == 0) {
				setRefreshStateView();
			}
			TaskExecutor.getInstance().execute(new StartLoadTask(this));
		}
	}

	/**
	 * Applies a finished load on the UI thread. A non-empty batch shows the list, records the
	 * valid time and merges. A user refresh also queues a message with the new-item count and a
	 * second message 1700 ms later. On failure the error view appears only when nothing is listed
	 * yet, followed by a network error message pair. In every case the adapter gets the list and
	 * the refreshing flag is cleared.
	 */
	public void onNewsLoaded() {
		hideLoadingProgress();
		if (topNews != null && topNews.size() > 0) {
			showSuccessedView(true);
			handler.postDelayed(new LoadSuccessRunnable(this), 500);
			saveValidTime();
			mergeNewsData();
			loadMode = modeNone;
			if (mCurRefreshType.equals("refresh")) {
				Message notifyMsg = notifyHandler.obtainMessage();
				notifyMsg.what = 0;
				notifyMsg.obj = String.format(AppContext.getContext().getString(R.string.tips_update_count),
						topNews.size() + "");
				notifyHandler.sendMessage(notifyMsg);
				notifyHandler.sendEmptyMessageDelayed(1, 1700);
			}
		} else {
			if (getNewsList() == null || getNewsList().size() == 0) {
				showSuccessedView(false);
				showErrorView(true);
			}
			handler.postDelayed(new LoadFailRunnable(this), 2000);
			notifyHandler.removeMessages(1);
			Message notifyMsg = notifyHandler.obtainMessage();
			notifyMsg.what = 0;
			notifyMsg.obj = AppContext.getContext().getString(R.string.net_error);
			notifyHandler.sendMessage(notifyMsg);
			notifyHandler.sendEmptyMessageDelayed(1, 1700);

		}
		if (newsAdapter != null && getNewsList() != null) {
			newsAdapter.setItems(getNewsList());
		}
		setRefreshing(false);
	}

	/**
	 * Marks cached news valid for 1200 × 1000 ms (20 minutes) after now, under a key made from the
	 * channel type.
	 */
	private void saveValidTime() {
		Long validTime = System.currentTimeMillis() + 1200 * 1000;
		PrefsHelper.putLong(AppContext.getContext(), this.type + "validTime", validTime.longValue());
	}

	/**
	 * Replaces the cached batch with topNews starting at index 0, and records both the valid time
	 * and the refresh time.
	 */
	final void persistNews() {
		if (topNews != null && topNews.size() > 0) {
			if (newsCache != null) {
				newsCache.clear();
				newsCache.saveAll(topNews, 0);
			}
			saveValidTime();
			long curTime = System.currentTimeMillis();
			PrefsHelper.putLong(AppContext.getContext(), AdConfig.refreshTimeKey + type, curTime);
		}
	}

	/**
	 * Keeps at most one divider at the top. It removes every existing divider row, stepping the
	 * index back after each removal, then inserts a new one at index 0. Example: [divider, a, b]
	 * becomes [a, b] and then [divider, a, b]. mergeNewsData then puts the new batch in front of
	 * it.
	 */
	private void addDividerFlag() {
		if (getNewsList() != null && getNewsList().size() > 0) {
			boolean isReplace = false;
			for (int i = 0; i < getNewsList().size(); i++) {
				if ("divider_flag".equals(getNewsList().get(i).getType())) {
					getNewsList().remove(i);
					i--;
					isReplace = true;
				}
			}
		}
		TopNewsInfo newsInfo = new TopNewsInfo();
		newsInfo.setType("divider_flag");
		getNewsList().add(0, newsInfo);
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public boolean isLoadSuccess() {
		return loadState != null && loadState.equals("success");
	}

	/**
	 * Snaps the home layout to the expanded state without animation, the same end state showTopBar
	 * animates to. homeActive is set to false. With anim true, only the inner pager may swipe and
	 * the top container is raised.
	 */
	public void showHomeState(boolean anim) {
		if (outerPager.getCurrentItem() != zeroIndex) {
			outerPager.setCurrentItem(zeroIndex, false);
		}
		PageHolder.sIsHomeInner = true;
		if (ViewCompat.getTranslationY(mainHeaderView) != -mainHeaderView.getHeight())
			ViewCompat.setTranslationY(mainHeaderView, -mainHeaderView.getHeight());
		ViewGroup.LayoutParams params = topContainer.getLayoutParams();
		if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			topContainer.setLayoutParams(params);
			topContainer.requestLayout();
		}
		if (topContainer != null)
			topContainer.setVisibility(View.VISIBLE);
		if (animationView.getMeasuredHeight() != 0) {
			animationView.getLayoutParams().height = 0;
			animationView.requestLayout();
		}
		// A pivot above the search box makes later scaling grow it downward. For example,
		// topHeight 420 gives -100.
		float pivotY = -(float) this.topHeight / 4.2F;
		if (ViewCompat.getPivotY(topBar.getSearchLayout()) != pivotY) {
			ViewCompat.setPivotX(topBar.getSearchLayout(), BaseApplication.screenWidth / 2);
			ViewCompat.setPivotY(topBar.getSearchLayout(), pivotY);
		}
		if (ViewCompat.getTranslationY(websiteLayout) != websiteTranslationY)
			ViewCompat.setTranslationY(websiteLayout, websiteTranslationY);
		if (websiteLayout != null)
			websiteLayout.setVisibility(View.VISIBLE);
		if (ViewCompat.getTranslationY(refreshView) != restTranslationY)
			ViewCompat.setTranslationY(refreshView, restTranslationY);
		listView.setScrollEnabled(true);
		refreshView.setPullEnabled(true);
		homeActive = false;
		if (ViewCompat.getTranslationY(topContainer) != 0)
			ViewCompat.setTranslationY(topContainer, 0);
		if (anim) {
			outerPager.setScrollable(false);
			viewPager.setScrollable(true);
			topContainer.bringToFront();
			refreshView.requestLayout();
		}
		if (ViewCompat.getAlpha(topContainer) != 1f) {
			if (anim && pendingAnim) {
				topContainer.postDelayed(new TopAlphaRunnable(this), 1000);
			}
			else
				ViewCompat.setAlpha(topContainer, 1f);
		}
	}

	/**
	 * Unregisters the menu receiver and releases the download config; any exception, such as an
	 * unregistered receiver, is swallowed.
	 */
	public void release() {
		try {
			if (menuReceiver != null)
				mainActivity.unregisterReceiver(menuReceiver);
			downloadConfig.release();
		} catch (Exception e) {

		}
	}

	public void onReadyState() {
	}

	public RuleViewPager getViewPager() {
		return viewPager;
	}

	public ScrollWebView getWebView() {
		return webController == null ? null : webController.getWebView();
	}

	@Override
	public ListView getLV() {
		return listView;
	}

	@Override
	public PullToRefreshView getLVLayout() {
		return refreshView;
	}

	public NewsWebController getWebController() {
		return webController;
	}

	/**
	 * Three pages: list, an extra page and the web page. addPage and onPageChanged rely on this
	 * count.
	 */
	public int getLimit() {
		return 3;
	}

	/**
	 * Reads the channel type, title and index from the arguments. Without a bundle they become "",
	 * "" and 0.
	 */
	@Override
	public void initArguments() {
		Bundle arguments = getArguments();
		type = arguments != null ? arguments.getString("titletype") : "";
		tabTitle = arguments != null ? arguments.getString("titleName") : "";
		mPageName = tabTitle;
		pageIndex = arguments != null ? arguments.getInt("index") : 0;
	}

	@Override
	public void initDBData() {
		runDbTask();
	}

	@Override
	public boolean isHome() {
		// True only for the first page whose title matches the home tab string and only while
		// attached, since resources need a host.
		return pageIndex == 0 && isAdded() && tabTitle != null && tabTitle.equals(getResources().getString(R.string.tab_toutiao));
	}

	/**
	 * Animates the home layout back to the collapsed state. The static guard is taken, video
	 * playback is blocked, extra pages are parked and the pager is raised. Then the list, website
	 * strip and wave move to the collapsed position while the main header returns. The listener on
	 * the list's animator finishes the transition.
	 */
	public void collapseTop() {
		if (transitioning) {
			return;
		}
		transitioning = true;
		JCVideoPlayerStandard.playEnabled = false;
		detachNewsPages();
		pageContainer.bringChildToFront(viewPager);
		pageContainer.updateViewLayout(viewPager, viewPager.getLayoutParams());
		float animDuration = (ViewCompat.getTranslationY(refreshView)) / restTranslationY;
		int duration = (int) (400 * (animDuration > 0 ? animDuration : 1));
		PageHolder.sIsHomeInner = false;

		ValueAnimator valueAnimator = null;
		// Fills the lazy value with the positive title height when onTabReselected has not already
		// set it.
		if (collapsedY == -1)
			collapsedY = getResources().getDimensionPixelSize(R.dimen.title_height);
		if (animationView.getHeight() != 0) {
			valueAnimator = ValueAnimator.ofFloat(animationView.getHeight(), 0);
			valueAnimator.addUpdateListener(new CollapseUpdateListener(this));
		}
		ObjectAnimator webViewTransAnim = ObjectAnimator.ofFloat(refreshView, "translationY", collapsedY);
		webViewTransAnim.addListener(new CollapseAnimatorListener(this));
		ObjectAnimator topBarScaleXAnim = ObjectAnimator.ofFloat(topBar.getArrowView(), "scaleX", 0);
		ObjectAnimator topBarScaleYAnim = ObjectAnimator.ofFloat(topBar.getArrowView(), "scaleY", 0);
		ObjectAnimator topHeaderAnim = ObjectAnimator.ofFloat(mainHeaderView, "translationY", 0);
		ObjectAnimator bottomTransAnim = ObjectAnimator.ofFloat(websiteLayout, "translationY", collapsedY);
		ObjectAnimator topBarAlphaAnim4 = ObjectAnimator.ofFloat(topBar.getPullTipView(), "alpha", 0);
		ObjectAnimator topAnim = ObjectAnimator.ofFloat(topContainer, "translationY", 0);
		ObjectAnimator bottomAlpha2 = null;
		if (mainActivity.getWeatherView() != null)
			bottomAlpha2 = ObjectAnimator.ofFloat(mainActivity.getWeatherView(), "alpha", 1);
		webViewTransAnim.setInterpolator(new DecelerateInterpolator());
		bottomTransAnim.setInterpolator(new DecelerateInterpolator());
		// After a pull-down the list takes 230 ms and the strip 170 ms. Otherwise they take 170 ms
		// and 120 ms, and the header also takes 120 ms. Unlike showTopBar, the set has no overall
		// duration, so each animator keeps its own.
		if (pullingDown) {
			bottomTransAnim.setDuration(230 - 60);
			webViewTransAnim.setDuration(230);
		} else {
			bottomTransAnim.setDuration(170 - 50);
			webViewTransAnim.setDuration(170);
			topHeaderAnim.setDuration(170 - 50);
		}
		AnimatorSet set = new AnimatorSet();
		AnimatorSet.Builder builder = set.play(topBarScaleXAnim);
		// Only with a theme skin do the two containers also fade to transparent.
		if (BaseApplication.isThemeSkin) {
			ObjectAnimator websiteLayoutAlpha = ObjectAnimator.ofFloat(websiteLayout, "alpha", 0);
			ObjectAnimator topContainerAlpha = ObjectAnimator.ofFloat(topContainer, "alpha", 0);
			if (valueAnimator != null)
				builder.with(topBarScaleYAnim).with(topHeaderAnim).with(topBarAlphaAnim4).with(topAnim)
						.with(bottomTransAnim).with(websiteLayoutAlpha).with(topContainerAlpha).with(valueAnimator).with(webViewTransAnim);
			else
				builder.with(topBarScaleYAnim).with(topHeaderAnim).with(topBarAlphaAnim4).with(topAnim)
						.with(bottomTransAnim).with(websiteLayoutAlpha).with(topContainerAlpha).with(webViewTransAnim);
		} else {
			if (valueAnimator != null)
				builder.with(topBarScaleYAnim).with(topHeaderAnim).with(topBarAlphaAnim4).with(topAnim)
						.with(bottomTransAnim).with(valueAnimator).with(webViewTransAnim);
			else
				builder.with(topBarScaleYAnim).with(topHeaderAnim).with(topBarAlphaAnim4).with(topAnim)
						.with(bottomTransAnim).with(webViewTransAnim);
		}
		if (bottomAlpha2 != null)
			builder.with(bottomAlpha2);

		set.start();
	}

	/**
	 * Index 2 is the web page slot given by getLimit.
	 */
	public boolean isOnLastPage() {
		return viewPager != null && viewPager.getCurrentItem() == 2;
	}

	/**
	 * On the web page, goes forward in the web history when possible; otherwise it jumps without
	 * animation to the last page.
	 */
	public void goForward() {
		if (isAdded() && !transitioning) {
		}
		else
			return;
		if (pagerAdapter != null && webController != null && webController.getWebView() != null && isOnLastPage()
				&& webController.getWebView().canGoForward()) {
			webController.getWebView().goForward();
		} else if (webController != null && viewPager != null)
			viewPager.setCurrentItem(pageViews.size() - 1, false);
	}

	/**
	 * On the web page, goes back in web history and sets MainActivity.isWebBack first; otherwise
	 * it smooth-scrolls one page back. Page 0 does nothing.
	 */
	public void goBack() {
		if (isAdded() && !transitioning) {
		}
		else
			return;
		if (pagerAdapter != null && webController != null && isOnLastPage() && webController.getWebView() != null
				&& webController.getWebView().canGoBack()) {
			MainActivity.isWebBack = true;
			webController.getWebView().goBack();
		} else {
			if (viewPager != null && (viewPager.getCurrentItem() > 0))
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		}
	}

	public PageLifecycleHelper getLifecycleHelper() {
		ensureAdView();
		return lifecycleHelper;
	}

	/**
	 * Request 1 returns to the first page and collapses the home view only when a share was
	 * completed, and the flag is cleared so this happens once.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MainActivity activity = mainActivity;
		switch (requestCode) {
			case 1:
				if (IntegralActivity.shareCompleted) {
					viewPager.setCurrentItem(0, false);
					collapseTop();
					IntegralActivity.shareCompleted = false;
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Arguments are read before super.onCreate so that type and title are set for any
		// base-class setup.
		initArguments();
		mainActivity = (MainActivity) getActivity();
		showListAd = PrefsHelper.getBoolean(AppContext.getContext(), "is_list_ad_show", Boolean.valueOf(true));
		listAdStep = PrefsHelper.getInt(AppContext.getContext(), "list_ad_show_step", 10);
		startTime = System.currentTimeMillis();
		setRefreshing(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private child manager field by reflection after
			// detaching. A later attach then builds a new child manager instead of reusing the old
			// host's. Any failure, such as a renamed field, is only printed.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs off the UI thread. Saved news is used once when showCached is set, and clearCached is
	 * set so the first online "next" merge replaces it. Otherwise the next page is fetched, and a
	 * non-empty result is saved. An empty or missing batch gives STATE_REFRESH; any other result
	 * goes through the inherited check.
	 */
	@Override
	public LoadingPage.LoadState onLoad(String tag) {
		this.setRefreshing(true);
		mainActivity = (MainActivity) getActivity();
		if (dataSource == null)
			dataSource = new NewsDataSource(pagerManager, type, BaseApplication.imei);
		LoadingPage.LoadState state = null;
		if (showCached) {
			if (topNews == null) {
				topNews = new ArrayList<TopNewsInfo>();
			} else {
				topNews.clear();
			}
			topNews.addAll(cachedNews);
			setRefreshing(false);
			clearCached = true;
			showCached = false;
			state = topNews == null || topNews.size() == 0 ? LoadingPage.LoadState.STATE_REFRESH : check(topNews);
		} else {
			mCurRefreshType = "next";
			List<TopNewsInfo> data = (List) dataSource.getData(mCurRefreshType, BaseApplication.imei);
			if (data != null && data.size() > 0) {
				topNews = data;
				persistNews();
			} else {
				topNews = null;
			}
			setRefreshing(false);
			state = topNews == null || topNews.size() == 0 ? LoadingPage.LoadState.STATE_REFRESH : check(topNews);
		}
		return state;
	}

	@Override
	public void onPause() {
		super.onPause();
		hideLoadingProgress();
	}

	/**
	 * Ignored while a load is running or before onLoad has made the data source.
	 */
	@Override
	public void onRefresh() {
		if (!isRefreshing() && dataSource != null) {
			TaskExecutor.getInstance().execute(new RefreshTask(this));
		}
	}

	/**
	 * Builds the list views once, the first time the load succeeds; later calls return null. The
	 * home tab inflates a detached layout for the pager. Other tabs inflate into loadingPage, so
	 * their root is the refresh view itself. The home list gets a 1 px header row, and the row
	 * entrance animation is used only on a visible tab other than home.
	 */
	@Override
	@SuppressLint("NewApi")
	public View onSuccessedView() {
		View homeView = null;
		saveRefreshTime();
		if (refreshView == null) {
			if (mainActivity == null) {
				mainActivity = (MainActivity) getActivity();
			}
			if (mainActivity != null) {
				inflater = LayoutInflater.from(mainActivity);
				if (isHome()) {
					listRootView = inflater.inflate(R.layout.refresh_listview_layout_home, null, false);
					refreshView = (PullToRefreshView) listRootView.findViewById(R.id.refresh_layout);
				} else
					listRootView = refreshView = (PullToRefreshView) inflater.inflate(
							R.layout.refresh_listview_layout, loadingPage, true).findViewById(R.id.refresh_layout);
				listView = (CustomListView) refreshView.findViewById(R.id.list);
				homeView = getHomeView();
				if (isHome()) {
					headerSpacer = new View(mainActivity);
					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
							BaseApplication.screenWidth, 1);
					headerSpacer.setLayoutParams(layoutParams);
					listView.addHeaderView(headerSpacer);
				}
				listView.setOnScrollListener(new ListScrollListener(this));

				if (userVisible && !isHome())
					listView.setLayoutAnimation(createLayoutAnimation());

				refreshView.post(new RefreshViewPostRunnable(this));
				refreshView.setOnRefreshListener(new PullRefreshListener(this));
				listView.setOnItemClickListener(new NewsItemClickListener(this));
				setRefreshing(false);
			}
		} else {
			homeView = null;
		}
		return homeView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Tabs after the first add title_height padding at top and bottom so their content clears
		// the title and bottom bars.
		if (pageIndex != 0 && isAdded()) {
			int height = getResources().getDimensionPixelSize(R.dimen.title_height);
			view.setPadding(view.getLeft(), view.getTop() + height, view.getRight(), height + view.getBottom());
			loadingPage.setIsHomePage(false);
		} else {
			loadingPage.setIsHomePage(true);
		}
	}

	public NewsAdapter getNewsAdapter() {
		return newsAdapter;
	}

	/**
	 * Starts a new thread for each call. createView calls it when the fifth row from the end is
	 * drawn.
	 */
	@Override
	public void loadMore() {
		new LoadMoreThread(this).start();
	}

	@Override
	public void refreshAndScrollToTop() {
		listView.setSelection(0);
		refreshView.startRefresh(true, true);
	}

	/**
	 * Builds pendingNews from topNews, merges it and refreshes the adapter. While saved news is
	 * still waiting to be replaced, the fragment handler gets a what=1 message at once.
	 */
	@Override
	public void refreshListView() {
		cacheNews();
		mergeNewsData();
		if (newsAdapter != null) {
			newsAdapter.setItems(getNewsList());
		}
		if (clearCached && cachedNews != null && cachedNews.size() > 0) {
			handler.sendEmptyMessageDelayed(1, 0L);
		}
	}

	public TopBarView getTopBar() {
		return topBar;
	}

	@Override
	public void setPager(HomePagerManager pagerManager) {
		this.pagerManager = pagerManager;
	}

	/**
	 * The field is set before super so the flag is current for later steps; hiding the fragment
	 * also stops any playing video.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		this.userVisible = isVisibleToUser;
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			handler.postDelayed(delayedRunnable, 500L);
		} else {
			handler.removeCallbacks(delayedRunnable);
		}
		if (!isVisibleToUser) {
			stopVideo();
		}
	}

	/**
	 * Draws the news rows. The row type picks one of several layouts, each with a holder class and
	 * theme colors, and URLs already opened are shown in a faded title color. A non-null fragment
	 * adds a load-more footer row and lets the adapter read its type and handler. It is static, so
	 * it reads the outer load state through the static loadMode fields.
	 */
	public static class NewsAdapter extends BaseAdapter {
		/**
		 * Position of the last footer that was bound; createView resets it to 0 when the list
		 * jumps by more than 8 rows.
		 */
		private int lastPos;
		private int textSize;
		private LinearLayout loadMoreLayout;
		private TextView loadMoreErrorView;
		private LinearLayout loadMoreContainer;
		List<TopNewsInfo> items = new ArrayList<TopNewsInfo>();
		/**
		 * -1 means not yet computed; computeSizes fills each pair once.
		 */
		private int gridItemWidth = -1;
		private int gridItemHeight = -1;
		private int topImageWidth = -1;
		private int topImageHeight = -1;
		private int bannerWidth = -1;
		private int bannerHeight = -1;
		private boolean enabled = true;
		private int videoWidth = -1;
		private int videoHeight = -1;
		/**
		 * Written by the video listeners; stopVideo clears them before releasing every player.
		 */
		public int playingPosition = -1;
		public boolean isPlaying = false;
		public String videoTag = "";
		BaseFragment fragment;
		Activity activity;
		private LayoutInflater inflater;
		private int dateTextSize;

		public NewsAdapter(List<TopNewsInfo> items, Activity activity, BaseFragment fragment) {
			super();
			this.items = items;
			this.fragment = fragment;
			this.activity = activity;
			computeSizes();
			updateTextSize();
			inflater = LayoutInflater.from(activity);
			dateTextSize = 10;
		}

		/**
		 * Works out image sizes from the screen width and density. With width 1080 and density 3:
		 * grid items are (1080 - 126) / 3 = 318 wide and 198 high. The top image is 1017 × 363,
		 * the video is 1017 × 435 and the banner is 1017 × 331.
		 */
		private void computeSizes() {
			if (activity != null) {
				if (gridItemWidth == -1) {
					float density = activity.getResources().getDisplayMetrics().density;
					gridItemWidth = (BaseApplication.screenWidth - (int) (density * 42)) / 3;
					gridItemHeight = (int) ((gridItemWidth * 10) / 16f);
				}
				if (topImageWidth == -1) {
					float density = activity.getResources().getDisplayMetrics().density;
					topImageWidth = BaseApplication.screenWidth - (int) (density * 21);
					topImageHeight = (int) (topImageWidth * 5f / 14);
				}
				if (videoWidth == -1) {
					float density = activity.getResources().getDisplayMetrics().density;
					videoWidth = BaseApplication.screenWidth - (int) (density * 21);
					videoHeight = (int) (videoWidth * 3f / 7);
				}
				if (bannerWidth == -1) {
					float density = activity.getResources().getDisplayMetrics().density;
					bannerWidth = BaseApplication.screenWidth - (int) (density * 21);
					bannerHeight = (int) (bannerWidth * 115f / 353f);
				}
			}
		}

		/**
		 * Also reused by getTopNewsView, which fills only the topic, image, source and time
		 * fields.
		 */
		class VideoHolder {
			public TextView topic;
			public ImageView image;
			public TextView source;
			public TextView time;
			public TextView duration;
			public JCVideoPlayerStandard player;
			public ImageView shareIcon;
			public ImageView saveIcon;
			public TextView commentCount;
		}

		/**
		 * Binds a video row. A new view sizes the player to full screen width at 16:9; for
		 * example, 1080 wide gives 607 high. Every bind sets the text, theme colors, visited
		 * color, thumbnail, player source and all click listeners again, so recycled rows never
		 * keep old handlers. topNewsInfo and fragment must be non-null, since their fields are
		 * read without checks.
		 */
		private View getVideoView(View view, TopNewsInfo topNewsInfo, int position) {
			VideoHolder vh;
			if (view == null) {
				view = inflater.inflate(R.layout.item_news_vedio, null, false);
				vh = new VideoHolder();
				vh.topic = (TextView) view.findViewById(R.id.txt_toptitle);
				vh.player = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
				vh.source = (TextView) view.findViewById(R.id.tv_source);
				vh.duration = (TextView) view.findViewById(R.id.tv_vedio_time);
				vh.commentCount = (TextView) view.findViewById(R.id.tv_comment_number);
				vh.saveIcon = (ImageView) view.findViewById(R.id.iv_video_save);
				vh.shareIcon = (ImageView) view.findViewById(R.id.iv_video_share);
				view.setTag(vh);
				ViewGroup.LayoutParams params = vh.player.getLayoutParams();
				params.width = BaseApplication.screenWidth;
				params.height = BaseApplication.screenWidth * 9 / 16;
				vh.player.setLayoutParams(params);
			} else {
				vh = (VideoHolder) view.getTag();
			}
			vh.topic.setTextSize(textSize);
			if (topNewsInfo != null) {
				vh.topic.setText(topNewsInfo.getTopic());
			}
			vh.player.topContainer.setVisibility(View.GONE);
			if (topNewsInfo.isFav()) {
				vh.saveIcon.setImageResource(R.drawable.video_saved_night);
			} else {
				vh.saveIcon.setImageResource(R.drawable.video_save_day);
			}
			vh.source.setText(topNewsInfo.getSource());
			vh.duration.setText(TimeFormatter.formatDuration(TextTool.toLong(topNewsInfo.getVideoalltime())));
			vh.commentCount.setText("" + topNewsInfo.getComment_count());
			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (BaseApplication.isThemeSkin) {
					view.setBackgroundResource(R.color.transparent);
					vh.topic.setTextColor(0xffffffff);
					ViewCompat.setAlpha(vh.player, 1f);
					vh.source.setTextColor(activity.getResources().getColor(R.color.day_source));
					vh.commentCount.setTextColor(activity.getResources().getColor(R.color.day_source));
					vh.duration.setTextColor(activity.getResources().getColor(R.color.white));
				} else if (BaseApplication.isNightMode) {
					view.setBackgroundResource(R.drawable.night_listview_item_backgroud);
					vh.topic.setTextColor(activity.getResources().getColor(R.color.night_tv_topic));
					ViewCompat.setAlpha(vh.player, 0.8f);
					vh.source.setTextColor(activity.getResources().getColor(R.color.night_source));
					vh.commentCount.setTextColor(activity.getResources().getColor(R.color.night_source));
					vh.duration.setTextColor(activity.getResources().getColor(R.color.white_night));
				} else {
					view.setBackgroundResource(R.drawable.listview_item_backgroud);
					vh.topic.setTextColor(0xffffffff);
					ViewCompat.setAlpha(vh.player, 1f);
					vh.source.setTextColor(activity.getResources().getColor(R.color.day_source));
					vh.commentCount.setTextColor(activity.getResources().getColor(R.color.day_source));
					vh.duration.setTextColor(activity.getResources().getColor(R.color.white));
				}
			}
			// The opened-news store is one comma-joined string of URLs, and contains is a plain
			// substring test.
			String cachedIds = CacheUtil.getString(AppContext.getContext(), "news_ids_cache", "");
			String url = topNewsInfo.getUrl();
			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (url != null && cachedIds != null && cachedIds.contains(url)) {
					if (BaseApplication.isThemeSkin) {
						vh.topic.setTextColor(0xBBFFFFFF);
					} else if (BaseApplication.isNightMode) {
						vh.topic.setTextColor(activity.getResources().getColor(R.color.item_selected_night));
					} else {
						vh.topic.setTextColor(activity.getResources().getColor(R.color.item_selected));
					}
				} else if (BaseApplication.isThemeSkin) {
					vh.topic.setTextColor(0xffffffff);
				} else if (BaseApplication.isNightMode) {
					vh.topic.setTextColor(activity.getResources().getColor(R.color.night_tv_topic));
				} else {
					vh.topic.setTextColor(activity.getResources().getColor(R.color.ss_comment_triple_section_bg_night));
				}
			}
			vh.topic.setTextSize(textSize);
			TextView durationView = vh.duration;
			durationView.setVisibility(View.VISIBLE);
			String imageUrl = null;
			if (topNewsInfo != null && topNewsInfo.getLbimg().size() != 0) {
				imageUrl = topNewsInfo.getLbimg().get(0).getSrc();
			}
			if (!TextUtils.isEmpty(imageUrl)) {
				if (fragment != null)
					ImageLoader.load(fragment, imageUrl, vh.player.thumbImageView);
				else
					ImageLoader.loadWithActivity(activity, imageUrl, vh.player.thumbImageView);
			}
			vh.player.setUp(topNewsInfo.getVideo_link(), topNewsInfo.getTopic());
			vh.player.setNewsInfo(topNewsInfo, fragment.type, "" + position, "newslist");
			// videoTag is cleared on every bind.
			videoTag = "";
			vh.player.setOnStateChangeListener(new VideoStateListener(this, durationView, position, vh, topNewsInfo));
			vh.saveIcon.setOnClickListener(new VideoFavoriteClickListener(this, topNewsInfo, vh));
			vh.commentCount.setOnClickListener(new VideoCommentClickListener(this, position, topNewsInfo));
			vh.topic.setOnClickListener(new VideoTitleClickListener(this, position, topNewsInfo));
			vh.shareIcon.setOnClickListener(new VideoShareClickListener(this, topNewsInfo));
			return view;
		}

		/**
		 * Static relay that lets the listener classes reach the private helper.
		 */
		static String dispatchDurationText(NewsAdapter adapter, JCVideoPlayerStandard player) {
			return adapter.getDurationText(player);
		}

		private String getDurationText(JCVideoPlayerStandard player) {
			return "" + player.getDuration();
		}

		final String getPositionText(JCVideoPlayerStandard player) {
			return "" + player.getCurrentPosition();
		}

		/**
		 * Binds a large-picture row. The image uses the precomputed top image size, the first
		 * lbimg image is loaded when present, and the time slot shows either a date or a tag
		 * label.
		 */
		private View getTopNewsView(View convertView, TopNewsInfo topNewsInfo) {

			View view = convertView;
			VideoHolder vh;
			if (view == null) {
				view = inflater.inflate(R.layout.item_news_topnews, null, false);
				vh = new VideoHolder();
				vh.topic = (TextView) view.findViewById(R.id.txt_toptitle);
				vh.image = (ImageView) view.findViewById(R.id.img_topnews);
				vh.source = (TextView) view.findViewById(R.id.tv_source);
				vh.time = (TextView) view.findViewById(R.id.tv_time);
				view.setTag(vh);
				ViewGroup.LayoutParams params = vh.image.getLayoutParams();
				params.width = topImageWidth;
				params.height = topImageHeight;
				vh.image.setLayoutParams(params);
			} else {
				vh = (VideoHolder) view.getTag();
			}
			vh.topic.setTextSize(textSize);
			if (topNewsInfo != null) {
				vh.topic.setText(topNewsInfo.getTopic());
			}
			vh.source.setText(topNewsInfo.getSource());

			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (BaseApplication.isThemeSkin) {
					view.setBackgroundResource(R.color.transparent);
					vh.topic.setTextColor(0xffffffff);
					ViewCompat.setAlpha(vh.image, 1f);
					vh.source.setTextColor(activity.getResources().getColor(R.color.day_source));
					vh.time.setTextColor(activity.getResources().getColor(R.color.day_source));

				} else if (BaseApplication.isNightMode) {
					view.setBackgroundResource(R.drawable.night_listview_item_backgroud);
					vh.topic.setTextColor(activity.getResources().getColor(R.color.night_tv_topic));
					ViewCompat.setAlpha(vh.image, 0.8f);
					vh.source.setTextColor(activity.getResources().getColor(R.color.night_source));
					vh.time.setTextColor(activity.getResources().getColor(R.color.night_source));
				} else {
					view.setBackgroundResource(R.drawable.listview_item_backgroud);
					vh.topic.setTextColor(0xffffffff);
					ViewCompat.setAlpha(vh.image, 1f);
					vh.source.setTextColor(activity.getResources().getColor(R.color.day_source));
					vh.time.setTextColor(activity.getResources().getColor(R.color.day_source));
				}
			}
			// -1 means no tag, so the time slot shows a formatted date at dateTextSize. Any tag
			// shows a styled label at size 8 instead.
			int tagType = getTagType(topNewsInfo);
			if (tagType == -1) {
				String mTimeFormat = null;
				// Subscribe lists format the ts timestamp; every other list formats the date
				// string.
				if (fragment != null && (fragment instanceof SubscribeNewsFragment))
					mTimeFormat = AppContext.formatTimestamp(TextTool.toLong(topNewsInfo.getTs()));
				else
					mTimeFormat = AppContext.formatDate(topNewsInfo.getDate());
				TextView timeTv = vh.time;
				vh.time.setTextSize(dateTextSize);
				timeTv.setText(mTimeFormat);
				timeTv.setBackgroundColor(0);
				if (fragment == null || (fragment != null && fragment.isAdded())) {
					if (BaseApplication.isNightMode) {
						timeTv.setTextColor(activity.getResources().getColor(R.color.night_source));
					} else {
						timeTv.setTextColor(activity.getResources().getColor(R.color.day_source));
					}
				}
			} else {
				TextView timeTv = vh.time;
				vh.time.setTextSize(8);
				AppContext.setTagStyle(timeTv, tagType);
			}
			String cachedIds = CacheUtil.getString(AppContext.getContext(), "news_ids_cache", "");
			String url = topNewsInfo.getUrl();
			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (url != null && cachedIds != null && cachedIds.contains(url)) {
					if (BaseApplication.isThemeSkin) {
						vh.topic.setTextColor(0xBBFFFFFF);
					} else {
						if (BaseApplication.isNightMode) {
							vh.topic.setTextColor(activity.getResources().getColor(
									R.color.item_selected_night));
						} else {
							vh.topic.setTextColor(activity.getResources().getColor(
									R.color.item_selected));
						}
					}
				} else {
					if (BaseApplication.isThemeSkin) {
						vh.topic.setTextColor(0xffffffff);
					} else {
						if (BaseApplication.isNightMode) {
							vh.topic.setTextColor(activity.getResources().getColor(
									R.color.night_tv_topic));
						} else {
							vh.topic.setTextColor(activity.getResources().getColor(
									R.color.ss_comment_triple_section_bg_night));
						}
					}
				}
			}
			vh.topic.setTextSize(textSize);
			String url2 = null;
			if (topNewsInfo == null || topNewsInfo.getLbimg().size() == 0) {
				url2 = null;
			} else {
				Image image = topNewsInfo.getLbimg().get(0);
				url2 = image.getSrc();
			}
			if (!TextUtils.isEmpty(url2)) {
				if (fragment != null)
					ImageLoader.load(fragment, url2, vh.image);
				else
					ImageLoader.loadWithActivity(activity, url2, vh.image);
			}

			return view;
		}

		class ItemHolder {
			public View root;
			public TextView topic;
			public TextView subText;
			public TextView timeText;
			public ImageView image;
		}

		/**
		 * Binds a row with one small image. The view is returned untouched when the item or holder
		 * is missing. The time slot moves 4 px lower when it shows a tag label. The first miniimg
		 * source is loaded, or "" when there is none.
		 */
		private View getIconView(View convertView, TopNewsInfo topNewsInfo) {
			ItemHolder holder = null;
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.layout_topnews_item, null, false);
				holder = new ItemHolder();
				holder.root = view;
				holder.topic = (TextView) view.findViewById(R.id.tv_topic);
				holder.subText = (TextView) view.findViewById(R.id.tv_source);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time);
				holder.image = (ImageView) view.findViewById(R.id.iv);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) view.getTag();
			}
			Log.e("dev", "viewHolder:" + holder + "topNewsInfo:" + topNewsInfo.getType());
			if (topNewsInfo == null || holder == null)
				return view;
			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (BaseApplication.isThemeSkin) {
					holder.root.setBackgroundResource(R.color.transparent);
					holder.subText.setTextColor(activity.getResources().getColor(R.color.day_source));
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.day_source));
					ViewCompat.setAlpha(holder.image, 1f);
				} else if (BaseApplication.isNightMode) {
					holder.root.setBackgroundResource(R.drawable.night_listview_item_backgroud);
					holder.subText.setTextColor(activity.getResources().getColor(R.color.night_source));
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.night_source));
					ViewCompat.setAlpha(holder.image, 0.8f);
				} else {
					holder.root.setBackgroundResource(R.drawable.listview_item_backgroud);
					holder.subText.setTextColor(activity.getResources().getColor(R.color.day_source));
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.day_source));
					ViewCompat.setAlpha(holder.image, 1f);
				}
			}
			String cachedIds = CacheUtil.getString(AppContext.getContext(), "news_ids_cache", "");
			String url = topNewsInfo.getUrl();
			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (url != null && cachedIds != null && cachedIds.contains(url)) {
					if (BaseApplication.isThemeSkin) {
						holder.topic.setTextColor(0xBBFFFFFF);
					} else {
						if (BaseApplication.isNightMode) {
							holder.topic.setTextColor(activity.getResources().getColor(R.color.item_selected_night));
						} else {
							holder.topic.setTextColor(activity.getResources().getColor(R.color.item_selected));
						}
					}
				} else {
					if (BaseApplication.isThemeSkin)
						holder.topic.setTextColor(0xffffffff);
					else {
						if (BaseApplication.isNightMode) {
							holder.topic.setTextColor(activity.getResources().getColor(R.color.night_tv_topic));
						} else {
							holder.topic.setTextColor(activity.getResources().getColor(R.color.ss_comment_triple_section_bg_night));
						}
					}
				}
			}

			holder.topic.setTextSize(textSize);
			holder.topic.setText(topNewsInfo.getTopic());
			holder.subText.setText(topNewsInfo.getSource());
			int tagType = getTagType(topNewsInfo);
			if (tagType == -1) {
				TextView timeTv = holder.timeText;
				String mTimeFormat = null;
				if (fragment != null && (fragment instanceof SubscribeNewsFragment))
					mTimeFormat = AppContext.formatTimestamp(TextTool.toLong(topNewsInfo.getTs()));
				else
					mTimeFormat = AppContext.formatDate(topNewsInfo.getDate());
				timeTv.setText(mTimeFormat);
				timeTv.setBackgroundColor(0);
				holder.timeText.setTextSize(dateTextSize);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeTv.getLayoutParams();
				int topMargin = (int) activity.getResources().getDimensionPixelSize(R.dimen.padding_textscan_nomal);
				params.topMargin = topMargin;
				holder.timeText.setLayoutParams(params);
				if (fragment == null || (fragment != null && fragment.isAdded())) if (BaseApplication.isNightMode) {
					timeTv.setTextColor(activity.getResources().getColor(R.color.night_source));
				} else {
					timeTv.setTextColor(activity.getResources().getColor(R.color.day_source));
				}

			} else {
				TextView timeTv = holder.timeText;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeTv.getLayoutParams();
				int topMargin = (int) activity.getResources().getDimensionPixelSize(R.dimen.padding_textscan_nomal) + 4;
				params.topMargin = topMargin;
				holder.timeText.setLayoutParams(params);
				holder.timeText.setTextSize(8);
				AppContext.setTagStyle(timeTv, tagType);
			}

			String mImgUrl = "";
			if (topNewsInfo.getMiniimg() != null && topNewsInfo.getMiniimg().size() > 0) {
				mImgUrl = topNewsInfo.getMiniimg().get(0).getSrc();
			}
			if (fragment != null)
				ImageLoader.load(fragment, mImgUrl, holder.image);
			else
				ImageLoader.loadWithActivity(activity, mImgUrl, holder.image);
			view.setVisibility(View.VISIBLE);
			return view;
		}

		/**
		 * Binds a novel row. Title text and clicks come from bindNovel, and the time slot always
		 * goes through AppContext.setTagStyle. The visited check and cover image use the novel's
		 * own link and image URL.
		 */
		private View getNovelView(View convertView, TopNewsInfo topNewsInfo) {
			ItemHolder holder = null;
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.layout_novel_item, null, false);
				holder = new ItemHolder();
				holder.root = view;
				holder.topic = (TextView) view.findViewById(R.id.tv_topic);
				holder.image = (ImageView) view.findViewById(R.id.iv);
				holder.timeText = (TextView) view.findViewById(R.id.tv_time);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) view.getTag();
			}
			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (BaseApplication.isThemeSkin) {
					holder.root.setBackgroundResource(R.color.transparent);
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.day_source));
					ViewCompat.setAlpha(holder.image, 1f);
				} else if (BaseApplication.isNightMode) {
					holder.root.setBackgroundResource(R.drawable.night_listview_item_backgroud);
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.night_source));
					ViewCompat.setAlpha(holder.image, 0.8f);
				} else {
					holder.root.setBackgroundResource(R.drawable.listview_item_backgroud);
					holder.timeText.setTextColor(activity.getResources().getColor(R.color.day_source));
					ViewCompat.setAlpha(holder.image, 1f);
				}
			}
			if (topNewsInfo == null)
				return view;
			String cachedIds = CacheUtil.getString(AppContext.getContext(), "news_ids_cache", "");
			String url = topNewsInfo.getNovelInfo().getLink();
			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (url != null && cachedIds != null && cachedIds.contains(url)) {
					if (BaseApplication.isThemeSkin) {
						holder.topic.setTextColor(0xBBFFFFFF);
					} else {
						if (BaseApplication.isNightMode) {
							holder.topic.setTextColor(activity.getResources().getColor(R.color.item_selected_night));
						} else {
							holder.topic.setTextColor(activity.getResources().getColor(R.color.item_selected));
						}
					}
				} else {
					if (BaseApplication.isThemeSkin)
						holder.topic.setTextColor(0xffffffff);
					else {
						if (BaseApplication.isNightMode) {
							holder.topic.setTextColor(activity.getResources().getColor(R.color.night_tv_topic));
						} else {
							holder.topic.setTextColor(activity.getResources().getColor(R.color.ss_comment_triple_section_bg_night));
						}
					}
				}
			}

			bindNovel(holder.topic, topNewsInfo);
			int tagType = getTagType(topNewsInfo);
			TextView timeTv = holder.timeText;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) timeTv.getLayoutParams();
			int topMargin = (int) activity.getResources().getDimensionPixelSize(R.dimen.padding_textscan_nomal) + 4;
			params.topMargin = topMargin;
			holder.timeText.setLayoutParams(params);
			holder.timeText.setTextSize(8);
			AppContext.setTagStyle(timeTv, tagType);

			String mImgUrl = topNewsInfo.getNovelInfo().getImgurl();
			if (fragment != null)
				ImageLoader.load(fragment, mImgUrl, holder.image);
			else
				ImageLoader.loadWithActivity(activity, mImgUrl, holder.image);
			view.setVisibility(View.VISIBLE);
			return view;
		}

		/**
		 * Builds one spanned text with book name, author plus category label, category and
		 * introduction. The author line is rewritten in novelInfo only if it does not already
		 * contain the author label, so rebinding does not prefix it twice. Spans follow the
		 * pieces; for a book name "B" the first span covers [0, 2). The category piece is
		 * clickable, which needs LinkMovementMethod.
		 */
		private void bindNovel(TextView textView, final TopNewsInfo topNewsInfo) {
			NovelInfo novelInfo = topNewsInfo.getNovelInfo();
			String author = activity.getResources().getString(R.string.auth) + ": ";
			String cate = activity.getResources().getString(R.string.cate) + ": ";
			if (!novelInfo.getAuthorname().contains(author)) {
				novelInfo.setAuthorname(author + novelInfo.getAuthorname() + "\n" + cate);
			}
			String text = novelInfo.getBookname() + "\n" + novelInfo.getAuthorname()
					+ novelInfo.getCategoryname() + "\n" + novelInfo.getIntrouction();
			SpannableString ss = new SpannableString(text);
			int bookNameSize = activity.getResources().getDimensionPixelSize(R.dimen.text_16);
			int bookInfoSize = activity.getResources().getDimensionPixelSize(R.dimen.text_12);
			setSpan(ss, null, 0, (novelInfo.getBookname() + "\n").length(), 0xff444444,
					bookNameSize);
			setSpan(ss, null, (novelInfo.getBookname() + "\n").length(), (novelInfo.getBookname()
							+ "\n" + novelInfo.getAuthorname()).length(),
					0xff999999, bookInfoSize);
			setSpan(ss,
					new NovelCategoryClickListener(this, novelInfo),
					(novelInfo.getBookname() + "\n" + novelInfo.getAuthorname()).length(),
					(novelInfo.getBookname() + "\n" + novelInfo.getAuthorname()
							+ novelInfo.getCategoryname() + "\n").length(),
					0, bookInfoSize);
			setSpan(
					ss,
					null,
					(novelInfo.getBookname() + "\n" + novelInfo.getAuthorname()
							+ novelInfo.getCategoryname() + "\n").length(), text.length(),
					0xff999999, bookInfoSize);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setClickable(true);
			textView.setText(ss);

			textView.setOnClickListener(new NovelTextClickListener(this, novelInfo));
		}

		/**
		 * Adds or removes the item in favorites, depending on the stored state, and logs event "3"
		 * or "4". The isFav flag is updated to the outcome, a toast is shown and the save icon is
		 * swapped to match.
		 */
		private void toggleFavorite(TopNewsInfo topNewsInfo, ImageView saveIcon) {
			FavoriteDao favoriteDao = new FavoriteDao(activity);
			favoriteDao.bindNews(topNewsInfo);
			favoriteDao.setHistoryMode(false);
			if (!favoriteDao.isFavorite(topNewsInfo.getTopic(), topNewsInfo.getUrl())) {
				StatUtil.onEvent("3", null);
				if (favoriteDao.addFavorite(topNewsInfo.getTopic())) {
					topNewsInfo.setFav(true);
					ToastUtil.showShort(activity, R.string.favor_success);
				} else {
					topNewsInfo.setFav(false);
					ToastUtil.showShort(activity, R.string.favor_failed);
				}
			} else {
				StatUtil.onEvent("4", null);
				favoriteDao.removeFavorite(topNewsInfo.getTopic(), topNewsInfo.getUrl());
				topNewsInfo.setFav(false);
				ToastUtil.showShort(activity, R.string.cancel_success);
			}
			if (topNewsInfo.isFav()) {
				saveIcon.setImageResource(R.drawable.video_saved_night);
			} else {
				saveIcon.setImageResource(R.drawable.video_save_day);
			}
		}

		static void dispatchToggleFavorite(NewsAdapter adapter, TopNewsInfo topNewsInfo, ImageView saveIcon) {
			adapter.toggleFavorite(topNewsInfo, saveIcon);
		}

		static void dispatchOpenApp(NewsAdapter adapter, String url, String pkg) {
			adapter.openApp(url, pkg);
		}

		/**
		 * Launches the app when pkg is installed. Otherwise a URL ending in ".apk" is downloaded
		 * on a new thread, and any other URL opens in the message package's IntegralActivity.
		 */
		private void openApp(final String url, final String pkg) {
			if (pkg != null && ApkUtil.isInstalled(activity, pkg)) {
				ApkUtil.launchApp((Context) activity, pkg);
			} else if (url.endsWith(".apk")) {
				new ApkDownloadThread(this, url).start();
			} else {
				Intent intent = new Intent(activity, com.oa.prirolin.message.IntegralActivity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
		}

		class ThreeImageHolder {
			public View root;
			public TextView topicView;
			public TextView sourceView;
			public TextView timeView;
			public ImageView image1;
			public ImageView image2;
			public ImageView image3;
		}

		/**
		 * Binds a three-image row. The images share the grid size, which is set once on inflate.
		 * All three are reloaded only when at least three miniimg entries exist. Unlike the other
		 * rows, the visited title color is applied even when the fragment is detached.
		 */
		private View getThreeImageView(View convertView, final TopNewsInfo topNewsInfo) {
			View view = convertView;
			ThreeImageHolder holder = null;
			if (view == null) {
				view = inflater.inflate(R.layout.layout_topnews3_item, null, false);
				holder = new ThreeImageHolder();
				holder.root = (LinearLayout) view.findViewById(R.id.ll_item);
				holder.topicView = (TextView) view.findViewById(R.id.tv_topic);
				holder.sourceView = (TextView) view.findViewById(R.id.tv_source);
				holder.timeView = (TextView) view.findViewById(R.id.tv_time);
				holder.image1 = (ImageView) view.findViewById(R.id.iv1);
				holder.image2 = (ImageView) view.findViewById(R.id.iv2);
				holder.image3 = (ImageView) view.findViewById(R.id.iv3);
				ViewGroup.LayoutParams params = holder.image1.getLayoutParams();
				params.width = gridItemWidth;
				params.height = gridItemHeight;
				holder.image1.setLayoutParams(params);
				params = holder.image2.getLayoutParams();
				params.width = gridItemWidth;
				params.height = gridItemHeight;
				holder.image2.setLayoutParams(params);
				params = holder.image3.getLayoutParams();
				params.width = gridItemWidth;
				params.height = gridItemHeight;
				holder.image3.setLayoutParams(params);
				view.setTag(holder);
			} else {
				holder = (ThreeImageHolder) view.getTag();
			}
			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (BaseApplication.isThemeSkin) {
					holder.root.setBackgroundResource(R.color.transparent);
					holder.sourceView.setTextColor(activity.getResources().getColor(R.color.day_source));
					holder.timeView.setTextColor(activity.getResources().getColor(R.color.day_source));
					ViewCompat.setAlpha(holder.image1, 1f);
					ViewCompat.setAlpha(holder.image2, 1f);
					ViewCompat.setAlpha(holder.image3, 1f);
				} else if (BaseApplication.isNightMode) {
					holder.root.setBackgroundResource(R.drawable.night_listview_item_backgroud);
					holder.sourceView.setTextColor(activity.getResources().getColor(R.color.night_source));
					holder.timeView.setTextColor(activity.getResources().getColor(R.color.night_source));
					ViewCompat.setAlpha(holder.image1, 0.8f);
					ViewCompat.setAlpha(holder.image2, 0.8f);
					ViewCompat.setAlpha(holder.image3, 0.8f);
				} else {
					holder.root.setBackgroundResource(R.drawable.listview_item_backgroud);
					holder.sourceView.setTextColor(activity.getResources().getColor(R.color.day_source));
					holder.timeView.setTextColor(activity.getResources().getColor(R.color.day_source));
					ViewCompat.setAlpha(holder.image1, 1f);
					ViewCompat.setAlpha(holder.image2, 1f);
					ViewCompat.setAlpha(holder.image3, 1f);
				}
			}
			String cachedIds = CacheUtil.getString(AppContext.getContext(), "news_ids_cache", "");
			String url = topNewsInfo.getUrl();
			if (url != null && cachedIds != null && cachedIds.contains(url)) {
				if (BaseApplication.isThemeSkin) {
					holder.topicView.setTextColor(0xBBFFFFFF);
				} else {
					if (BaseApplication.isNightMode) {
						holder.topicView.setTextColor(activity.getResources().getColor(R.color.item_selected_night));
					} else {
						holder.topicView.setTextColor(activity.getResources().getColor(R.color.item_selected));
					}
				}
			} else {
				if (BaseApplication.isThemeSkin)
					holder.topicView.setTextColor(0xffffffff);
				else {
					if (BaseApplication.isNightMode) {
						holder.topicView.setTextColor(activity.getResources().getColor(R.color.night_tv_topic));
					} else {
						holder.topicView.setTextColor(activity.getResources().getColor(R.color.ss_comment_triple_section_bg_night));
					}
				}
			}
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			if (topNewsInfo != null) {
				holder.topicView.setTextSize(textSize);
				holder.topicView.setText(topNewsInfo.getTopic());
				holder.sourceView.setText(topNewsInfo.getSource());
				int tagType = getTagType(topNewsInfo);
				if (tagType == -1) {
					String mTimeFormat = null;
					if (fragment != null && (fragment instanceof SubscribeNewsFragment))
						mTimeFormat = AppContext.formatTimestamp(TextTool.toLong(topNewsInfo.getTs()));
					else
						mTimeFormat = AppContext.formatDate(topNewsInfo.getDate());
					TextView timeTv = holder.timeView;
					holder.timeView.setTextSize(dateTextSize);
					timeTv.setText(mTimeFormat);
					timeTv.setBackgroundColor(0);
					if (fragment == null || (fragment != null && fragment.isAdded())) {
						if (BaseApplication.isNightMode) {
							timeTv.setTextColor(activity.getResources().getColor(R.color.night_source));
						} else {
							timeTv.setTextColor(activity.getResources().getColor(R.color.day_source));
						}
					}

				} else {
					TextView timeTv = holder.timeView;
					holder.timeView.setTextSize(8);
					AppContext.setTagStyle(timeTv, tagType);
				}
				if (topNewsInfo.getMiniimg().size() >= 3) {
					if (fragment != null) {
						ImageLoader.load(fragment, topNewsInfo.getMiniimg().get(0).getSrc(),
								holder.image1);
						ImageLoader.load(fragment, topNewsInfo.getMiniimg().get(1).getSrc(),
								holder.image2);
						ImageLoader.load(fragment, topNewsInfo.getMiniimg().get(2).getSrc(),
								holder.image3);
					} else {
						ImageLoader.loadWithActivity(activity, topNewsInfo.getMiniimg().get(0).getSrc(),
								holder.image1);
						ImageLoader.loadWithActivity(activity, topNewsInfo.getMiniimg().get(1).getSrc(),
								holder.image2);
						ImageLoader.loadWithActivity(activity, topNewsInfo.getMiniimg().get(2).getSrc(),
								holder.image3);
					}
				}
				view.setVisibility(View.VISIBLE);
			}
			return view;
		}

		class AppListHolder {
			public View root;
			public View item1;
			public View item2;
			public View item3;
			public View item4;
			public ImageView icon1;
			public ImageView icon2;
			public ImageView icon3;
			public ImageView icon4;
			public TextView topic1;
			public TextView topic2;
			public TextView topic3;
			public TextView topic4;
			public TextView download1;
			public TextView download2;
			public TextView download3;
			public TextView download4;
		}

		/**
		 * Binds up to four app slots from getWebSiteInfos. Each slot is shown when an entry exists
		 * and hidden when it does not. Example: two entries leave items 1 and 2 visible and items
		 * 3 and 4 gone. Item 1 is only ever made visible here, never hidden.
		 */
		private View getAppListView(View convertView, final TopNewsInfo topNewsInfo) {
			View view = convertView;
			AppListHolder holder = null;
			if (view == null) {
				view = inflater.inflate(R.layout.layout_applistl_item, null, false);
				holder = new AppListHolder();
				holder.root = view;
				holder.item1 = view.findViewById(R.id.layout_1);
				holder.item2 = view.findViewById(R.id.layout_2);
				holder.item3 = view.findViewById(R.id.layout_3);
				holder.item4 = view.findViewById(R.id.layout_4);

				holder.icon1 = (ImageView) holder.item1.findViewById(R.id.iv);
				holder.icon2 = (ImageView) holder.item2.findViewById(R.id.iv);
				holder.icon3 = (ImageView) holder.item3.findViewById(R.id.iv);
				holder.icon4 = (ImageView) holder.item4.findViewById(R.id.iv);

				holder.download1 = (TextView) holder.item1.findViewById(R.id.tv_download);
				holder.download2 = (TextView) holder.item2.findViewById(R.id.tv_download);
				holder.download3 = (TextView) holder.item3.findViewById(R.id.tv_download);
				holder.download4 = (TextView) holder.item4.findViewById(R.id.tv_download);

				holder.topic1 = (TextView) holder.item1.findViewById(R.id.tv_topic);
				holder.topic2 = (TextView) holder.item2.findViewById(R.id.tv_topic);
				holder.topic3 = (TextView) holder.item3.findViewById(R.id.tv_topic);
				holder.topic4 = (TextView) holder.item4.findViewById(R.id.tv_topic);

				view.setTag(holder);
			} else {
				holder = (AppListHolder) view.getTag();
			}
			if (topNewsInfo == null || holder == null)
				return view;
			List<WebsiteInfo> webSiteInfos = topNewsInfo.getWebSiteInfos();
			if (webSiteInfos != null && webSiteInfos.size() > 0) {
				holder.item1.setVisibility(View.VISIBLE);
				bindWebsite(holder.icon1, holder.topic1, holder.download1, webSiteInfos.get(0));
			}
			if (webSiteInfos != null && webSiteInfos.size() > 1) {
				holder.item2.setVisibility(View.VISIBLE);
				bindWebsite(holder.icon2, holder.topic2, holder.download2, webSiteInfos.get(1));
			} else {
				holder.item2.setVisibility(View.GONE);
				holder.item3.setVisibility(View.GONE);
				holder.item4.setVisibility(View.GONE);
			}
			if (webSiteInfos != null && webSiteInfos.size() > 2) {
				holder.item3.setVisibility(View.VISIBLE);
				bindWebsite(holder.icon3, holder.topic3, holder.download3, webSiteInfos.get(2));
			} else {
				holder.item3.setVisibility(View.GONE);
				holder.item4.setVisibility(View.GONE);
			}
			if (webSiteInfos != null && webSiteInfos.size() > 3) {
				holder.item4.setVisibility(View.VISIBLE);
				bindWebsite(holder.icon4, holder.topic4, holder.download4, webSiteInfos.get(3));
			} else {
				holder.item4.setVisibility(View.GONE);
			}
			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (BaseApplication.isThemeSkin) {
					holder.root.setBackgroundResource(R.color.transparent);
				} else {
					if (BaseApplication.isNightMode) {
						holder.root.setBackgroundResource(R.drawable.night_listview_item_backgroud);
					} else {
						holder.root.setBackgroundResource(R.drawable.listview_item_backgroud);
					}
				}
			}
			view.setVisibility(View.VISIBLE);
			return view;
		}

		/**
		 * Uses the first website entry: title in large dark text, then download count, size and
		 * tips in small grey text. The button reads download for status 0, run for 1 and install
		 * for any other value.
		 */
		private View getAppDetailView(View convertView, final TopNewsInfo topNewsInfo) {
			View view = convertView;
			ItemHolder holder = null;
			if (view == null) {
				view = inflater.inflate(R.layout.layout_appdetail_item, null, false);
				holder = new ItemHolder();
				holder.root = view;
				holder.topic = (TextView) view.findViewById(R.id.tv_topic);
				holder.subText = (TextView) view.findViewById(R.id.tv_download);
				holder.image = (ImageView) view.findViewById(R.id.iv);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) view.getTag();
			}
			if (topNewsInfo == null || holder == null)
				return view;
			final WebsiteInfo websiteInfo = topNewsInfo.getWebSiteInfos().get(0);
			holder.subText.setOnClickListener(new AppDetailDownloadListener(this, websiteInfo));
			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (BaseApplication.isThemeSkin) {
					holder.root.setBackgroundResource(R.color.transparent);
					ViewCompat.setAlpha(holder.image, 1f);
				} else if (BaseApplication.isNightMode) {
					holder.root.setBackgroundResource(R.drawable.night_listview_item_backgroud);
					ViewCompat.setAlpha(holder.image, 0.8f);
				} else {
					holder.root.setBackgroundResource(R.drawable.listview_item_backgroud);
					ViewCompat.setAlpha(holder.image, 1f);
				}
			}
			holder.topic.setText(websiteInfo.getTitle() + "\n" + websiteInfo.getDowncount() + "   "
					+ websiteInfo.getSize() + "\n" + websiteInfo.getTips());
			String text = websiteInfo.getTitle() + "\n" + websiteInfo.getDowncount() + "   "
					+ websiteInfo.getSize() + "\n" + websiteInfo.getTips();
			SpannableString ss = new SpannableString(text);
			int bookInfoSize = activity.getResources().getDimensionPixelSize(R.dimen.text_12);
			int bookNameSize = activity.getResources().getDimensionPixelSize(R.dimen.text_16);
			setSpan(ss, null, 0, (websiteInfo.getTitle() + "\n").length(), 0xff444444,
					bookNameSize);
			setSpan(ss, null, (websiteInfo.getTitle() + "\n").length(), text.length(), 0xff999999,
					bookInfoSize);
			holder.topic.setText(ss);
			if (websiteInfo.getInstallStatus() == 0) {
				holder.subText.setText(R.string.comm_download);
			} else if (websiteInfo.getInstallStatus() == 1) {
				holder.subText.setText(R.string.com_install_run);
			} else {
				holder.subText.setText(R.string.com_install);
			}
			String url2 = websiteInfo.getImageUrl();
			if (fragment != null)
				ImageLoader.load(fragment, url2, holder.image);
			else
				ImageLoader.loadWithActivity(activity, url2, holder.image);
			view.setVisibility(View.VISIBLE);
			return view;
		}

		/**
		 * Binds one app slot and gives the button, icon and title their own listeners, rebound on
		 * every call.
		 */
		private void bindWebsite(ImageView icon, TextView topic, TextView downloadText,
								 final WebsiteInfo websiteInfo) {
			if (fragment != null)
				ImageLoader.load(fragment, websiteInfo.getImageUrl(), icon);
			else {
				ImageLoader.loadWithActivity(activity, websiteInfo.getImageUrl(), icon);
			}
			topic.setText(websiteInfo.getTitle());
			if (websiteInfo.getInstallStatus() == 0) {
				downloadText.setText(R.string.comm_download);
			} else if (websiteInfo.getInstallStatus() == 1) {
				downloadText.setText(R.string.com_install_run);
			} else {
				downloadText.setText(R.string.com_install);
			}
			topic.setTextSize(textSize);
			downloadText.setOnClickListener(new AppDownloadClickListener(this, websiteInfo));
			icon.setOnClickListener(new AppIconClickListener(this, websiteInfo));
			topic.setOnClickListener(new AppTitleClickListener(this, websiteInfo));
		}

		/**
		 * Builds a centered banner image in code, padded on all sides by half the screen margin;
		 * for example, (1080 - 1017) / 2 = 31 px. The image comes from the first website entry's
		 * banner URL and is skipped when empty.
		 */
		private View getBannerView(View convertView, final TopNewsInfo topNewsInfo) {
			View view = convertView;
			ItemHolder holder = null;
			if (view == null) {
				LinearLayout layout = new LinearLayout(activity);
				holder = new ItemHolder();
				holder.image = new ImageView(activity);
				layout.addView(holder.image);
				int padding = (BaseApplication.screenWidth - bannerWidth) / 2;
				layout.setPadding(padding, padding, padding, padding);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						bannerWidth, bannerHeight);
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
				holder.image.setLayoutParams(layoutParams);
				holder.root = view;
				layout.setTag(holder);
				view = layout;
			} else {
				holder = (ItemHolder) view.getTag();
			}
			String url2 = topNewsInfo.getWebSiteInfos().get(0).getBanner();
			if (!TextUtils.isEmpty(url2)) {
				if (fragment != null)
					ImageLoader.load(fragment, url2, holder.image);
				else
					ImageLoader.loadWithActivity(activity, url2, holder.image);
			}

			return view;
		}

		/**
		 * The divider row is built once per view with fixed HTML text, whose highlighted part is
		 * the refresh link, and a click listener. Short lines a quarter of the banner width are
		 * drawn on both sides. Only its background follows the theme on each bind.
		 */
		private View getRefreshView(View convertView, final TopNewsInfo topNewsInfo) {
			View view = convertView;
			if (view == null) {
				FontedTextView text = new FontedTextView(activity);
				view = text;
				text.setPadding(30, 15, 30, 15);
				if (BaseApplication.isNightMode) {
					text.setBackgroundResource(R.color.beauty_item_bg_night);
				} else {
					text.setBackgroundResource(R.color.divider_click_refresh_bg);
				}
				text.setTextColor(0xff999999);
				text.setText(Html.fromHtml("刚刚看到这儿，<font color=#00b1fe>点击刷新</font>"));
				text.setGravity(Gravity.CENTER);
				text.setOnClickListener(new DividerRefreshListener(this));
				text.setTextSize(12);
				Drawable nav_up = activity.getResources().getDrawable(R.drawable.hot_right_line_backgroud);
				nav_up.setBounds(0, 0, bannerWidth / 4, 1);
				text.setCompoundDrawables(nav_up, null, nav_up, null);
				text.setCompoundDrawablePadding(10);
			}
			if (fragment == null || (fragment != null && fragment.isAdded())) {
				if (BaseApplication.isThemeSkin) {
					view.setBackgroundResource(R.color.transparent);
				} else if (BaseApplication.isNightMode) {
					view.setBackgroundResource(R.drawable.night_listview_item_backgroud);
				} else {
					view.setBackgroundResource(R.drawable.listview_item_backgroud);
				}
			}
			return view;
		}

		/**
		 * Checks the flags in a fixed priority. For example, an item marked both hot and video
		 * gets 1. -1 means the row shows a date instead of a label.
		 */
		public int getTagType(TopNewsInfo data) {
			if (data.isTuiguang()) {
				return 0;
			}
			if (data.isJian()) {
				return 5;
			}
			if (data.isRe()) {
				return 1;
			}
			if (data.isVedio()) {
				return 2;
			}
			if (data.isZhuanti()) {
				return 3;
			}
			if (data.isNuan()) {
				return 6;
			}
			if (data.isTu()) {
				return 4;
			}
			if (data.isNovel()) {
				return 7;
			}
			return -1;
		}

		/**
		 * Starts the next page when the row five from the end is drawn, but only in the none or
		 * error load state. Example: 30 items plus the footer give a count of 31, so the trigger
		 * is at position 26. It then hands off to the builder for the row type.
		 */
		public View createView(int position, View convertView, ViewGroup parent, Object extra) {
			if (getCount() - position == 5 && (loadMode == modeError || loadMode == modeNone)
					&& fragment != null) {
				fragment.loadMore();
			}
			if (Math.abs(position - lastPos) > 8) {
				lastPos = 0;
			}
			TopNewsInfo item = (TopNewsInfo) getItem(position);
			int itemViewType = getItemViewType(position);
			if (itemViewType == BaseFragment.ITEMTYPE_BANNER) {
				convertView = getBannerView(convertView, item);
			} else if (itemViewType == BaseFragment.ITEMTYPE_TOPNEWS) {
				convertView = getTopNewsView(convertView, item);
			} else if (itemViewType == BaseFragment.ITEMTYPE_ICON_1) {
				convertView = getIconView(convertView, item);
			} else if (itemViewType == BaseFragment.ITEMTYPE_ICON_3) {
				convertView = getThreeImageView(convertView, item);
			} else if (itemViewType == BaseFragment.LAST_ONE && fragment != null) {
				convertView = getLoadMoreView(position);
			} else if (itemViewType == BaseFragment.ITEMTYPE_REFRESH) {
				convertView = getRefreshView(convertView, item);
			} else if (itemViewType == BaseFragment.ITEMTYPE_VEDIONEWS) {
				convertView = getVideoView(convertView, item, position);
			} else if (itemViewType == BaseFragment.ITEMTYPE_NOVEL) {
				convertView = getNovelView(convertView, item);
			} else if (itemViewType == BaseFragment.ITEMTYPE_APPDETAIL) {
				convertView = getAppDetailView(convertView, item);
			} else if (itemViewType == BaseFragment.ITEMTYPE_APPLIST) {
				convertView = getAppListView(convertView, item);
			}
			return convertView;
		}

		@Override
		public int getCount() {

			// The extra row is the load-more footer; it is only added when there is a fragment and
			// at least one item.
			if (fragment != null && items.size() > 0)
				return items.size() + 1;
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for the footer position, which has no item behind it.
			if (position < 0 || position >= items.size())
				return null;
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The home list always uses 16; other lists read the saved text size with 16 as the
		 * default.
		 */
		private void updateTextSize() {
			if (fragment == null || fragment.isHome())
				textSize = 16;
			else
				textSize = PrefsHelper.getInt(AppContext.getContext(), "text_size", 16);
		}

		@Override
		public void notifyDataSetChanged() {
			updateTextSize();
			super.notifyDataSetChanged();
		}

		/**
		 * Every row type constant, LAST_ONE included, must be below 11, or the ListView recycler
		 * rejects it.
		 */
		@Override
		public int getViewTypeCount() {
			return 11;
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public View getView(int position, View convertView, ViewGroup parent) {
			return createView(position, convertView, parent, null);
		}

		/**
		 * The footer is decided first. Next come special rows marked by type strings, then the
		 * video, large-picture and small-image rules. Example: a row with two miniimg entries
		 * gives ITEMTYPE_ICON_1, four entries give ITEMTYPE_ICON_3, and zero entries also give
		 * ITEMTYPE_ICON_1.
		 */
		@Override
		public int getItemViewType(int position) {
			if (fragment != null && getCount() - 1 == position) {
				return LAST_ONE;
			}
			TopNewsInfo item = (TopNewsInfo) getItem(position);
			if ("appdetail_flag".equals(item.getType())) {
				return ITEMTYPE_APPDETAIL;
			} else if ("applist_flag".equals(item.getType())) {
				return ITEMTYPE_APPLIST;
			} else if ("banner_flag".equals(item.getType())) {
				return ITEMTYPE_BANNER;
			} else if ("divider_flag".equals(item.getType())) {
				return ITEMTYPE_REFRESH;
			} else if ("novel_flag".equals(item.getType())) {
				return ITEMTYPE_NOVEL;
			}
			else return item.getVideonews() == 1 ? ITEMTYPE_VEDIONEWS : item.getIspicnews() == 1 && item.getLbimg() != null && item.getLbimg().size() > 0 ? ITEMTYPE_TOPNEWS : items.get(position).getMiniimg_size() < 3 && items.get(position).getMiniimg_size() > 0 ? ITEMTYPE_ICON_1 : items.get(position).getMiniimg_size() >= 3 ? ITEMTYPE_ICON_3 : ITEMTYPE_ICON_1;
		}

		public List<TopNewsInfo> getItems() {
			return items;
		}

		/**
		 * Records the URL in the comma-joined opened list and posts a redraw 300 ms later so the
		 * title color changes. It then opens the detail activity with the item, version, index,
		 * IMEI and channel type. The fragment's type is preferred over the item's own type.
		 */
		public void openNewsDetail(int i, TopNewsInfo topNewsInfo) {

			String cachedIds = CacheUtil.getString(AppContext.getContext(), "news_ids_cache", "");
			String url = topNewsInfo.getUrl();

			if (TextUtils.isEmpty(cachedIds)) {
				CacheUtil.putString(AppContext.getContext(), "news_ids_cache", url);
			} else if (url != null && !cachedIds.contains(url)) {
				String newIds = cachedIds + "," + url;
				CacheUtil.putString(AppContext.getContext(), "news_ids_cache", newIds);
			}
			AppContext.getMainHandler().postDelayed(new NotifyListRunnable(this), 300);
			Intent newIntent = new Intent(AppContext.getContext(), NewsDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("ver", AppUtils.getVersionName(activity));
			bundle.putString("idx", String.valueOf(i));
			bundle.putString("imei", BaseApplication.imei);
			bundle.putString("url", topNewsInfo.getUrl());
			bundle.putString("topic", topNewsInfo.getTopic());
			bundle.putString("date", topNewsInfo.getDate());
			if (fragment != null)
				bundle.putString("type", fragment.type);
			else
				bundle.putString("type", topNewsInfo.getType());
			bundle.putString("recommendtype", topNewsInfo.getRecommendtype());
			if (topNewsInfo.getMiniimg().size() > 0) {
				bundle.putString("imageurl", topNewsInfo.getMiniimg().get(0).getSrc());
			}
			bundle.putSerializable("info", topNewsInfo);
			newIntent.putExtra("topnewsinfo", bundle);
			FavoriteDao favoriteDao = new FavoriteDao(activity);
			favoriteDao.bindNews(topNewsInfo);
			if (activity instanceof MainActivity) {
				((MainActivity) activity).setDetailIntent(newIntent);
			}
			activity.startActivity(newIntent);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}

		/**
		 * Keeps the caller's list by reference; the fragment passes its live newsList.
		 */
		public void setItems(List<TopNewsInfo> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		/**
		 * Inflates a new footer on every call with no recycling, and the fields point at the
		 * newest one so refreshLoadMore updates it. Rebinding the same position hides the progress
		 * container.
		 */
		private View getLoadMoreView(final int position) {
			View convertView = inflater.inflate(R.layout.load_more, null, false);
			loadMoreErrorView = (TextView) convertView.findViewById(R.id.load_more_error_tv);
			loadMoreContainer = (LinearLayout) convertView.findViewById(R.id.ll_load_more);
			loadMoreErrorView.setOnClickListener(new LoadMoreRetryListener(this));
			if (lastPos != position) {
				lastPos = position;
				loadMoreLayout = (LinearLayout) convertView.findViewById(R.id.ll_loadmore);
			} else {
				loadMoreContainer.setVisibility(View.GONE);
			}
			refreshLoadMore();
			return convertView;
		}

		/**
		 * Shows the footer for the current load state: progress in modeNone, nothing in modeEnd
		 * (with a toast once no data is left) and the retry text in modeError. In modeError it
		 * also queues the network error message pair on the fragment's handler.
		 */
		@SuppressLint("ResourceAsColor")
		public void refreshLoadMore() {
			if (fragment != null) {
				String mode = PrefsHelper.getString(AppContext.getContext(), "mode", (String) null);

				if (loadMoreLayout != null) {
					if ("night".equals(mode)) {
						AppContext.setBackgroundColorRes(loadMoreLayout, R.color.night_refresh_header_background);
					} else {
						AppContext.setBackgroundColorRes(loadMoreLayout, R.color.day_refresh_header_background);
					}
				}
				try {
					if (loadMoreContainer != null && loadMode == modeNone) {
						loadMoreContainer.setVisibility(View.VISIBLE);
						loadMoreErrorView.setVisibility(View.GONE);
					}
					if (loadMoreContainer != null && loadMode == modeEnd) {
						loadMoreContainer.setVisibility(View.GONE);
						loadMoreErrorView.setVisibility(View.GONE);
						if ("no_more".equals(BaseApplication.loadMoreState)
								&& (fragment == null || (fragment != null && fragment.isAdded()))) {
							AppContext.showToast(activity, activity.getString(R.string.no_more_data));
						}
					}
					if (loadMode == modeError) {
						if (loadMoreContainer != null) {
							loadMoreContainer.setVisibility(View.GONE);
							loadMoreErrorView.setVisibility(View.VISIBLE);
						}

						if (fragment != null) {
							fragment.notifyHandler.removeMessages(1);
							Message notifyMsg = fragment.notifyHandler.obtainMessage();
							notifyMsg.what = 0;
							notifyMsg.obj = AppContext.getContext().getString(R.string.net_error);
							fragment.notifyHandler.sendMessage(notifyMsg);
							fragment.notifyHandler.sendEmptyMessageDelayed(1, 1700);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Taps on the footer or a negative position are ignored. Ad rows go to the ad manager,
		 * novel rows open their link, and banner or app detail rows go through openApp. Ordinary
		 * news row types open the detail page.
		 */
		public void onItemClick(int viewType, int position, List<TopNewsInfo> list, View view) {
			if (position >= 0 && viewType != BaseFragment.LAST_ONE) {
				TopNewsInfo topNewsInfo = list.get(position);
				if (topNewsInfo.getType() != null && topNewsInfo.getType().equals("baidu_flag")) {
					BaiduAdManager.getInstance(activity).onAdClick(view, topNewsInfo);
				} else if (topNewsInfo.getType() != null && topNewsInfo.getType().equals("novel_flag")) {
					Intent intent = new Intent(activity, com.oa.prirolin.message.IntegralActivity.class);
					intent.putExtra("url", topNewsInfo.getNovelInfo().getLink());
					activity.startActivity(intent);
				} else if (topNewsInfo.getType() != null && (topNewsInfo.getType().equals("banner_flag") || topNewsInfo.getType().equals("appdetail_flag"))) {
					final WebsiteInfo websiteInfo = topNewsInfo.getWebSiteInfos().get(0);
					openApp(websiteInfo.getDetail(), websiteInfo.getPkg());
				} else if (viewType == BaseFragment.ITEMTYPE_ICON_3 || viewType == BaseFragment.ITEMTYPE_ICON_1
						|| viewType == BaseFragment.ITEMTYPE_TOPNEWS || viewType == BaseFragment.ITEMTYPE_VEDIONEWS) {
					openNewsDetail(position, topNewsInfo);
				}
			}
		}

		/**
		 * Linked ranges get a click span and a no-underline color span; other ranges get the plain
		 * color. Every range also gets an absolute size.
		 */
		private void setSpan(SpannableString ss, View.OnClickListener listener, int i, int length,
							 int color, int size) {
			if (listener != null) {
				ss.setSpan(new LinkSpan(listener), i, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new NoUnderlineSpan(activity.getResources().getColor(
						R.color.bg_titlebar)), i, length,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				ss.setSpan(new ForegroundColorSpan(color), i, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			ss.setSpan(new AbsoluteSizeSpan(size), i, length,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
	}

	/**
	 * Does nothing unless the adapter reports a playing video; then the position and flag are
	 * reset and every player is released.
	 */
	@Override
	public void stopVideo() {
		if (newsAdapter != null && newsAdapter.isPlaying) {
			newsAdapter.playingPosition = -1;
			newsAdapter.isPlaying = false;
			JCVideoPlayer.releaseAllVideos();
		}
	}

	/**
	 * Returns the live list, not a copy; callers change the same list the adapter draws.
	 */
	public List<TopNewsInfo> getNewsList() {
		return newsList;
	}
}
