/*
 * Serves as both the adapter and the page-change listener of the main pager, so one object decides
 * which views exist and reacts when one is selected. The pages list always starts with the home
 * and news views. rebuildPages appends the current window's web panel, and getItemPosition lets
 * notifyDataSetChanged drop a panel that was removed. Window switches arrive as EventBus strings
 * and go through showWindow, which orders the pager moves around the rebuild. The static
 * isAnimating flag holds back page opening and the news-mode exit while a transition runs. destroy
 * must run to undo the receiver and EventBus registration made in the constructor.
 */
package com.oa.prirolin.activity.task;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.CoinTaskApi;
import com.oa.prirolin.entity.MessageEvent;
import com.oa.prirolin.account.NotificationHelper;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.domain.WindowInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.ui.widget.CustomFrameLayout;
import com.oa.prirolin.ui.widget.RuleViewPager;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ScreenshotHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.view.HomePartHolder;
import com.oa.prirolin.view.QuickNavigationView;
import com.oa.prirolin.view.ScrollWebView;
import com.oa.prirolin.view.WebViewPanel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds the pages of the main screen and switches between them. The pager holds the home page
 * (header, quick navigation and hot sites), the news page and, once a page was opened, the web
 * page of the current window. Each window of MainActivity.windowList keeps its own web page.
 */
