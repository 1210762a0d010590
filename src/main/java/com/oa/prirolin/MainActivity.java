/*
 * Runs the browser's main screen. onCreate sets up the window, records the screen size and passes
 * a MainDataCallback to handleSearchProvider; initPages then builds the bottom bar, the
 * MainPageController, the site configuration and a broadcast receiver. The back key and the bottom
 * bar callbacks all send navigation through the page controller, choosing between news mode, the
 * current web view's history and the view pager. Static fields such as windowList, pendingUrl,
 * savedBrightness and pendingLightRestore are shared between this class, its inner receiver and
 * other screens. Most methods use pageManager and bottomBar without null checks, so they need
 * initPages to have run first.
 */
package com.oa.prirolin;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.AppLinkService;
import com.alibaba.sdk.android.BaseAlibabaSDK;
import com.androidquery.util.XmlDom;
import com.baidu.mobads.production.BaiduXAdSDKContext;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.google.zxing.activity.CaptureActivity;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.activity.task.HomeHeader;
import com.oa.prirolin.activity.task.MainPageController;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.db.HistoryStore;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.domain.WindowInfo;
import com.oa.prirolin.presenter.XmlLoadListener;
import com.oa.prirolin.signin.AdManager;
import com.oa.prirolin.manager.StartupManager;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.ui.widget.VoiceDialog;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.user.manager.NotificationSwitch;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.AppUpdater;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.ConfirmDialog;
import com.oa.prirolin.util.DateUtil;
import com.oa.prirolin.util.ExitDialog;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.NetworkUtil;
import com.oa.prirolin.util.PermissionHelper;
import com.oa.prirolin.util.PreferenceHelper;
import com.oa.prirolin.util.ScreenshotHelper;
import com.oa.prirolin.util.SystemBarHelper;
import com.oa.prirolin.util.ThemeHelper;
import com.oa.prirolin.view.BottomBar;
import com.oa.prirolin.view.ScrollWebView;
import com.oa.prirolin.view.WebViewPanel;
import com.oa.prirolin.view.adfilter.ActivityUrlProvider;
import com.oa.prirolin.view.adfilter.AdFilterLoader;
import com.oa.prirolin.view.adfilter.ContextMenuHandler;
import com.sh.sdk.shareinstall.ShareInstall;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xml.sax.SAXException;

/**
 * Besides being the main screen, the activity is the bottom bar's listener: onResetTabs,
 * onPageRefresh, onLoginSync, onShare and onEditNeturl run when the bar's buttons are used.
 */
@SuppressLint({"ShowToast", "ResourceAsColor", "NewApi"})
public class MainActivity extends AppCompatActivity implements BottomBar.BottomBarListener, Serializable {

    /**
     * 状态栏高度
     */
    public static int statusBarHeight;
    // Holds the URL from a launching intent's data while handleDeepLink handles it. Each special
    // case sets it back to null once it has used the URL; a URL that is opened, or kept because
    // launchUrl was false, stays here.
    public static String pendingUrl;

    // 页面管理器
    MainPageController pageManager;
    // 底部工具栏
    BottomBar bottomBar;
    // 根视图
    FrameLayout rootView;
    // Outer container looked up in onCreate; fullScreenLayer is added on top of it when first
    // needed.
    private FrameLayout fullRootView;
    // Created on the first call to ensureFullScreenLayer and sized to fill fullRootView; callers
    // reach it through getFullScreenLayer.
    private FrameLayout fullScreenLayer;
    // Shared UI handler. recycleWindows removes every callback and message on it, including the
    // delayed runnables posted by handleSearchProvider and onEditNeturl.
    public Handler mHandler = UiThreadRunner.getHandler();
    // Created only by ensureFilterView, so getFilterView returns null until that has been called.
    private ActivityUrlProvider filterView;

    private long lastPauseTime = 0L;

    // 广播接收器
    private NetChangeOrUnlockReceiver unlockReceiver;
    // Created by whichever of onCreateContextMenu or onContextItemSelected runs first, then reused
    // by both.
    private ContextMenuHandler contextMenuHandler;

    // Cached copy of the fullscreen_toggle preference, read in setupMenuView and
    // restoreFullscreen. When the bar is shown again while a web page is active, animateBottomBar
    // keeps the page margin at zero if this is true.
    private boolean fullscreenToggle = false;
    // Dimming overlay created by ensureMask the first time toggleMenu runs, then reused.
    View maskView;

    // 全屏截图状态
    public boolean screenshotTaken = false;
    
    // 开始浏览时间（毫秒）
    private long startTimeMillis = -1;
    
    // Created by startUpdateCheck. checkUpdate starts its automatic check only while this is still
    // null, so it runs at most once for each activity instance.
    private AppUpdater updateChecker;
    // Set through setPendingIntent. While it is non-null and news mode is off, onPageRefresh
    // starts this intent instead of going forward.
    private Intent pendingIntent;

    // 请求网址的requestCode
    public static int websiteRequestCode = 4;
    // Window snapshots shared with the stack screen. It is null until onEditNeturl first builds
    // it, and recycleWindows empties it and sets it back to null.
    public static ArrayList<WindowInfo> windowList;

    // System brightness read in initPages, or -1 before that. It is written back when the app's
    // own brightness is undone, and when the system-brightness option is on.
    public static int savedBrightness = -1;
    // Set by the receiver when the home key is pressed, so that the next onResume reapplies the
    // app's brightness once and then clears it.
    public static boolean pendingLightRestore;
    // Sign-in badge shown next to the menu; updateSignView creates and removes it.
    View signView;

