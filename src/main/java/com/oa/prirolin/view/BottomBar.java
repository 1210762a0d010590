/*
 * Builds and drives a browser's bottom toolbar, its pop-up grid menu and the account header in
 * that pop-up, all tied to one MainActivity. The constructor inflates the bar, wires its five item
 * views and subscribes to EventBus and to a SavedUrlStore, so string events and store changes
 * update the window counter, the income request and toasts. The pop-up is created lazily by
 * getPopupView, and only after that can refreshMenu attach the grid adapter fed by menuItems. Grid
 * taps reach onItemClick, which picks an action by the title string tagged on each cell by
 * MenuAdapter. FavoritePopup callbacks save, edit or shortcut the page that the activity's filter
 * view reports.
 */
package com.oa.prirolin.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.FavoritesActivity;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.SettingActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.db.HistoryStore;
import com.oa.prirolin.db.SavedUrlStore;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.domain.MenuMoneyInfo;
import com.oa.prirolin.domain.SaveUrlBO;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.ActionUtil;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.Analytics;
import com.oa.prirolin.util.CacheManager;
import com.oa.prirolin.util.FontSizeTagHandler;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.PreferenceHelper;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;
import com.umeng.analytics.MobclickAgent;

import app.device.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomBar implements AdapterView.OnItemClickListener, Observer, FavoritePopup.Listener {

    private View bottomBarView;
    private final TextView windowCountView;
    private final ImageView adView;
    /**
     * Set by showAdBanner: true once an ad with a non-empty image URL has been loaded, false when
     * none was given.
     */
    boolean hasAd = false;
    private final ImageView mainButton;
    ArrayList<BottomBarListener> listeners = new ArrayList<>();
    private TextView nicknameView;
    private TextView moneyView;
    private TextView coinView;
    private View homeView;
    private View backView;
    private View goView;
    private FrameLayout windowLayout;
    private View popupView;
    /**
     * Mirrors activity.isWebPageActive() as last copied by syncLoginState; it gates the
     * add-favorite menu action and onPageRefresh, and starts false until that sync runs.
     */
    private boolean loggedIn;
    private LinearLayout popLayout;
    private ImageView headView;
    private ImageView headBgView;
    private View popLine;
    private FrameLayout moneyLayout;
    private boolean enabled = true;
    /**
     * Backing list for MenuAdapter; each entry maps "img" to a drawable resource id and "title" to
     * the label that onItemClick compares against, so titles here must match those branches
     * exactly.
     */
    public List<Map<String, Object>> menuItems = new ArrayList<>();
    public MenuAdapter menuAdapter;
    private GridView popGrid;
    TextView refreshView;
    FavoritePopup favoritePopup;
    /**
     * Guards fetchIncome against overlapping requests; set true before the request is sent, and
     * nothing in this class sets it back to false.
     */
    boolean loadingIncome = false;
    /**
     * Optional earnings data read by refreshHeader; while null the header shows zero totals.
     */
    MenuMoneyInfo moneyInfo;
    TextView videoView;
    /**
     * Cached copy of the "fullscreen_toggle" preference, reread on each buildMenuItems call to
     * choose the fullscreen icon.
     */
    boolean fullscreen;
    private LinearLayout bottomLayout;
    private View item1View;
    private View item2View;
    private View item4View;
    private View item5View;
    View item3View;
    MainActivity activity;
    /**
     * Store whose observer is this object; releaseResources detaches and nulls it, after which
     * saveNeturl's logged-out path and getNeturlStore no longer have a store to use.
     */
    private SavedUrlStore neturlStore;

    /**
     * Builds the bar from its layout; every findViewById runs against the freshly inflated
     * bottomBarView, so the views exist only inside this bar and not in the activity's content.
     */
    public BottomBar(MainActivity parent) {
        activity = parent;
        // Registering as observer lets update() toast when the store reports a saved item.
        neturlStore = new SavedUrlStore(parent);
        neturlStore.addObserver(this);
        EventBus.getDefault().register(this);
        bottomBarView = LayoutInflater.from(parent).inflate(R.layout.brower_bottom_bar, null);
        backView = bottomBarView.findViewById(R.id.iv_back);
        homeView = bottomBarView.findViewById(me.kareluo.imaging.R.id.home);
        windowLayout = (FrameLayout)bottomBarView.findViewById(R.id.window);
        windowCountView = (TextView) bottomBarView.findViewById(R.id.tv_window);
        goView = bottomBarView.findViewById(R.id.iv_go);
        adView = (ImageView) bottomBarView.findViewById(R.id.iv_ad);
        mainButton = (ImageView) bottomBarView.findViewById(R.id.main);
        refreshView = (TextView) bottomBarView.findViewById(R.id.tv_refresh);
        videoView = (TextView) bottomBarView.findViewById(R.id.tv_vedio);
        bottomLayout = (LinearLayout) bottomBarView.findViewById(R.id.brower_bottom);
        // All tab icons are bounded to one square pixel size taken from dimens so compound
        // drawables line up with the text.
        int normalSize = parent.getResources().getDimensionPixelSize(R.dimen.main_buttom_icon_size_normal);
        Drawable video_normal = JsonUtils.getBoundedDrawable(parent, R.drawable.video_normal_day, normalSize, normalSize);
        videoView.setCompoundDrawables(video_normal, null, null, null);
        Drawable toutiao = JsonUtils.getBoundedDrawable(parent, R.drawable.menu_toutiao, normalSize, normalSize);
        refreshView.setCompoundDrawables(toutiao, null, null, null);
        // The refresh label starts one margin height below its rest spot and the video label two
        // heights, giving them staggered offsets, e.g. an offset of 48 px puts them at 48 px and
        // 96 px.
        float offset = parent.getResources().getDimensionPixelSize(R.dimen.magin_bottom_height);
        refreshView.setTranslationY(offset);
        videoView.setTranslationY(2 * offset);
        item1View = bottomBarView.findViewById(R.id.item_1);
        item2View = bottomBarView.findViewById(R.id.item_2);
        item3View = bottomBarView.findViewById(R.id.item_3);
        item4View = bottomBarView.findViewById(R.id.item_4);
        item5View = bottomBarView.findViewById(R.id.item_5);
        // Item 3 toggles the menu and item 5 dismisses it; the other items get their own listeners
        // holding a reference back to this bar.
        item4View.setOnClickListener(new Item4ClickListener(this));
        item1View.setOnClickListener(new Item1ClickListener(this));
        item2View.setOnClickListener(new Item2ClickListener(this));
        item3View.setOnClickListener(new MenuToggleClickListener(this));
        item5View.setOnClickListener(new MenuDismissClickListener(this));
    }

    /**
     * Requests current income only when the account is logged in and no request is already
     * running; the URL carries the account id, a fingerprint computed from that id and the common
     * parameters.
     */
    private void fetchIncome() {
        if (AccountManager.getInstance(activity).isLoggedIn() && !loadingIncome) {
            String temp = "https://www.browser.example/api/GetCurrentIncome.aspx?UserName=" + AccountManager.getInstance(activity).getAccid() + "&FingerPrint="+ AccountManager.computeFingerprint(AccountManager
                .getInstance(
                activity)
                .getAccid()) + JsonUtils.getCommonParams();
            // Flag is raised before posting so a second call during the request returns without
            // sending again.
            loadingIncome = true;
            NetworkHelper.postRequest(activity, temp, null, String.class, false, true, new IncomeCallback(this));
        }
    }

    /**
     * Rebuilds all twelve menu entries from scratch each time so icons reflect current preferences
     * and the current page; the list is cleared first to avoid duplicates from a previous build.
     */
    final void buildMenuItems() {
        fullscreen = PreferenceHelper.getBoolean(UiThreadRunner.getContext(), "fullscreen_toggle", false);
        if (menuItems.size() > 0) {
            menuItems.clear();
        }
        Map<String, Object> menu_nopic = new HashMap<>();
        // Any noPicMode other than 0 selects the "on" icon.
        if (AppConfig.noPicMode == 0) {
            menu_nopic.put("img", R.drawable.menu_nopic_off);
        } else {
            menu_nopic.put("img", R.drawable.menu_nopic_on);
        }
        menu_nopic.put("title", "智能无图");
        menuItems.add(menu_nopic);
        Map<String, Object> menuitem_fullscreen = new HashMap<>();
        if (fullscreen) {
            menuitem_fullscreen.put("img", R.drawable.ic_menu_fullscreen_selected);
        } else {
            menuitem_fullscreen.put("img", R.drawable.ic_menu_fullscreen);
        }
        menuitem_fullscreen.put("title", "全屏模式");
        menuItems.add(menuitem_fullscreen);
        // The no-history icon follows the same "nohistory_toggle" preference that onItemClick
        // flips.
        boolean hidden = PreferenceHelper.getBoolean(UiThreadRunner.getContext(), "nohistory_toggle", false);
        Map<String, Object> menu_nohistory = new HashMap<>();
        if (hidden) {
            menu_nohistory.put("img", R.drawable.menu_notrace);
        } else {
            menu_nohistory.put("img", R.drawable.menu_trace);
        }
        menu_nohistory.put("title", "无痕模式");
        menuItems.add(menu_nohistory);
        Map<String, Object> ico_item2 = new HashMap<>();
        ico_item2.put("img", R.drawable.menu_history);
        ico_item2.put("title", "历史");
        menuItems.add(ico_item2);
        Map<String, Object> ico_item3 = new HashMap<>();
        ico_item3.put("img", R.drawable.ic_usr_page_item_favorite);
        ico_item3.put("title", "书签/收藏");
        menuItems.add(ico_item3);
        Map<String, Object> menu_shouc = new HashMap<>();
        // Page index 2 of the pager gets the plain add-favorite and refresh icons, every other
        // page gets the "_enable" variants; refresh in onItemClick likewise only acts on index 2.
        if (activity.getPageManager() != null && activity.getPageManager().getViewPager().getCurrentItem() == 2) {
            menu_shouc.put("img", R.drawable.menu_shouc);
        } else {
            menu_shouc.put("img", R.drawable.menu_shouc_enable);
        }
        menu_shouc.put("title", "添加收藏");
        menuItems.add(menu_shouc);
        Map<String, Object> menu_refresh = new HashMap<>();
        if (activity.getPageManager() != null && activity.getPageManager().getViewPager().getCurrentItem() == 2) {
            menu_refresh.put("img", R.drawable.menu_update);
        } else {
            menu_refresh.put("img", R.drawable.menu_update_enable);
        }
        menu_refresh.put("title", "刷新");
        menuItems.add(menu_refresh);
        Map<String, Object> menu_share = new HashMap<>();
        menu_share.put("img", R.drawable.menu_share);
        menu_share.put("title", "分享");
        menuItems.add(menu_share);
        Map<String, Object> menu_download = new HashMap<>();
        menu_download.put("img", R.drawable.menu_download_file);
        menu_download.put("title", "下载/文件");
        menuItems.add(menu_download);
        Map<String, Object> menu_clearcatch = new HashMap<>();
        menu_clearcatch.put("img", R.drawable.menu_clearcache);
        menu_clearcatch.put("title", "清除缓存");
        menuItems.add(menu_clearcatch);
        Map<String, Object> menu_setting = new HashMap<>();
        menu_setting.put("img", R.drawable.ic_usr_page_item_setting);
        menu_setting.put("title", "设置");
        menuItems.add(menu_setting);
        Map<String, Object> menu_exit = new HashMap<>();
        menu_exit.put("img", R.drawable.menu_exit);
        menu_exit.put("title", "退出");
        menuItems.add(menu_exit);
    }

    /**
     * Shares a fixed promo title and home URL by default; only when a current web view exists and
     * the pager is on index 2 are the page's own title, URL and favicon used instead.
     */
    private void shareCurrentPage() {
        ActionUtil actionUtil = new ActionUtil(activity);
        String title = "全能浏览器,内核加密、安全防护、网速快、省流量！用TA还可以做任务赚取现金！快来试试吧>>";
        String url = "http://www.browser.example/";
        String imagePath = null;
        if (activity.getCurrentWebView() != null && activity.getPageManager().getViewPager().getCurrentItem() == 2) {
            title = activity.getCurrentWebView().getTitle();
            url = activity.getCurrentWebView().getUrl();
            Bitmap bmp = activity.getCurrentWebView().getFavicon();
            // A favicon is written to one fixed file name, so each share overwrites the previous
            // icon; with no favicon the image path stays null.
            if (bmp != null) {
                DeviceUtils.saveBitmap(bmp, AppConfig.webIconCacheDir + File.separator + "current_url_icon.png");
                imagePath = AppConfig.webIconCacheDir + File.separator + "current_url_icon.png";
            }
        }
        actionUtil.share(title, url, imagePath);
    }

    public View getItem5View() {
        return item5View;
    }

    public View getBackView() {
        return backView;
    }


    public View getItem4View() {
        return item4View;
    }

    /**
     * Returns item5View rather than bottomBarView; getBottomBar returns the inflated root.
     */
    public View getBottomBarView() {
        return item5View;
    }

    public TextView getRefreshView() {
        return refreshView;
    }

    /**
     * Handles the income refresh and window count events.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void message(String content) {
        // Sticky delivery means the latest posted key is replayed when this object registers, not
        // only keys posted afterwards.
        if (content.equals(AppConfig.eventBusRefreshUserInfoKey)) {
            this.fetchIncome();
        } else if (content.equals(AppConfig.eventBusRefreshWindowKey)) {
            // A null or empty window list still shows "1", so the counter never reads 0; otherwise
            // it shows the list size, e.g. three windows show "3".
            if (MainActivity.windowList == null || MainActivity.windowList.size() == 0) {
                windowCountView.setText("1");
            } else {
                windowCountView.setText(MainActivity.windowList.size() + "");
            }
        }
    }


    public SavedUrlStore getNeturlStore() {
        return neturlStore;
    }

    public View getGoView() {
        return goView;
    }

    /**
     * Reads the title that MenuAdapter.getView stored as a tag under the title id; a cell without
     * that tag falls through every branch and does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object label = view.getTag(android.support.v4.R.id.title);
        String title = "";
        if (label != null) {
            title = (String) label;
        }
        if (title.equals("书签/收藏")) {
            // Most branches broadcast the close-menu intent so the menu hides before or while the
            // next screen opens.
            activity.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
            Analytics.recordEvent("8", null);
            Intent favorite_intent = new Intent(activity, FavoritesActivity.class);
            activity.startActivity(favorite_intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            MobclickAgent.onEvent(activity, "favorite_mark");
        } else if (title.equals("设置")) {
            activity.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
            Intent setting_intent = new Intent(activity, SettingActivity.class);
            // Settings are opened for a result with request code 10, so the activity's result
            // handler sees it under that code.
            activity.startActivityForResult(setting_intent, 10);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (title.equals("下载/文件")) {
            JsonUtils.openDownloads(activity);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            activity.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
            MobclickAgent.onEvent(activity, "download_file");
        } else if (title.equals("添加收藏")) {
            // Needs loggedIn to be true, which syncLoginState sets; otherwise a toast explains
            // instead. The pop-up is created once and reused on later taps.
            if (loggedIn) {
                if (favoritePopup == null) {
                    if (homeView != null) {
                        favoritePopup = new FavoritePopup(homeView, activity, this);
                    }
                }
                favoritePopup.show();
                activity.toggleMenu(true);
            } else {
                ToastUtils.showShortToast(activity, R.string.favor_website);
            }
            MobclickAgent.onEvent(activity, "add_neturl");
        } else if (title.equals("全屏模式")) {
            activity.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
            // The fullscreen switch runs 200 ms later on the tapped view, after the close-menu
            // broadcast has gone out.
            view.postDelayed(new FullscreenToggleRunnable(this), 200L);
            MobclickAgent.onEvent(activity, "fullscreen");
        } else if (title.equals("退出")) {
            activity.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
            activity.finish();
        } else if (title.equals("历史")) {
            activity.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
            Analytics.recordEvent("8", null);
            Intent favorite_intent = new Intent(activity, FavoritesActivity.class);
            // History reuses the favorites screen and asks it to open at position 2.
            favorite_intent.putExtra("position", 2);
            activity.startActivity(favorite_intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            MobclickAgent.onEvent(activity, "menu_history");
        } else if (title.equals("智能无图")) {
            // The no-picture choice is handled in a dialog whose callback receives this bar.
            CacheManager.showNoPictureDialog(activity, new NoPictureToggleCallback(this));
        } else if (title.equals("无痕模式")) {
            activity.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
            // Flips the stored flag, then rebuilds the items so the icon matches; the toast text
            // is picked from the old value, so turning it on shows the enabling message.
            boolean nohistory = PreferenceHelper.getBoolean(UiThreadRunner.getContext(), "nohistory_toggle", false);
            PreferenceHelper.putBoolean2(UiThreadRunner.getContext(), "nohistory_toggle", !nohistory);
            buildMenuItems();
            if (nohistory) {
                ToastUtils.showShortMessage(activity, "已关闭无痕模式");
            } else {
                ToastUtils.showShortMessage(activity, "开启无痕模式，不保留浏览痕迹");
            }
            menuAdapter.notifyDataSetChanged();
        } else if (title.equals("清除缓存")) {
            activity.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
            CacheManager.showClearCacheDialog(activity);
        } else if (title.equals("分享")) {
            shareCurrentPage();
            activity.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
        } else if (title.equals("刷新")) {
            // Reload is only attempted when a page manager and web view exist and the pager is on
            // index 2; otherwise the tap leaves the menu open and does nothing.
            if (activity.getPageManager() != null && activity.getPageManager().getWebView() != null && activity.getPageManager().getViewPager().getCurrentItem() == 2) {
                activity.getPageManager().getWebView().reload();
                activity.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
            }
        }
    }

    public View getItem3View() {
        return item3View;
    }

    public TextView getVideoView() {
        return videoView;
    }

    public View getBottomBar() {
        return bottomBarView;
    }

    public boolean hasAdShown() {
        return hasAd;
    }

    /**
     * Rebuilds menuItems and, on the first call, attaches this bar as click listener and a new
     * adapter to the grid; popGrid is only set by buildPopup, so getPopupView must run before the
     * first call. Later calls just notify the existing adapter.
     */
    public void refreshMenu() {
        buildMenuItems();
        if (menuAdapter == null) {
            popGrid.setOnItemClickListener(this);
            menuAdapter = new MenuAdapter();
            popGrid.setAdapter(menuAdapter);
        } else {
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void reloadMenu() {
        refreshMenu();
    }

    /**
     * Store callback: a HashMap carrying the item key triggers a success toast unless its flag key
     * is present and true, which suppresses it. Null data is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data != null) {
            HashMap map = (HashMap) data;
            if (map.containsKey(SavedUrlStore.KEY_ITEM)) {
                if (map.containsKey(SavedUrlStore.KEY_FLAG)) {
                    // The cast unboxes the Boolean, so a flag entry mapped to null would throw
                    // here.
                    boolean flag = (boolean) map.get(SavedUrlStore.KEY_FLAG);
                    if (flag) {
                        return;
                    }
                }
                UiThreadRunner.showToastOnUi(activity, activity.getString(R.string.save_neturl_success));
            }
        }
    }

    /**
     * Plays a 400 ms bounce on the refresh label when opening (values 1 to -1 to 1) or on the
     * video label when closing (1 to 0 to 1), then restores that label's normal text, color and
     * icon.
     */
    public void setVideoTabState(boolean isOpen) {
        int normalSize = activity.getResources().getDimensionPixelSize(R.dimen.main_buttom_icon_size_normal);
        if (isOpen) {
            ValueAnimator mAnimator = ValueAnimator.ofFloat(1, -1, 1);
            mAnimator.setDuration(400);
            mAnimator.addUpdateListener(new RefreshAnimationListener(this, normalSize));
            mAnimator.start();
            refreshView.setTextColor(-11184811);
            refreshView.setText("头条");
            Drawable toutiao = JsonUtils.getBoundedDrawable(activity, R.drawable.menu_toutiao, normalSize, normalSize);
            refreshView.setCompoundDrawables(toutiao, null, null, null);
        } else {
            ValueAnimator mAnimator = ValueAnimator.ofFloat(1, 0, 1);
            mAnimator.setDuration(400);
            mAnimator.addUpdateListener(new SearchRefreshAnimationListener(this, normalSize));
            mAnimator.start();
            videoView.setText("视频");
            videoView.setTextColor(-11184811);
            Drawable video_normal = JsonUtils.getBoundedDrawable(activity, R.drawable.video_normal_day, normalSize, normalSize);

            videoView.setCompoundDrawables(video_normal, null, null, null);
        }
    }

    /**
     * Offers a home-screen shortcut for the page the filter view reports; returns quietly when
     * either the filter view or its saved URL is null.
     */
    @Override
    public void shareCurrent() {
        if (activity.getFilterView() == null) return;
        SaveUrlBO bo = activity.getFilterView().getSaveUrl();
        if (bo != null) {
            DeviceUtils.showAddShortcutDialog(activity, bo.getTitle(), bo.getUrl());
        }
    }

    /**
     * Opens the edit screen pre-filled with the current title and URL, using the activity's
     * website request code; nothing starts if there is no saved URL.
     */
    @Override
    public void editNeturl() {
        if (activity.getFilterView() == null) return;
        Intent intent = new Intent();
        intent.setClass(activity, EditNeturlActivity.class);
        Bundle bundle = new Bundle();
        SaveUrlBO currentNetUrl = activity.getFilterView().getSaveUrl();
        if (currentNetUrl != null) {
            bundle.putString("title", currentNetUrl.getTitle());
            bundle.putString("url", currentNetUrl.getUrl());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, MainActivity.websiteRequestCode);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Only notifies the adapter when the value actually changes, avoiding redundant grid redraws.
     */
    public void syncLoginState() {
        boolean isWebPage = activity.isWebPageActive();
        if (isWebPage != loggedIn) {
            loggedIn = isWebPage;
            if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts both tab labels back to their default text, color and unselected icons, the same state
     * the constructor sets up.
     */
    public void resetTabColors() {
        int size = activity.getResources().getDimensionPixelSize(R.dimen.main_buttom_icon_size_normal);
        videoView.setText("视频");
        videoView.setTextColor(-11184811);
        refreshView.setTextColor(-11184811);
        refreshView.setText("头条");
        Drawable video_normal =
            JsonUtils.getBoundedDrawable(activity, R.drawable.video_normal_day, size, size);
        videoView.setCompoundDrawables(video_normal, null, null, null);
        Drawable toutiao = JsonUtils.getBoundedDrawable(activity, R.drawable.menu_toutiao, size, size);
        refreshView.setCompoundDrawables(toutiao, null, null, null);
    }

    /**
     * Undoes both registrations made in the constructor; EventBus would otherwise keep delivering
     * events to this object.
     */
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
        if (neturlStore != null) {
            neturlStore.deleteObservers();
            neturlStore = null;
        }
    }

    public View getAdView() {
        return adView;
    }

    public void addListener(BottomBarListener listener) {
        listeners.add(listener);
    }

    /**
     * Highlights exactly one tab: true selects the video tab with its selected icon and accent
     * color, false selects the refresh tab; the other tab is reset to its default look.
     */
    public void setTabSelected(boolean isOpen) {
        int normalSize = activity.getResources().getDimensionPixelSize(R.dimen.main_buttom_icon_size_normal);
        if (isOpen) {
            videoView.setText("视频");
            videoView.setTextColor(-13399809);
            refreshView.setTextColor(-11184811);
            refreshView.setText("头条");
            Drawable video_normal = JsonUtils.getBoundedDrawable(activity, R.drawable.video_normal_day_select, normalSize, normalSize);
            videoView.setCompoundDrawables(video_normal, null, null, null);
            Drawable toutiao = JsonUtils.getBoundedDrawable(activity, R.drawable.menu_toutiao, normalSize, normalSize);
            refreshView.setCompoundDrawables(toutiao, null, null, null);
        } else {
            refreshView.setText("头条");
            videoView.setText("视频");
            refreshView.setTextColor(-13399809);
            videoView.setTextColor(-11184811);
            Drawable toutiao = JsonUtils.getBoundedDrawable(activity, R.drawable.menu_toutiao_select, normalSize, normalSize);
            refreshView.setCompoundDrawables(toutiao, null, null, null);
            Drawable video_normal = JsonUtils.getBoundedDrawable(activity, R.drawable.video_normal_day, normalSize, normalSize);
            videoView.setCompoundDrawables(video_normal, null, null, null);
        }
    }

    /**
     * Stores the current page in a HistoryStore opened with true, stamping it with the current
     * time in milliseconds as a string, then toasts on the UI thread.
     */
    @Override
    public void addFavorite() {
        if (activity.getFilterView() == null) return;
        SaveUrlBO bo = activity.getFilterView().getSaveUrl();
        if (bo != null) {
            WebsiteInfo website = new WebsiteInfo();
            website.setTitle(bo.getTitle());
            website.setTime(System.currentTimeMillis() + "");
            website.setUrl(bo.getUrl());
            HistoryStore store = new HistoryStore(activity, true);
            store.saveWebsite(website);
            UiThreadRunner.showToastOnUi(activity, activity.getString(R.string.add_book_success));
        }
    }


    /**
     * Saves the current page through saveNeturl without debounce, but only while loggedIn is true.
     */
    @Override
    public void onPageRefresh() {
        if (loggedIn) {
            saveNeturl(activity.getFilterView().getSaveUrl(), false);
        }
    }

    /**
     * Hides the ad and resets item offsets when there is no ad or its image URL is empty;
     * otherwise loads the image and only shows it on pager page 0.
     */
    public void showAdBanner(WebsiteInfo adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getImageUrl())) {
            hasAd = false;
            getItem3View().setTranslationX(0);
            getItem4View().setTranslationX(0);
            getItem5View().setTranslationX(0);
            adView.setVisibility(View.GONE);
            return;
        }
        ImageLoader.loadImageWithColor(activity, adInfo.getImageUrl(), R.color.transparent, adView);
        hasAd = true;
        adView.setOnClickListener(new WebsiteItemClickListener(this, adInfo));
        if (activity.getPageManager().getViewPager().getCurrentItem() == 0) {
            // Items 3 to 5 slide right by one fifth of the screen width to make room, e.g. a width
            // of 1080 px shifts them by 216 px.
            float offset = BaseApplication.screenWidth2 / 5f;
            getItem3View().setTranslationX(offset);
            getItem4View().setTranslationX(offset);
            getItem5View().setTranslationX(offset);
            adView.setVisibility(View.VISIBLE);
        } else {
            getItem3View().setTranslationX(0);
            getItem4View().setTranslationX(0);
            getItem5View().setTranslationX(0);
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the pop-up only once and adds it to the given parent pinned to the bottom, starting
     * invisible; later calls with any parent return without change.
     */
    private void buildPopup(Context context, FrameLayout parent) {
        if (popupView == null) {
            popupView = View.inflate(context, R.layout.pop_up_setting, null);
            FrameLayout.LayoutParams popParams = new FrameLayout.LayoutParams(-1, -2);
            popParams.gravity = Gravity.BOTTOM;
            parent.addView(popupView, popParams);
            popupView.setVisibility(View.INVISIBLE);
            popGrid = (GridView) popupView.findViewById(R.id.pop_gridView);
            popLayout = (LinearLayout)bottomBarView.findViewById(R.id.linear);
            headView = (ImageView) popupView.findViewById(R.id.head);
            headBgView=(ImageView) popupView.findViewById(R.id.iv_hearbg);
            popLine = popupView.findViewById(android.support.v4.R.id.line1);
            nicknameView = (TextView) popupView.findViewById(R.id.tv_login);
            moneyView = (TextView) popupView.findViewById(R.id.tv_money);
            coinView = (TextView) popupView.findViewById(R.id.tv_coin);
            coinView.getPaint().setFakeBoldText(true);
            moneyView.getPaint().setFakeBoldText(true);
            moneyLayout = (FrameLayout) popupView.findViewById(R.id.fl_money);
            moneyLayout.setOnClickListener(new MakeMoneyClickListener(this,context));
            // Header content is filled right away so the pop-up never first appears with empty
            // views.
            refreshHeader(context);
            headView.setOnClickListener(new HeadClickListener(this, context));
        }
    }

    /**
     * 刷新headerview.
     */
    public void refreshHeader(Context context) {
        if (headView != null) {
            // The logged-in look needs the account to be both logged in and online; either one
            // false falls back to the default icon and login prompt.
            if (AccountManager.getInstance(context).isLoggedIn() && AccountManager.getInstance(context).isOnLine()) {
                final String figureurl = AccountManager.getInstance(UiThreadRunner.getContext()).loadLoginInfo(context).getFigureurl();
                final LoginInfo loginInfo = AccountManager.getInstance(UiThreadRunner.getContext()).loadLoginInfo(UiThreadRunner.getContext());
                int gender = loginInfo.getSex();
                // A locally cached avatar is looked up under a hex digest of the account name;
                // only when that file is absent is the remote picture loaded and circle-cropped,
                // with a gender-based default shown on load error.
                File file = new File(AppConfig.headIconDir, DeviceUtils.digestHex(loginInfo.getAccount()) + ".png");
                if (file.exists()) {
                    headView.setImageBitmap(Setting.decodeBitmap(file.getAbsolutePath()));
                } else {
                    DrawableRequestBuilder<String> request = Glide.with(context).load(figureurl);
                    request.error(AccountManager.getInstance(context).getDefaultHeadIcon(gender));
                    request.transform(new BitmapTransformation[]{new ImageLoader.CircleCropTransform(context)});
                    request.into(headView);
                }
                String nickname = AccountManager.getInstance(UiThreadRunner.getContext()).loadLoginInfo(context).getNickname();
                if (TextUtils.isEmpty(nickname)) {
                    nickname = "";
                }
                // The <size> tag is not a standard HTML tag; FontSizeTagHandler with 14 handles it
                // so the coin count is drawn at that size. The zero-value branch passes no
                // handler, so its <size> tag is left unhandled.
                if (moneyInfo != null) {
                    coinView.setText(Html.fromHtml(
                            "<font color= '#333333'><strong>今日收益：</strong></font><br><font color= '#F1A610'><strong><size>"
                                    + moneyInfo.getTodayCoins()
                                    + "</size></strong>金币</font>&nbsp;&nbsp;<font color= '#A2A2A2'>累计收益"
                                    + moneyInfo.getAllMoney() + "元</font>",
                            null, new FontSizeTagHandler(14)));
                } else {
                    coinView.setText(Html.fromHtml(
                            "<font color= '#333333'><strong>今日收益：</strong></font><br><font color= '#F1A610'><strong><size>0</size></strong>金币</font>&nbsp;&nbsp;<font color= '#A2A2A2'>累计收益0元</font>"));
                }
                nicknameView.setText(nickname);
            } else {
                coinView.setText(Html.fromHtml(
                        "<html><font color= '#333333'><strong>今日收益：</strong></font><br><font color= '#F1A610'><strong><size>1000</size></strong>金币</font></html>",
                        null, new FontSizeTagHandler(14)));
                headView.setImageResource(R.drawable.headicon_default);
                nicknameView.setText(R.string.go_login);
            }
        }
    }

    /**
     * Entry point for the pop-up; creates it on first use under the given parent and returns the
     * same view afterwards.
     */
    public View getPopupView(FrameLayout parent) {
        buildPopup(activity, parent);
        return popupView;
    }

    /**
     * Ignores null input. When logged out, an already saved URL gets a "saved already" toast
     * unless debounce is set, in which case it is saved again with the flag; a new URL is saved in
     * the background. When logged in, the page is posted on EventBus as a WebsiteInfo instead of
     * being stored here.
     */
    public void saveNeturl(SaveUrlBO saveUrlBO, boolean debounce) {
        if (saveUrlBO == null) return;
        boolean isLoggedIn = AccountManager.getInstance(activity).isLoggedIn();
        if (!isLoggedIn) {
            if(neturlStore.exists(saveUrlBO)) {
                if(!debounce) {
                    UiThreadRunner.showToastOnUi(activity, activity.getString(R.string.already_saved_neturl));
                } else {
                    neturlStore.saveAsync(saveUrlBO, debounce);
                }
            } else {
                neturlStore.saveAsync(saveUrlBO, debounce);
            }
        } else {
            WebsiteInfo website = new WebsiteInfo();
            website.setTitle(saveUrlBO.getTitle());
            website.setUrl(saveUrlBO.getUrl());
            EventBus.getDefault().post(website);
        }
    }

    /**
     * Callback contract for bar actions; addListener collects implementations in the listeners
     * list.
     */
    public interface BottomBarListener {

        void onPageRefresh();

        void onShare();

        void onEditNeturl();

        void onLoginSync();

        void onResetTabs();
    }
    /**
     * Caches a grid cell's icon and title views so recycled cells skip findViewById.
     */
    class MenuItemHolder {
        ImageView iconView;
        TextView titleView;
    }

    /**
     * Renders menuItems into the grid; its count and items are read straight from that shared
     * list, so callers must notify it after changing the list.
     */
    public class MenuAdapter extends BaseAdapter{

        private LayoutInflater inflater = LayoutInflater.from(activity);

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Map<String, Object> map = new HashMap<>();
            if (menuItems.get(position) != null) {
                map = menuItems.get(position);
            }
            MenuItemHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pop_item, null);
                holder = new MenuItemHolder();
                holder.iconView = (ImageView) convertView
                        .findViewById(android.support.v4.R.id.icon);
                holder.titleView = (TextView) convertView
                        .findViewById(android.support.v4.R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemHolder) convertView.getTag();
            }
            String title = map.get("title").toString();
            Object imgTag = map.get("img");
            if (imgTag != null) {
                // The icon id is parsed from the value's text, so "img" must hold an integer
                // resource id.
                holder.iconView.setImageResource(Integer.parseInt(imgTag.toString()));
            }
            Object titleTag = map.get("title");
            if (titleTag != null) {
                holder.titleView.setText(title);
            }
            // This tag is what onItemClick reads; it is reset on every bind so recycled cells
            // report their current title.
            convertView.setTag(android.support.v4.R.id.title, title);
            return convertView;
        }
    }

}