public class MainPageController extends PagerAdapter
        implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * These are indices into pages and pager positions; PAGE_WEB also serves as the size cut-off
     * in rebuildPages and as the offscreen page limit.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_NEWS = 1;
    public static final int PAGE_WEB = 2;

    /**
     * Set while a page transition runs; pages are not switched again until it ends.
     */
    static boolean isAnimating = false;

    final MainActivity activity;
    final Handler handler = UiThreadRunner.getHandler();
    final RuleViewPager viewPager;
    /**
     * The pager's views in order. Indices 0 and 1 are fixed for the controller's lifetime, and
     * only the entry at PAGE_WEB is dropped or replaced.
     */
    private final List<View> pages = new ArrayList<>();
    private final ActionReceiver actionReceiver;

    /**
     * True while the news page shows; the back and forward buttons of the bottom bar then work as
     * its "头条" and "视频" tabs.
     */
    public boolean isNewsMode = false;
    /**
     * Set by exitNewsMode when the return to the home page starts.
     */
    boolean isLocked = false;
    /**
     * Cleared when the news page takes over in enterNewsMode.
     */
    boolean isHomeVisible = true;

    // home page
    private final View homeView;
    final HomeHeader homePart;
    private final QuickNavigationView quickNavigation;
    private final HomePartHolder hotSites;
    final View greyBg;
    final View searchLayout;
    private final View topView;
    private final View hotSearchView;
    final ImageView floorImage;
    final TextView floorText;
    final ShimmerController shimmerController;
    final ChestView chestView;
    final RedPkgFloatManager redPkgFloatManager;
    /**
     * Replaced rather than reused on each news transition. The old animator's listeners are
     * removed first, so its callbacks cannot touch the new state.
     */
    ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);

    // news page
    final NewsPage newsFragment;
    final CustomFrameLayout sdkLayout;

    // Targets of the news transition (see ElevationUpdateListener), and the floor image's rest.
    float sdkTranslationEnd;
    float sdkBaseX;
    float sdkBaseY;
    float viewBaseX;
    float viewBaseY;
    float sdkTopTranslation;
    float searchCollapseY;
    float leftTranslation;

    /**
     * The current window's web panel, or null while the window has none; showWindow and
     * openNewWebPage keep it equal to currentWindow.webViewPage.
     */
    private WebViewPanel currentPage;
    /**
     * A default home window until showWindow replaces it with one from a window event.
     */
    private WindowInfo currentWindow;
    private WebsiteInfo floatAd;
    private WebsiteInfo bannerAd;
    /**
     * Quick-navigation sites from the last parsed XML. loadWebsiteData reads this same list when
     * no account list applies.
     */
    private final List<WebsiteInfo> configWebsites = new ArrayList<>();

    /**
     * Builds the home page parts, then the news page, then the pager, which it attaches to the
     * activity root. It registers for broadcasts and EventBus only after every field is set,
     * because EventBus delivers matching sticky events during register, and the String handler
     * uses chestView and the pager.
     */
    public MainPageController(MainActivity activity) {
        this.activity = activity;

        homeView = LayoutInflater.from(activity).inflate(R.layout.page_home, null);
        homePart = new HomeHeader(this, homeView);
        quickNavigation = new QuickNavigationView(activity);
        ((ViewGroup) homeView.findViewById(R.id.fl_quick_navigation)).addView(quickNavigation.getRootView());
        hotSites = new HomePartHolder(activity);
        hotSites.setItemClickListener(this);
        ((ViewGroup) homeView.findViewById(R.id.fl_hot_sites)).addView(hotSites.getView());
        greyBg = homeView.findViewById(R.id.v_grey_bg);
        searchLayout = homeView.findViewById(R.id.rl_search_top);
        topView = homeView.findViewById(R.id.v_top);
        hotSearchView = homeView.findViewById(R.id.v_hot_search);
        floorImage = (ImageView) homeView.findViewById(R.id.iv_floor);
        floorText = (TextView) homeView.findViewById(R.id.tv_floor);
        floorImage.setOnClickListener(this);
        // Read straight after inflation, so this is the translation from the layout, before any
        // animation moves the image.
        leftTranslation = floorImage.getTranslationY();
        shimmerController = new ShimmerController(homePart.getSearchEdit());
        chestView = new ChestView(activity, new ChestView.Callback() {
            @Override
            public void onChestUnavailable() {
                chestView.getView().setVisibility(View.GONE);
            }
        }, new DialogDismissCallback(this));
        ((ViewGroup) homeView.findViewById(R.id.fl_chest)).addView(chestView.getView());
        // Loads with false here; login and logout events reload with true.
        chestView.load(false);
        redPkgFloatManager = new RedPkgFloatManager(activity, (ViewGroup) homeView);
        refreshSearchText();

        newsFragment = new NewsPage(activity);
        sdkLayout = newsFragment.getRootView();

        pages.add(homeView);
        pages.add(sdkLayout);

        currentWindow = new WindowInfo();
        currentWindow.isSelected = true;
        currentWindow.position = PAGE_HOME;

        viewPager = new RuleViewPager(activity);
        // All pages stay attached, so the pager's last child is its last page (MainActivity.onPageRefresh).
        viewPager.setOffscreenPageLimit(PAGE_WEB);
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.magin_bottom_height);
        // Index 0 keeps the pager under the bottom bar and the menu.
        activity.getRootView().addView(viewPager, 0, params);

        actionReceiver = new ActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        // ActionReceiver gets these three actions until destroy unregisters it.
        filter.addAction("com.dftt.CLOSEMENU");
        filter.addAction("com.dftt.save_url_to_home_icon");
        filter.addAction("com.dftt.WEATHER");
        activity.registerReceiver(actionReceiver, filter);
        EventBus.getDefault().register(this);

        activity.ensureFilterView();
        // With true, an empty site list is not pushed to the quick navigation while the activity
        // already holds website XML.
        loadWebsiteData(true);
        // The home page shows first, so the shimmer starts at once.
        updateShimmer(true);
        activity.checkUpdate();
        // A link the activity kept while starting (MainActivity.pendingUrl) is opened once the
        // start-up steps after this constructor are done.
        handler.post(new Runnable() {
            @Override
            public void run() {
                openPendingUrl();
            }
        });
    }

    // ------------------------------------------------------------------ pages

    @Override
    public int getCount() {
        // Two before any web page exists, three after.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page may still sit in a container from an earlier call. addView throws for a view that
        // already has a parent, so the page is detached first.
        View page = pages.get(position);
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A view no longer in pages, such as an old web panel, gets POSITION_NONE, so
        // notifyDataSetChanged makes the pager destroy it; every other view keeps its index.
        int index = pages.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    /**
     * The web page of the current window, if it has one, is the third page.
     */
    private void rebuildPages() {
        // Removes everything from index 2 on and keeps the home and news views.
        while (pages.size() > PAGE_WEB) {
            pages.remove(pages.size() - 1);
        }
        if (currentPage != null) {
            pages.add(currentPage.getContentView());
        }
        notifyDataSetChanged();
    }

    public RuleViewPager getViewPager() {
        return viewPager;
    }

    public RuleViewPager getPager() {
        return viewPager;
    }

    public WebViewPanel getCurrentPage() {
        return currentPage;
    }

    public ScrollWebView getCurrentWebView() {
        return currentPage == null ? null : currentPage.getWebView();
    }

    public ScrollWebView getWebView() {
        return getCurrentWebView();
    }

    public boolean isWebPageActive() {
        // Needs both a panel and the pager on its slot, because a panel can exist while the pager
        // shows another page.
        return currentPage != null && viewPager.getCurrentItem() == PAGE_WEB;
    }

    public HomeHeader getMinePage() {
        return homePart;
    }

    /**
     * Opens the text in the current window's web page: an address is loaded, other words are
     * searched. The window gets a web page the first time.
     */
    public void openNewWebPage(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // During a transition the keyword goes to KeywordRunnable, posted 300 ms later, instead of
        // being dropped.
        if (isAnimating) {
            handler.postDelayed(new KeywordRunnable(this, keyword), 300);
            return;
        }
        // A panel whose web view was destroyed counts as missing. A new panel becomes the window's
        // page and is appended as the third page before the pager moves to it.
        if (currentPage == null || currentPage.getWebView() == null) {
            currentPage = new WebViewPanel(activity);
            currentWindow.webViewPage = currentPage;
            rebuildPages();
        }
        viewPager.setCurrentItem(PAGE_WEB, false);
        currentPage.navigate(keyword);
    }

    private void openPendingUrl() {
        // Cleared before opening, so the same link is not opened twice.
        String url = MainActivity.pendingUrl;
        if (!TextUtils.isEmpty(url)) {
            MainActivity.pendingUrl = null;
            openNewWebPage(url);
        }
    }

    /**
     * Goes back to the home page of the current window.
     */
    public void showHome() {
        viewPager.setCurrentItem(PAGE_HOME, false);
        // The floor image comes back only while a float ad with an image is kept from parseConfig.
        if (floatAd != null) {
            floorImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items that are not WebsiteInfo are ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof WebsiteInfo) {
            openNewWebPage(((WebsiteInfo) item).getUrl());
        }
    }

    /**
     * Tap on the floor image: it rises and grows while its text fades in, then the task screen
     * opens (AnimationEndListener).
     */
    @Override
    public void onClick(View v) {
        // The shared flag blocks a second tap, and it makes openNewWebPage defer while the
        // animation runs.
        if (v == floorImage && !isAnimating) {
            isAnimating = true;
            ViewCompat.animate(floorText).alpha(1f).setDuration(300).start();
            // The image rises by its own height from its rest translation. For example, rest 0 and
            // height 120 px give -120 px, while the scale of 1.5 and alpha of 0 make it grow as it
            // fades.
            ViewCompat.animate(floorImage)
                    .translationY(leftTranslation - floorImage.getHeight())
                    .scaleX(1.5f).scaleY(1.5f).alpha(0f)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(400)
                    .setListener(new AnimationEndListener(this))
                    .start();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Saved into the window and the PageHolder statics, so other code can read the inner page.
        currentWindow.position = position;
        PageHolder.sCurPositionInner = position;
        PageHolder.sIsHomeInner = position == PAGE_HOME;
        // Leaving the news page any way other than exitNewsMode, such as a swipe or a jump to the
        // web page, still closes the video sub page and restores the tab colors.
        if (position == PAGE_NEWS) {
            enterNewsMode();
        } else if (isNewsMode) {
            isNewsMode = false;
            newsFragment.closeSubPage();
            activity.getMenuView().resetTabColors();
        }
        // The shimmer runs only on the home page.
        updateShimmer(position == PAGE_HOME);
        // The bottom-bar banner is shown again on every page change.
        activity.getMenuView().showAdBanner(bannerAd);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // ------------------------------------------------------------------ news mode

    /**
     * The home header collapses toward the top as the news page takes over.
     */
    private void enterNewsMode() {
        isNewsMode = true;
        newsFragment.showNews();
        isHomeVisible = false;
        activity.getMenuView().setTabSelected(false);
        sdkTranslationEnd = 0;
        sdkTopTranslation = 0;
        searchCollapseY = 0;
        sdkBaseX = 0;
        sdkBaseY = 0;
        // The negative tops of the search bar and tab bar are the offsets that would lift them to
        // the header's top edge. These bases, with the zeroed targets, are read back through this
        // controller by ElevationUpdateListener.
        viewBaseX = -homePart.getSearchBar().getTop();
        viewBaseY = -homePart.getTabBar().getTop();
        greyBg.setVisibility(View.VISIBLE);
        // The old animator may still be running with listeners from an earlier transition;
        // removing them stops it from moving the header now.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator = ValueAnimator.ofFloat(1f, 0f);
        // The current values are captured as start points, so the animation starts from wherever
        // the header is, even partway through an earlier transition. This animator counts down
        // from 1 to 0.
        animator.addUpdateListener(new ElevationUpdateListener(this,
                activity.getResources().getDimension(R.dimen.item_max_elevation),
                greyBg.getAlpha(), sdkLayout.getTranslationY(),
                homePart.getLeftIcon().getTranslationX(), homePart.getCenterIcon().getTranslationX(),
                homePart.getRightIcon().getTranslationX(), homePart.getIconMask().getAlpha(),
                homePart.getLogoView().getAlpha(), homePart.getSloganView().getAlpha(),
                homePart.getSearchBar().getTranslationY(), homePart.getTabBar().getTranslationY(),
                searchLayout.getTranslationY(), newsFragment.getContentView().getTranslationY()));
        animator.setDuration(300);
        animator.start();
    }

    public void reloadNewsChannels() {
        newsFragment.reloadChannels();
    }

    public boolean canCloseNewsMode() {
        return !isAnimating;
    }

    /**
     * Back to the home page, with its header as it was (AnimatorEndListener ends the switch).
     */
    public void exitNewsMode() {
        // isAnimating is set up front, so a second exit and any new page opening wait until
        // AnimatorEndListener ends the switch.
        isNewsMode = false;
        isLocked = true;
        isAnimating = true;
        newsFragment.closeSubPage();
        // The header views snap back at once rather than animating, before the pager scrolls home.
        homePart.getLogoView().setAlpha(1f);
        homePart.getSloganView().setAlpha(1f);
        homePart.getSearchBar().setTranslationY(0);
        homePart.getTabBar().setTranslationY(0);
        homePart.getLeftIcon().setTranslationX(0);
        homePart.getCenterIcon().setTranslationX(0);
        homePart.getRightIcon().setTranslationX(0);
        searchLayout.setTranslationY(0);
        viewPager.setCurrentItem(PAGE_HOME, true);
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        // Counts from 0 to 1, the reverse of enterNewsMode, and only its end is listened for.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addListener(new AnimatorEndListener(this));
        animator.setDuration(300);
        animator.start();
    }

    public boolean isSubPageShowing() {
        return newsFragment.isSubPageShowing();
    }

    /**
     * Shows the video list of the news page.
     */
    public void refresh() {
        newsFragment.showSubPage();
    }

    public void closeSubPage() {
        newsFragment.closeSubPage();
    }

    public void goBackInPage() {
        if (canCloseNewsMode()) {
            activity.getMenuView().resetTabColors();
            exitNewsMode();
        }
    }

    /**
     * Forward from the news page goes to the window's web page, when it has one.
     */
    public void goForwardInPage() {
        // Without a panel there is no page at index 2, so nothing happens.
        if (currentPage != null) {
            viewPager.setCurrentItem(PAGE_WEB, true);
        }
    }

    View getTopView() {
        return topView;
    }

    View getHotSearchView() {
        return hotSearchView;
    }

    void refreshSearchText() {
        // The search hint comes from the shared AppConfig value, so calling this again picks up a
        // changed hint.
        homePart.getSearchEdit().setHint(AppConfig.searchHint);
    }

    void updateShimmer(boolean start) {
        if (start) {
            shimmerController.start();
        } else {
            shimmerController.reset();
        }
    }

    // ------------------------------------------------------------------ site lists

    /**
     * Reads the site lists and ads out of the website-list XML: WebsiteList for the quick
     * navigation, WebsiteList2 for the hot sites, FloatAd for the floor image and TopAd for the
     * banner of the bottom bar.
     */
    public void parseConfig(XmlDom dom) {
        // A null document changes nothing, so the previous lists and ads stay.
        if (dom == null) {
            return;
        }
        // Cleared and refilled in place, because loadWebsiteData reads this same list object.
        configWebsites.clear();
        configWebsites.addAll(parseWebsiteList(dom, "WebsiteList"));
        hotSites.setData(parseWebsiteList(dom, "WebsiteList2"));
        floatAd = parseAd(dom, "FloatAd");
        // An ad without an image URL is dropped entirely, so showHome will not bring the floor
        // image back.
        if (floatAd != null && !TextUtils.isEmpty(floatAd.getImageUrl())) {
            ImageLoader.loadImageWithPlaceholder(activity, floatAd.getImageUrl(), R.color.transparent, floorImage);
            floorText.setText(floatAd.getTitle());
            floorImage.setVisibility(View.VISIBLE);
        } else {
            floatAd = null;
            floorImage.setVisibility(View.GONE);
        }
        bannerAd = parseAd(dom, "TopAd");
        activity.getMenuView().showAdBanner(bannerAd);
        // Passes false, so the navigation is always replaced here, even with an empty list.
        loadWebsiteData(false);
    }

    /**
     * A missing list tag or missing item tags give an empty list, never null.
     */
    private static List<WebsiteInfo> parseWebsiteList(XmlDom dom, String listName) {
        List<WebsiteInfo> websites = new ArrayList<>();
        XmlDom list = dom.tag(listName);
        if (list != null) {
            List<XmlDom> items = list.tags("WebsiteItem");
            if (items != null) {
                for (XmlDom item : items) {
                    WebsiteInfo info = new WebsiteInfo();
                    info.setImageUrl(item.text("ImageUrl"));
                    info.setUrl(item.text("Url"));
                    info.setTitle(item.text("Title"));
                    websites.add(info);
                }
            }
        }
        return websites;
    }

    private static WebsiteInfo parseAd(XmlDom dom, String name) {
        // Needs both the named tag and its Ad child; if either is missing the result is null.
        XmlDom ad = dom.tag(name) == null ? null : dom.tag(name).tag("Ad");
        if (ad == null) {
            return null;
        }
        WebsiteInfo info = new WebsiteInfo();
        info.setUrl(ad.text("Url"));
        info.setTitle(ad.text("Title"));
        info.setImageUrl(ad.text("ImageUrl"));
        info.setPkg(ad.text("Package"));
        return info;
    }

    /**
     * Fills the quick navigation: a signed-in user gets the sites kept for the account
     * ("website_info" + account id), everyone else the sites of the website list followed by
     * the sites saved on this phone.
     */
    void loadWebsiteData(boolean firstLoad) {
        // Starts from the shared config list itself; a copy is made only when it is handed to the
        // view.
        List<WebsiteInfo> websites = configWebsites;
        AccountManager account = AccountManager.getInstance(activity);
        if (account.isLoggedIn()) {
            // If the saved XML cannot be parsed, the error is logged and the config list is used
            // instead.
            String userXml = Setting.getParam(activity, "website_info" + account.getAccid(), "");
            if (!TextUtils.isEmpty(userXml)) {
                try {
                    websites = parseWebsiteList(new XmlDom(userXml), "WebsiteList");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // On the first load, with no sites yet but website XML held by the activity, the
        // navigation is left alone. For example, a signed-out start before parseConfig has run has
        // configWebsites empty and returns here.
        if (firstLoad && websites.isEmpty() && !TextUtils.isEmpty(activity.getWebsiteInfoXml())) {
            return;
        }
        // A fresh copy, so a later clear and refill of configWebsites does not change what the
        // view holds.
        quickNavigation.replaceWebsites(new ArrayList<>(websites));
    }

    // ------------------------------------------------------------------ windows

    /**
     * The window shown now; its position follows the pager.
     */
    public WindowInfo getCurrentWindowInfo() {
        // Refreshed from the pager and the panel on every call, so callers get the live page and
        // panel.
        currentWindow.position = viewPager.getCurrentItem();
        currentWindow.webViewPage = currentPage;
        currentWindow.isSelected = true;
        return currentWindow;
    }

    private void showWindow(WindowInfo info) {
        // A panel whose web view is gone counts as absent.
        WebViewPanel page = info.webViewPage != null && info.webViewPage.getWebView() != null ? info.webViewPage : null;
        int target;
        // A window on PAGE_WEB with a live panel returns there. One saved on PAGE_WEB whose panel
        // is gone lands on PAGE_HOME, and PAGE_NEWS is kept.
        if (page != null && info.position == PAGE_WEB) {
            target = PAGE_WEB;
        } else {
            // A window whose web page is gone shows its home page.
            target = info.position == PAGE_NEWS ? PAGE_NEWS : PAGE_HOME;
        }
        currentWindow = info;
        // The pager leaves the old web page before that page is taken out, so it does not fall
        // back to another page on its own.
        if (target != PAGE_WEB) {
            viewPager.setCurrentItem(target, false);
        }
        // Set before rebuildPages, which reads currentPage to choose the third page.
        currentPage = page;
        info.webViewPage = page;
        rebuildPages();
        if (target == PAGE_WEB) {
            // Moved only after the rebuild, when index 2 holds this window's panel.
            viewPager.setCurrentItem(PAGE_WEB, false);
        }
    }

    /**
     * A new window starts on the home page; its picture is handed to the window list, which adds
     * it. It is handed over once (not sticky), so a list opened later does not get it again.
     */
    private void createWindow() {
        // Every listed window is deselected first, so only the new one is selected.
        if (MainActivity.windowList != null) {
            for (WindowInfo window : MainActivity.windowList) {
                window.isSelected = false;
            }
        }
        WindowInfo window = new WindowInfo();
        window.isSelected = true;
        window.position = PAGE_HOME;
        window.title = activity.getString(R.string.toutiao);
        // Shown first, so the screenshot below captures the new window's home page.
        showWindow(window);
        window.bitmap = ScreenshotHelper.captureView(activity, activity.getRootView());
        EventBus.getDefault().post(window);
    }

    private void selectWindow() {
        // Does nothing without a list or without a selected window; the first selected window
        // wins.
        if (MainActivity.windowList == null) {
            return;
        }
        for (WindowInfo window : MainActivity.windowList) {
            if (window.isSelected) {
                showWindow(window);
                return;
            }
        }
    }

    // ------------------------------------------------------------------ events

    /**
     * A reading or search task reached its set amount (NewsDetailActivity and WebViewController post the task code):
     * the server is told (CoinTaskApi, once a day).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskEvent(MessageEvent<String> event) {
        // Only code 8 is acted on here; other codes are ignored.
        if (event.getCode() == 8) {
            // The event data is passed on as is, with an empty second argument.
            CoinTaskApi.addTaskCoins(event.getData(), "", activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String event) {
        if (event == null) {
            return;
        }
        if (event.equals("create_window")) {
            createWindow();
        } else if (event.equals("select_window")) {
            selectWindow();
        } else if (event.equals("MAIN_ROOTVIEW_VISIBLE")) {
            // Posted sticky (JsonUtils.search), as it may come before this controller is built.
            EventBus.getDefault().removeStickyEvent(event);
            activity.getRootView().setVisibility(View.VISIBLE);
        } else if (event.equals("notification_toggle")) {
            NotificationHelper.showNotificationBar(activity);
        } else if (event.equals(AppConfig.eventBusLoginKey) || event.equals(AppConfig.eventBusLogoutKey)) {
            // Login and logout both show the chest again, undoing onChestUnavailable, and reload
            // it with true.
            chestView.getView().setVisibility(View.VISIBLE);
            chestView.load(true);
        } else if (event.startsWith("shareinstallcommitInviteCode_")) {
            // "shareinstallcommitInviteCode_" + invite code + "_" + the inviter's nick name
            String[] parts = event.split("_", 3);
            // Fewer than three parts means the event is ignored.
            if (parts.length == 3) {
                commitInviteCode(parts[1], parts[2]);
            }
        }
    }

    /**
     * Binds the signed-in account to the inviter whose code the install link carried.
     */
    private void commitInviteCode(String inviteCode, String nickName) {
        String accid = AccountManager.getInstance(activity).getAccid();
        // Only the invite code is URI-encoded. The fingerprint covers the account id followed by
        // the invite code, and the common parameters are appended last.
        String url = "http://www.app.example/api/CommitInviteCode.aspx?"
                + "UserName=" + accid
                + "&InviteCode=" + Uri.encode(inviteCode)
                + "&FingerPrint=" + AccountManager.computeFingerprint(accid + inviteCode)
                + JsonUtils.getCommonParams();
        // The nick name goes only to the callback, not into the request.
        NetworkHelper.postRequest(activity, url, null, String.class, false, false,
                new InviteRequestCallback(this, nickName));
    }

    public void pause() {
        // Collapses the header and stops the shimmer while the activity is paused.
        homePart.setExpanded(false);
        updateShimmer(false);
    }

    public void destroy() {
        // Unregistering a receiver that is not registered throws, so the error is logged and
        // cleanup continues.
        try {
            activity.unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        redPkgFloatManager.destroy();
        // Listeners are removed before cancel, so the cancel fires no end callback. isAnimating is
        // reset by hand because it is static and would outlive this controller.
        animator.removeAllListeners();
        animator.cancel();
        isAnimating = false;
        shimmerController.reset();
        quickNavigation.release();
        if (currentPage != null) {
            currentPage.destroyWebView();
            currentPage = null;
        }
    }
}