    // Acts only when a brightness value has been stored under setScreenLight. If the system flag
    // is on, savedBrightness is written back; otherwise the stored string is parsed as an int and
    // applied. With nothing stored, the screen brightness is left unchanged.
    private void applyScreenLight() {
        String name = Setting.getParam(this, "setScreenLight", "");
        boolean autoBrightness = SettingParser.toBoolean(Setting.getBooleanParam(this, "setScreenLight_system", false));
        if (!TextUtils.isEmpty(name)) {
            if (autoBrightness) {
                JsonUtils.setScreenBrightness(this, savedBrightness);
            } else {
                JsonUtils.setScreenBrightness(this, SettingParser.toInt(name));
            }
        }
    }

    // Undoes applyScreenLight by putting back savedBrightness, but only when a custom, non-system
    // brightness is in effect. It is called on the home key and in onDestroy.
    private void restoreScreenLight() {
        String name = Setting.getParam(this, "setScreenLight", "");
        boolean autoBrightness = SettingParser.toBoolean(Setting.getBooleanParam(this, "setScreenLight_system", false));
        if (!TextUtils.isEmpty(name) && !autoBrightness) {
            JsonUtils.setScreenBrightness(this, savedBrightness);
        }
    }

    // Site configuration XML cached in settings under website_info; loadWebsiteInfo fills it and
    // getWebsiteInfoXml exposes it.
    String websiteInfoXml;

    // Compares the current time with the sign-in time stored under a key built from the account
    // id. On the same day the badge is removed; otherwise it is built once, invisible and shifted
    // right by the menu_sign dimension, which is the same offset toggleMenu's hide path animates
    // it back to.
    private void updateSignView() {
        boolean shouldRemoveSign = DateUtil.isSameDay(System.currentTimeMillis(), SettingParser.toLong(Setting.getParam(UiThreadRunner.getContext(), "sign_" + AccountManager.getInstance(null).getAccid(), "")));
        if (!shouldRemoveSign) {
            if (signView == null) {
                signView = View.inflate(this, R.layout.layout_menu_sign, null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.RIGHT;
                lp.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_textscan);
                signView.setLayoutParams(lp);
                ViewCompat.setAlpha(signView, 0f);
                // Added after the bottom bar, so the badge draws above it.
                rootView.addView(signView);
                signView.setOnClickListener(new MainTaskClickListener(this));
                ViewCompat.setTranslationX(signView, (float) getResources().getDimensionPixelSize(R.dimen.menu_sign));
            }
            // In toggleMenu this runs after ensureMask has raised the mask, so bringing the badge
            // to the front keeps it above the dim layer.
            signView.bringToFront();
        } else if (signView != null) {
            rootView.removeView(signView);
            signView = null;
        }
    }

    // The -1 sizes are MATCH_PARENT, so the layer covers fullRootView, and because it is added
    // last it draws over that container's earlier children.
    private void ensureFullScreenLayer() {
        if (this.fullScreenLayer == null) {
            this.fullScreenLayer = new FrameLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            this.fullRootView.addView(this.fullScreenLayer, params);
        }
    }

    // On API 19 and later, the status bar height is stored both here and in
    // BaseApplication.launchCount. On older versions statusBarHeight keeps its previous value,
    // which starts at 0.
    private void setupMenuView() {
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarHeight = com.oa.prirolin.util.NetworkUtil.getStatusBarHeight(this);
            BaseApplication.launchCount = statusBarHeight;
        }
        this.bottomBar = new BottomBar(this);
        this.bottomBar.addListener(this);
        // A width of -1 is MATCH_PARENT and a height of -2 is WRAP_CONTENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        // The bar sits at the bottom. It is added last so it draws above the existing
        // children of rootView.
        params.gravity = Gravity.BOTTOM;
        this.rootView.addView(this.bottomBar.getBottomBar(), this.rootView.getChildCount(), params);
        // Caches the fullscreen flag for animateBottomBar; restoreFullscreen reads the same key
        // again later.
        this.fullscreenToggle = PreferenceHelper.getBoolean(UiThreadRunner.getContext(), "fullscreen_toggle", false);
    }

    // Parses the cached configuration first so pages have data right away, then requests a fresh
    // copy. If the cache is empty, only the request is made. If the cached XML throws a
    // SAXException, the error is printed and the request is skipped for this call.
    private void loadWebsiteInfo() {
        this.websiteInfoXml = Setting.getParam(this, "website_info", "");
        if (TextUtils.isEmpty(this.websiteInfoXml)) {
            fetchWebsiteConfig(null);
            return;
        }
        try {
            this.pageManager.parseConfig(new XmlDom(this.websiteInfoXml));
            fetchWebsiteConfig(null);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

	/**
	 * 注册广播接收器
	 */
    private void registerUnlockReceiver() {
        // Registers only when no receiver exists yet, and swallows any failure so startup carries
        // on. The last two actions are app-defined broadcast strings that the receiver handles.
        try {
            if (unlockReceiver == null) {
                unlockReceiver = new NetChangeOrUnlockReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_USER_PRESENT);
                intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                intentFilter.addAction("action_vedio_collect");
                intentFilter.addAction("action_ConfigurationChanged");
                registerReceiver(unlockReceiver, intentFilter);
            }
        } catch (Exception e) {
        }
    }

    // Acts only when the height recorded in onCreate differs from rootView's measured height. It
    // then resets the height to MATCH_PARENT, requests a layout and posts MainHeightUpdater to
    // rootView's queue so it runs after this call returns.
    private void refreshLayout() {
        View rootLayout = this.rootView;
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        if (BaseApplication.screenHeight2 != this.rootView.getMeasuredHeight()) {
            params.height = -1;
            rootLayout.setLayoutParams(params);
            rootLayout.requestLayout();
            rootLayout.post(new MainHeightUpdater(this));
        }
    }

    private void showPopup() {
        try {
            // show() is called on the builder and then on the value it returns; any exception is
            // swallowed so a failing dialog does not reach the caller.
            new VoiceDialog.Builder(this).show().show();
        } catch (Exception e) {
        }
    }

    private void showPopupNow() {
        showPopup();
    }

    // The field is set to null after unregistering, so registerUnlockReceiver can create a new
    // receiver later. Errors such as unregistering a receiver that is not registered are
    // swallowed.
    private void unregisterUnlockReceiver() {
        try {
            if (unlockReceiver != null) {
                unregisterReceiver(unlockReceiver);
            }
            unlockReceiver = null;
        } catch (Exception e) {
        }
    }

    // The order matters. Brightness is saved before applyScreenLight can change it, setupMenuView
    // creates bottomBar before anything uses it, and pageManager exists before loadWebsiteInfo
    // parses configuration into it. The first-install lookup runs once, because sharefirstintall
    // is set to false before the query is made.
    final void initPages() {
        // 初始化屏幕亮度
        savedBrightness = JsonUtils.getScreenBrightness(this);
        applyScreenLight();
        
        // 记录开始时间
        startTimeMillis = System.currentTimeMillis();
        
		MobclickAgent.openActivityDurationTrack(false);
        StartupManager.start();
        setupMenuView();
        if (this.pageManager == null) {
            this.pageManager = new MainPageController(this);
        }
        loadWebsiteInfo();
        resetShareCount();
        registerUnlockReceiver();
        try {
            // This getter returns a String that is compared with "true". Its default is true, so a
            // fresh install takes this branch.
            String isfirst = Setting.getBooleanParam(this, "sharefirstintall", true);
            boolean ispush = isfirst.equals("true");
            if (ispush) {
                Setting.saveBooleanParam(this, "sharefirstintall", false);
                ShareInstall.getInstance().getInfo(getIntent().cloneFilter(), BaseApplication.shareInstallListener);
            }
        } catch (Exception e) {
        }
    }

    // Removes every view from the decor view before finishing, so the window's content is empty
    // while the activity closes.
    @Override
    public void finish() {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

	/**
	 * 恢复全屏模式
	 */
    public void restoreFullscreen() {
        // Reads the preference again so a change made on another screen takes effect, then hides
        // or shows the bar to match.
        this.fullscreenToggle = PreferenceHelper.getBoolean(UiThreadRunner.getContext(), "fullscreen_toggle", false);
        animateBottomBar(this.fullscreenToggle);
    }

    // Recycles each snapshot bitmap and destroys each window's web view before dropping the list.
    // It then clears every pending callback on the shared handler, not only the ones this class
    // posted.
    public void recycleWindows() {
        if (windowList != null) {
            for (WindowInfo info : windowList) {
                if (info != null) {
                    if (!(info.bitmap == null || info.bitmap.isRecycled())) {
                        info.bitmap.recycle();
                    }
                }
                info.bitmap = null;
                if (info.webViewPage != null) {
                    info.webViewPage.destroyWebView();
                }
            }
            windowList.clear();
            windowList = null;
        }
        this.mHandler.removeCallbacksAndMessages(null);
    }

    // Applies statusBarColor to this activity's status bar; the helper receives the negation of
    // darkText as its first flag.
    public void initSystemBar(final Activity activity, final int statusBarColor, final boolean darkText) {
        SystemBarHelper.setStatusBar(this, !darkText, statusBarColor);
    }

    // Uses an exit dialog that carries a feed ad when the ad manager can supply one for that slot.
    // Otherwise it falls back to a plain confirm dialog with Confirm and Cancel buttons.
    public void showExitDialog() {
        TTFeedAd ad = AdManager.getInstance().pollAd("YOUR_FEED_AD_CODE_ID", 3);
        if (ad != null) {
            ExitDialog dialog = new ExitDialog(this);
            dialog.setConfirmListener("确认退出", new ExitDialogClickListener(this));
            dialog.bindAd(ad);
            dialog.show();
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage2(getString(R.string.Tips));
        dialog.setMessageHtml("确定要退出吗？");
        dialog.setPositiveButton2(getString(R.string.Confirm), new ExitDialogClickListener2(this));
        dialog.setNegativeButton(getString(R.string.Cancel), new MainExitDialogListener(this));
        dialog.show();
    }

    public BottomBar getMenuView() {
        return this.bottomBar;
    }

    public MainPageController getPageManager() {
        return this.pageManager;
    }

    // Returns the controller's mine page, typed as HomeHeader.
    public HomeHeader getHomeHeader() {
        return this.pageManager.getMinePage();
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    // Creates the layer on the first call, so callers always receive a non-null view.
    public FrameLayout getFullScreenLayer() {
        ensureFullScreenLayer();
        return this.fullScreenLayer;
    }

    public ScrollWebView getCurrentWebView() {
        return this.pageManager.getCurrentWebView();
    }
    
    // Branches on requestCode. Every branch reaches super at the end, except the file-upload case
    // where no upload callback is pending, which returns early.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == websiteRequestCode) {
            if (resultCode == RESULT_OK) {
                // 回传请求的网址
                Bundle bundle = data.getExtras();
                // 网址标题
                String websiteTitle = bundle.getString("title");
                // 真实url
                String websiteUrl = bundle.getString("url");
                
                // The visit time is stored as the current epoch milliseconds in string form, a
                // 13-digit number today.
                WebsiteInfo website = new WebsiteInfo();
                website.setTitle(websiteTitle);
                website.setTime(System.currentTimeMillis()+"");
                website.setUrl(websiteUrl);
                
                // 保存网址
                HistoryStore historyStore = new HistoryStore(this, true);
                historyStore.saveWebsite(website);
            }
        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // The string returned under "result" is opened as a URL.
                String url = bundle.getString("result");
                JsonUtils.openUrl(this, url);
            }
        } else if (requestCode == 14) {
            // Uses the app's default URL when there is no current web view; otherwise it passes
            // the current page's URL to the default-browser settings.
            String settingsDefaultUrl = AppConfig.defaultBrowserUrl;
            if (getCurrentWebView() != null) {
                settingsDefaultUrl = getCurrentWebView().getUrl();
            }
            SettingActivity.openDefaultBrowserSettings(this, settingsDefaultUrl);

        } else if (requestCode == 10) {
            // Back from the settings: the page shows the font size chosen there.
            if (getCurrentWebView() != null) {
                getCurrentWebView().getSettings().setTextZoom(UiThreadRunner.fallbackSize);
            }
        } else if (requestCode == 1000) {
            // Two upload callbacks are checked: the older single-Uri one and the framework
            // file-chooser one. When both are set, the file-chooser one is used.
            ValueCallback<Uri> uploadMessage = this.pageManager.getCurrentPage().getWebController().getUploadCallback();
            android.webkit.ValueCallback uploadMessageAboveL = this.pageManager.getCurrentPage().getWebController().getFileChooserCallback();
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                // A cancelled pick or a missing intent delivers null; it is still passed on so the
                // waiting page gets an answer.
                Uri result = null;
                // 获取上传数据
                if (!(data == null || resultCode != RESULT_OK)) {
                    result = data.getData();
                }
                uploadMessage.onReceiveValue(result);
            }
        } else if (requestCode == 202 && resultCode == 201) {
            // Reacts only to result 201 for request 202, refreshing the mine page with the flag
            // set to true.
            pageManager.getMinePage().refresh(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Priority order: close an open menu by broadcast, then leave news mode if allowed, then go
    // back in the web view if it has history, else move the pager one page left, and on the first
    // page ask whether to exit. Any exception along the way also ends in the exit dialog.
    @Override
    public void onBackPressed() {
        try {
            if (PageHolder.sIsShowMenu) {
                Intent intent = new Intent("com.dftt.CLOSEMENU");
                sendBroadcast(intent);
            } else if (this.pageManager.isNewsMode) {
                if (this.pageManager.canCloseNewsMode()) {
                    this.bottomBar.resetTabColors();
                    this.pageManager.exitNewsMode();
                }
            } else if (this.pageManager.getCurrentPage() == null || this.pageManager.getCurrentWebView() == null || !this.pageManager.isWebPageActive()
                    || !this.pageManager.getCurrentWebView().canGoBack()) {
                // For example, on pager item 2 with no web history, back moves to item 1; on item
                // 0 it shows the exit dialog instead.
                if (this.pageManager.getViewPager().getCurrentItem() > 0) {
                    this.pageManager.getViewPager().setCurrentItem(this.pageManager.getViewPager().getCurrentItem() - 1);
                } else {
                    showExitDialog();
                }
            } else {
                this.pageManager.getCurrentWebView().goBack();
            }
        } catch (Exception e) {
            showExitDialog();
        }
    }

    // Orientation is taken from the current display metrics rather than from newConfig: width
    // smaller than height counts as portrait, which gets a white status bar. refreshLayout then
    // corrects rootView's height if it no longer matches the height recorded in onCreate.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (metrics.widthPixels < metrics.heightPixels) {
            //竖屏
            initSystemBar(this, Color.WHITE, false);
        } else {
            //横屏
            initSystemBar(this, Color.TRANSPARENT, true);
        }
        refreshLayout();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (this.contextMenuHandler == null) {
            this.contextMenuHandler = new ContextMenuHandler(this);
        }
        return this.contextMenuHandler.handleMenuItem(item);
    }

    // super receives null instead of savedInstanceState, so the framework restores no saved view
    // or fragment state and the screen always starts fresh. isLocked is cleared first so the first
    // onResume does not reload the news channels.
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseApplication.isLocked = false;
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        Display display = getWindowManager().getDefaultDisplay();
        // Screen size is captured once here with the deprecated Display getters; refreshLayout
        // compares against the stored height.
        BaseApplication.screenWidth2 = display.getWidth();
        BaseApplication.screenHeight2 = display.getHeight();
        SystemBarHelper.setStatusBarTranslucent(this, false);
        SystemBarHelper.setNavigationBarTranslucent(this, false);
        rootView=(FrameLayout)findViewById(R.id.root_view);
        fullRootView=(FrameLayout)findViewById(R.id.full_rootview);
        initSystemBar(this,Color.WHITE,false);
        // Startup continues through this callback. handleSearchProvider either calls it at once,
        // or wraps it in MainCallbackRunnable and posts that 800 ms later after a typed search or
        // a QR scan.
        handleSearchProvider(new MainDataCallback(this));
        PermissionHelper.requestPermissions(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // A context menu is built only when a web view is current; otherwise nothing is added.
        if (this.pageManager.getCurrentWebView() != null) {
            if (this.contextMenuHandler == null) {
                this.contextMenuHandler = new ContextMenuHandler(this);
            }
            this.contextMenuHandler.buildContextMenu(menu, this.pageManager.getCurrentWebView(), menuInfo);
        }
    }

	/**
	 * 在activity销毁时，释放资源，清除数据等操作
	 */
    @Override
    protected void onDestroy() {
        // Brightness is restored first, then the pages, bar, receiver and window snapshots are
        // released. All the steps share one try block, so an exception skips the steps after it,
        // but super.onDestroy still runs.
        try {
            restoreScreenLight();
            if (this.pageManager != null) {
                this.pageManager.destroy();
                this.pageManager = null;
            }
            bottomBar.releaseResources();
            unregisterUnlockReceiver();
            PreferenceHelper.putInt2(UiThreadRunner.getContext(), "is_first_open_notify", 0);
            recycleWindows();
            BaiduXAdSDKContext.exit();
            // Clears the saved current URL, so a later launch finds it empty.
            Setting.saveParam(this, "CurrentWebviewUrl", "");
            AdManager.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // An intent with type TYPE_TOLIST only resets the tabs and leaves the old intent in place.
        // Any other intent replaces getIntent(), has its search extras handled, and then has its
        // data URL processed.
        super.onNewIntent(intent);
        
        Bundle extras = intent.getExtras();
        if (extras != null){
        	String type = extras.getString("type");
        	if (type != null && type.equals("TYPE_TOLIST")) {
        		onResetTabs();
        		return;
        	}
        }
        // 更新activity的intent
        setIntent(intent);
        // With a null callback, handleSearchProvider only acts on the extras and calls nothing
        // back.
        this.handleSearchProvider(null);
        // true means an ordinary data URL is opened, not just stored in pendingUrl.
        handleIntent(true);
    }

    @Override
    public void onPause() {
        // pageManager can be null before initPages or after onDestroy, hence the check.
        super.onPause();
        MobclickAgent.onPause(this);
        if (this.pageManager != null) {
            this.pageManager.pause();
        }
    }

    @Override
    public void onResume() {
        // Channel reload and brightness are one-shot, because each flag is cleared as it is used;
        // the theme is applied on every resume.
        super.onResume();
        MobclickAgent.onResume(this);
        // The channel manager changed the channels: the news page shows them.
        if (BaseApplication.isLocked && getPageManager() != null) {
            BaseApplication.isLocked = false;
            getPageManager().reloadNewsChannels();
        }
        // Set when the home key was pressed, at which point brightness was undone; it is applied
        // again now.
        if (pendingLightRestore) {
            pendingLightRestore = false;
            applyScreenLight();
        }
        ThemeHelper.applyTheme(this);
    }

    public ActivityUrlProvider getFilterView() {
        return this.filterView;
    }

    public String getWebsiteInfoXml() {
        return this.websiteInfoXml;
    }

    // requNewVerson holds the last check time in milliseconds, and an empty value counts as 0, so
    // the first run always checks. The interval is one day, 86,400,000 ms, unless
    // isNotShowForSevenDay holds anything other than "false", which makes it seven days,
    // 604,800,000 ms. For example, a check 30 hours ago in daily mode gives 108,000,000 >
    // 86,400,000, so a new check starts.
    public void checkUpdate() {
        String requNewVerson = Setting.getParam(this, "requNewVerson", "");
        String isShowSeven = Setting.getParam(this, "isNotShowForSevenDay", "false");
        long lastCheckTime = 0;
        if (!TextUtils.isEmpty(requNewVerson)) {
            lastCheckTime = Long.parseLong(requNewVerson);
        }
        
        if (isShowSeven.equals("false")) {
            // 一天检测一次
            if (System.currentTimeMillis() - lastCheckTime > 24 * 60 * 60 * 1000L) {
                if (this.updateChecker == null) {
                    startUpdateCheck(false);
                }
            }
        } else {
            // 七天检测一次
            if (System.currentTimeMillis() - lastCheckTime > 7 * 24 * 60 * 60 * 1000L) {
                if (this.updateChecker == null) {
                    startUpdateCheck(false);
                }
            }
        }

        // 加载广告过滤地址
        if (TextUtils.isEmpty(Setting.getParam(this, "GetFilterAdURL", ""))) {
            // Ad-filter rules are loaded only while no GetFilterAdURL value has been stored.
            AdFilterLoader.load(this, null);
        }
    }

    public void ensureFilterView() {
        if (this.filterView == null) {
            this.filterView = new ActivityUrlProvider(this);
        }
    }

    public boolean isWebPageActive() {
        return this.pageManager.isWebPageActive();
    }

    public boolean isFullscreen() {
        return this.fullscreenToggle;
    }

    public void refreshPages() {
        this.pageManager.refresh();
    }

    /**
     * 处理启动时传入的链接
     */
    final void handleIntent(boolean launchUrl) {
    	// Only intents that carry data go on to handleDeepLink; launchUrl decides whether an
    	// ordinary URL is opened or only kept in pendingUrl.
    	Intent intent = getIntent();
    	Uri uri = intent.getData();
    	if (uri != null) {
    		handleDeepLink(intent, launchUrl);
    	}
    }
    
    // Decides from the bar's current visibility whether to animate. Hiding a visible bar while a
    // web page is active shows the page's fullscreen button, drops the bottom margin and animates.
    // Hiding in any other state, or showing a bar that is already visible, only sets the margin
    // and returns. Showing a hidden bar makes the bar and search bar visible, keeps the margin at
    // zero for an active web page in fullscreen mode, and then animates.
    public void animateBottomBar(boolean hide) {
		BottomBar bac = this.bottomBar;
		if (bac != null && this.pageManager.getCurrentPage() != null) {
			if (hide) {
				if (bac.getBottomBar().getVisibility() != View.GONE && this.pageManager.isWebPageActive()) {
					this.pageManager.getCurrentPage().showFullscreenButton();
					adjustPageMargin(hide);
				} else {
					adjustPageMargin(hide);
					this.pageManager.getCurrentPage().updateLayoutMargins();
					return;
				}
			} else if (bac.getBottomBar().getVisibility() != View.VISIBLE) {
				this.pageManager.getCurrentPage().hideFullscreenButton();
				bac.getBottomBar().bringToFront();
				bac.getBottomBar().setVisibility(View.VISIBLE);
				this.pageManager.getCurrentPage().getSearchBar().setVisibility(View.VISIBLE);
				if (!this.pageManager.isWebPageActive() || !this.fullscreenToggle) {
					adjustPageMargin(hide);
				}
			} else {
				adjustPageMargin(hide);
				this.pageManager.getCurrentPage().updateLayoutMargins();
				return;
			}
			this.pageManager.getCurrentPage().updateLayoutMargins();
			// Animates an int from the bar height down to 0 when showing, or from 0 up to the
			// height when hiding, over 300 ms. For example, a 48 px height goes 0→48 on hide.
			// MenuAnimationUpdateListener receives each value, and MenuHideAnimatorListener gets
			// the hide flag.
			int height = getResources().getDimensionPixelSize(R.dimen.magin_bottom_height);
			int startValue = height;
			int endValue = 0;
			if (hide) {
				startValue = 0;
				endValue = height;
			}
			ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
			valueAnimator.addUpdateListener(new MenuAnimationUpdateListener(this));

			valueAnimator.addListener(new MenuHideAnimatorListener(this, hide));
			valueAnimator.setDuration(300L);
			valueAnimator.start();
		}
	}

    // Keeps one AppUpdater for each activity and passes manual through unchanged; checkUpdate
    // always passes false.
    public void startUpdateCheck(boolean manual) {
        if (this.updateChecker == null) {
            this.updateChecker = new AppUpdater();
        }
        this.updateChecker.checkUpdate(this, manual);
    }

    // The pager always fills its parent (-1 is MATCH_PARENT); only the bottom margin changes. It
    // is 0 when the bar is hidden and the bar height otherwise, so content stops above a visible
    // bar.
    public void adjustPageMargin(boolean hidden) {
        int height = getResources().getDimensionPixelSize(R.dimen.magin_bottom_height);
        if (hidden) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.pageManager.getViewPager().getLayoutParams();
            lp.width = -1;
            lp.height = -1;
            lp.bottomMargin = 0;
            this.pageManager.getViewPager().setLayoutParams(lp);
        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.pageManager.getViewPager().getLayoutParams();
            lp.width = -1;
            lp.height = -1;
            lp.bottomMargin = height;
            this.pageManager.getViewPager().setLayoutParams(lp);
        }
    }
    
    ///////////////////////// BottomBarListener /////////////////////////////

    @Override
	public void onResetTabs() {
		// In news mode it leaves news mode when allowed. Otherwise it switches between pager items
		// 0 and 1: from item 1 to 0 with animation, from item 2 or higher straight to 0 without
		// animation, and from 0 to 1 with animation.
		if (this.pageManager.isNewsMode) {
            if (this.pageManager.canCloseNewsMode()) {
                this.bottomBar.resetTabColors();
                this.pageManager.exitNewsMode();
            }
		} else if (this.pageManager.getViewPager().getCurrentItem() != 0) {
			if (this.pageManager.getViewPager().getCurrentItem() == 1) {
				this.pageManager.getViewPager().setCurrentItem(0, true);
			} else {
				this.pageManager.getViewPager().setCurrentItem(0, false);
			}
		} else {
			this.pageManager.getViewPager().setCurrentItem(1, true);
		}
	}

    public void startVoiceSearch() {
        showPopupNow();
    }

    /**
     * 处理外部搜索入口（搜索、语音、扫码）传入的参数
     */
    private void handleSearchProvider(BaseTaskActivity callback) {
        // Each external entry is handled once per intent: afterwards SearchProvider is overwritten
        // with an empty string, so a repeat call matches no value and only calls the callback.
        // Whatever the value, a non-null callback is always either called or scheduled.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("SearchProvider")) {
            if (getIntent().getStringExtra("SearchProvider").equals("rl_research")) {
                JsonUtils.search(this, getIntent().getStringExtra("SearchProviderKey"));
                // The main view is made invisible while the search opens; this method does not
                // make it visible again.
                rootView.setVisibility(View.INVISIBLE);
                MobclickAgent.onEvent(this, "Searchexternal");
                if (callback != null) {
                    mHandler.postDelayed(new MainCallbackRunnable(this, callback), 800L);
                }
            } else if (getIntent().getStringExtra("SearchProvider").equals("iv_voice")) {
                MobclickAgent.onEvent(this, "Searchexternal");
                startVoiceSearch();
                if (callback != null) {
                    callback.onResult(null);
                }
            } else if (getIntent().getStringExtra("SearchProvider").equals("iv_qr")) {
                MobclickAgent.onEvent(this, "Searchexternal");
                startActivity(new Intent(this, CaptureActivity.class));
                if (callback != null) {
                    mHandler.postDelayed(new MainCallbackRunnable(this, callback), 800L);
                }
            } else if (callback != null) {
                callback.onResult(null);
            }
            // Checked only when a SearchProvider extra is present. The toggle is one-shot because
            // the extra is reset to false after it is applied and posted on the event bus.
            if (intent.hasExtra("isNotification") && intent.getBooleanExtra("isNotification", false)) {
                NotificationSwitch.toggle(this);
                EventBus.getDefault().post("notification_toggle");
                intent.putExtra("isNotification", false);
            }
            intent.putExtra("SearchProvider", "");
        } else if (callback != null) {
            callback.onResult(null);
        }
    }

    // In news mode, when no sub page is open, it refreshes the pages and marks the tab; otherwise
    // it moves forward within the page. Outside news mode, a pending intent comes first, then the
    // web view's forward history. If neither applies, the pager moves to the index given by its
    // child count minus one.
    @Override
	public void onPageRefresh() {
		if (this.pageManager.isNewsMode) {
            if (!this.pageManager.isSubPageShowing()) {
				refreshPages();
				this.bottomBar.setTabSelected(true);
			} else {
				this.pageManager.goForwardInPage();
			}
		} else if (this.pendingIntent != null) {
			startActivity(this.pendingIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else {
			WebViewPanel currentPage = this.pageManager.getCurrentPage();
			if (currentPage == null || currentPage.getWebView() == null || !isWebPageActive()
					|| !currentPage.getWebView().canGoForward()) {
				this.pageManager.getViewPager().setCurrentItem(this.pageManager.getViewPager().getChildCount() - 1, true);
			} else {
				currentPage.getWebView().goForward();
			}
		}
	}

	// false shows the menu: it updates the badge, then posts MainShowMenuRunnable to the popup
	// view's queue. true hides it: the badge slides right and fades, the popup slides down by its
	// own height and the mask fades out over 200 ms, with MenuHideAnimationListener attached to
	// the mask's animation.
	public void toggleMenu(boolean superMode) {
		ensureMask();
        if (!superMode) {
            updateSignView();
            getMenuView().getPopupView(rootView).post(new MainShowMenuRunnable(this));
        } else {
            if (this.signView != null) {
                // Made unclickable first so the badge ignores taps while it fades out.
                this.signView.setClickable(false);
                ViewCompat.animate(this.signView)
                .translationX((float) getResources().getDimensionPixelSize(R.dimen.menu_sign))
                .alpha(0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(200);
            }
            ViewCompat.animate(getMenuView().getPopupView(rootView)).translationY(getMenuView().getPopupView(rootView).getHeight()).setDuration(200);
            ViewCompat.animate(maskView).alpha(0f).setDuration(200).setListener(new MenuHideAnimationListener(this));
        }
    }

    // Refreshes the bar's login state, then uses PageHolder.sIsShowMenu to decide. If the menu is
    // closed, it is opened and reloaded; if it is open, it is hidden.
    @Override
    public void onLoginSync() {
        BottomBar bac = getMenuView();
        if (bac != null) {
            bac.syncLoginState();
        }
        if (!PageHolder.sIsShowMenu) {
            toggleMenu(false);
            bac.reloadMenu();
        } else {
            toggleMenu(true);
        }
    }

    // Works as the bar's back action. In news mode it closes an open sub page or goes back within
    // the page. Otherwise it tries the web view's back history first, then the previous pager
    // item; on the first item, or with no pager, it takes the same path as the back key.
    @Override
    public void onShare() {
        if (this.pageManager.isNewsMode) {
            if (this.pageManager.isSubPageShowing()) {
                this.bottomBar.setTabSelected(false);
                this.pageManager.closeSubPage();
            } else {
                this.pageManager.goBackInPage();
            }
        } else {
            WebViewPanel currentPage = this.pageManager.getCurrentPage();
            if (currentPage == null || !isWebPageActive() || currentPage.getWebView() == null || !currentPage.getWebView().canGoBack()) {
                if (this.pageManager.getViewPager() == null || this.pageManager.getViewPager().getCurrentItem() <= 0) {
                    onBackPressed();
                } else {
                    this.pageManager.getViewPager().setCurrentItem(this.pageManager.getViewPager().getCurrentItem() - 1);
                }
            } else {
                currentPage.getWebView().goBack();
            }
        }
    }

    // screenshotTaken blocks repeat taps: once set, further calls return at once.
    // MainResetFlagRunnable is posted to run 1000 ms later.
    @Override
    public void onEditNeturl() {

        if (screenshotTaken) return;

        screenshotTaken = true;
        mHandler.postDelayed(new MainResetFlagRunnable(this), 1000l);
        // A single capture of rootView is reused for the entries updated below.
        Bitmap bitmap = ScreenshotHelper.captureView(this, rootView);
        WindowInfo info;
        // On first use the list starts with the controller's current window. At pager position 2
        // with a web page, it is titled with the page title, or the URL if the title is empty; any
        // other window gets the toutiao string resource.
        if (windowList == null) {
            windowList = new ArrayList<>();
            info = this.pageManager.getCurrentWindowInfo();
            if (info.position == 2 && info.webViewPage != null) {
                info.title = info.webViewPage.getWebView().getTitle();
                if (TextUtils.isEmpty(info.title)) {
                    info.title = info.webViewPage.getWebView().getUrl();
                }
                info.bitmap = ScreenshotHelper.captureView(this, rootView);
            } else {
                info.title = getString(R.string.toutiao);
                info.bitmap = bitmap;
            }
            windowList.add(this.pageManager.getCurrentWindowInfo());
        } else {
            // Later calls update entries in place. On pager item 2, only the selected web window
            // at position 2 gets a new title and the shared snapshot. On other items, each entry
            // not at position 2 gets the toutiao title, has its old bitmap recycled, takes the new
            // snapshot and records the current pager position.
            for (WindowInfo info2 : windowList) {
                if (this.pageManager.getViewPager().getCurrentItem() == 2) {
                    if (info2.isSelected && info2.position == 2 && info2.webViewPage != null) {
                        info2.title = info2.webViewPage.getWebView().getTitle();
                        if (TextUtils.isEmpty(info2.title)) {
                            info2.title = info2.webViewPage.getWebView().getUrl();
                        }
                        info2.bitmap = bitmap;
                    }
                } else if (info2.position != 2) {
                    info2.title = getString(R.string.toutiao);
                    if (!(info2.bitmap == null || info2.bitmap.isRecycled())) {
                        info2.bitmap.recycle();
                        info2.bitmap = null;
                    }
                    info2.bitmap = bitmap;
                    info2.position = this.pageManager.getViewPager().getCurrentItem();
                }
            }
        }
        // onActivityResult has no branch for request code 1, so the stack screen's result only
        // reaches super; passing 0 to overridePendingTransition turns off the transition
        // animation.
        startActivityForResult(new Intent(this, StackViewActivity.class), 1);
        overridePendingTransition(0, 0);
    }

    /**
     * 追加url渠道号
     */
    public static String appendChannelSuffix(String url, Context context) {
        String str;
        str = JsonUtils.getCommonQuery();
        return url + str;
    }

    /**
     * 加载站点配置信息
     */
    public void fetchWebsiteConfig(final XmlLoadListener listener) {
        // Marks the app as online, then posts to the site list URL with the channel suffix
        // appended. MainXmlLoadCallback receives the String response together with listener, which
        // loadWebsiteInfo passes as null.
        BaseApplication.hasNetwork = true;
        NetworkHelper.postRequest(this,
                appendChannelSuffix(AppConfig.websiteListUrl, this),
                null,
                String.class,
                true,
                new MainXmlLoadCallback(this, listener));
    }

    /**
     * 处理弹窗下载
     *
     * @return 是否按下载处理
     */
    public static boolean checkAndDownloadFile(Context context, String string) {

        // Opens a GET connection to read the response headers. A Content-Type list that does not
        // mention text/html counts as a download: "[application/pdf]" gives true, while
        // "[text/html; charset=utf-8]" gives false. A Content-Disposition header is saved for the
        // URL. A missing Content-Type or any exception gives false. When the result is true,
        // DownloadPromptTask is queued on the UI thread.
        boolean z = false;
        try {
            URL url = new URL(string);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("GET");
            Map<String, List<String>> tempMap = urlConn.getHeaderFields();
            List tempList = (List) tempMap.get("Content-Type");
            if (tempList != null && !tempList.toString().contains("text/html")) {
                z = true;
            } else {
                z = false;
            }
            tempList = (List) tempMap.get("Content-Disposition");
            if (tempList != null) {
                JsonUtils.saveContentDisposition(string, tempList.toString());
            }
            urlConn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (z) {
            UiThreadRunner.runOnUiThread(new DownloadPromptTask(context, string));
        }
        return z;
    }

    /**
     * 打开链接
     */
    public void openUrl(String url) {
        JsonUtils.openUrl(this, url);
    }

    // The data is removed from the intent straight away, so later calls do not handle the same URL
    // again. URLs containing the app's own package are dropped. A URL containing "taobao", when
    // com.taobao.taobao is installed, goes to the app link service with a channel id and a return
    // link. Share-install links start the install-info lookup. Anything else is opened only when
    // launchUrl is true.
    private void handleDeepLink(Intent intent, boolean launchUrl) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            pendingUrl = uri.toString();
            intent.setData(null);

            // ignore re-launch url
            if (pendingUrl != null && pendingUrl.contains("com.dorlatra.wnbrowser")) {
                pendingUrl = null;
                return;
            }

            if (pendingUrl != null && pendingUrl.contains("taobao") && JsonUtils.isAppInstalled(this, "com.taobao.taobao")) {
                AppLinkService appLinkService = BaseAlibabaSDK.getService(AppLinkService.class);
                Map params = new HashMap();
                params.put("isv_code", "home");
                params.put("pid", AppInfoHelper.getAppChannel(this));
                params.put("back_url", "tbopen://com.dorlatra.wnbrowser/index.html");
                appLinkService.jumpTBURI(this, pendingUrl, params);
                pendingUrl = null;
                return;
            }
            if (pendingUrl != null && pendingUrl.contains("collision.shareinstall")) {
                ShareInstall.getInstance().getInfo(getIntent().cloneFilter(), BaseApplication.shareInstallListener);
                pendingUrl = null;
                return;
            }
            if (launchUrl) {
                openUrl(pendingUrl);
            }
        }
    }

    // Builds the Uri array for the file chooser. With no OK result or no intent, null is sent,
    // which tells the page the pick was cancelled.
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // A non-null data string replaces any ClipData results with that single Uri; for
            // example, three clip items and no data string give three Uris.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        this.pageManager.getCurrentPage().getWebController().getFileChooserCallback().onReceiveValue(results);
    }
	
	// Builds the mask only once, invisible at zero alpha until the menu animation shows it; a
	// click on it runs MainRefreshClickListener. bringToFront runs on every call, so the mask
	// stays above the pages and the bar.
	private void ensureMask() {
		if (maskView == null) {
			maskView = new View(this);
			// ARGB with alpha 0x90 (144 of 255, about 56%) over black, giving a dim layer.
			maskView.setBackgroundColor(0x90000000);
			maskView.setOnClickListener(new MainRefreshClickListener(this));

			ViewCompat.setAlpha(maskView, 0f);
			maskView.setVisibility(View.INVISIBLE);
			addView(maskView);
		}
		maskView.bringToFront();
	}
	
	// Adds the view full size on top of rootView's existing children.
	public void addView(View contentView) {
		contentView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		rootView.addView(contentView);
	}
	
	// When NetworkUtil reports that the stored share day is not today, the daily share count is
	// reset to 0 and today is stored as a six-digit yyMMdd string.
	private void resetShareCount() {
        if (!NetworkUtil.isSameDay(UiThreadRunner.getContext(), System.currentTimeMillis())) {
            PreferenceHelper.putInt2(UiThreadRunner.getContext(), "share_count", 0);
            String lastShareDate = new SimpleDateFormat("yyMMdd").format(new Date(System.currentTimeMillis()));
            PreferenceHelper.putString(UiThreadRunner.getContext(), "is_the_same_day_share", lastShareDate);
        }
    }
	
	public void setPendingIntent(Intent intent) {
		this.pendingIntent = intent;
	}
	
	// Inner receiver that updates the activity's static flags. The home key clears
	// StartupManager.tracked, undoes the brightness now and marks it for onResume to reapply. Lock
	// only clears the tracked flag, and the configuration broadcast runs refreshLayout again; the
	// other registered actions arrive but do nothing.
	public class NetChangeOrUnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // The "reason" extra tells apart the home key, the recent-apps key and screen
                // lock.
                if (TextUtils.equals(reason, "homekey")) {
                    StartupManager.tracked = false;
                    pendingLightRestore = true;
                    restoreScreenLight();
                } else if (TextUtils.equals(reason, "recentapps")) {
                } else if (TextUtils.equals(reason, "lock")) {
                    StartupManager.tracked = false;
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            } else if (action.equals("action_vedio_collect")) {
            } else if (action.equals("action_ConfigurationChanged")) {
                refreshLayout();
            }
        }
    }
}
