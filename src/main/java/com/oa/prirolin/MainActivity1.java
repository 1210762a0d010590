/*
 * Hosts the browser's home screen. It holds a pager of fragments whose first page is a
 * NewsFragment with an embedded web view, a side menu anchored to the bottom with a dimming shade,
 * an optional wallpaper layer, and a welcome overlay that a skip label or a 3-second timeout
 * dismisses. onCreate picks the day or night theme and builds the views through initViews, then
 * starts the SDKs, loads remote site info and registers a broadcast receiver. onResume and
 * onNewIntent send any incoming data URI through handleIntentData and ParseUrlThread, and most
 * navigation sends the "com.dftt.addwebview" broadcast with a url extra instead of calling the
 * fragment. Shared flags in PageHolder and BaseApplication (home-inner, menu shown, night mode,
 * wallpaper) steer back handling, theming and refresh.
 */
package com.oa.prirolin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AppLinkService;
import com.alibaba.sdk.android.BaseAlibabaSDK;
import com.androidquery.util.XmlDom;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorlatra.wnbrowser.R;
import com.ixrinix.ConfigStore;
import com.miraria.control.FontedTextView;
import com.miraria.mobiletool.HttpRequester;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.TypeUtil;
import com.miraria.ui.statusbar.StatusBarTintManager;
import com.oa.prirolin.ad.BaiduAdManager;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.base.BaseFragment;
import com.oa.prirolin.callback.RefreshListener;
import com.oa.prirolin.callback.WebsiteInfoCallback;
import com.oa.prirolin.data.account.AccountManager;
import com.oa.prirolin.data.account.StartupTracker;
import com.oa.prirolin.db.DownloadInfoStore;
import com.oa.prirolin.db.WebsiteInfoStore;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.entity.FileInfo;
import com.oa.prirolin.fragemnt.NewsFragment;
import com.oa.prirolin.fragemnt.SubscribeNewsFragment;
import com.oa.prirolin.home.HomePagerManager;
import com.oa.prirolin.ui.widget.RuleViewPager;
import com.oa.prirolin.util.AdConfig;
import com.oa.prirolin.util.ApkUtil;
import com.oa.prirolin.util.AppContext;
import com.oa.prirolin.util.AppInitializer;
import com.oa.prirolin.util.AppUtils;
import com.oa.prirolin.util.BitmapUtils;
import com.oa.prirolin.util.DataRefresher;
import com.oa.prirolin.util.OverlayHelper;
import com.oa.prirolin.util.PrefsHelper;
import com.oa.prirolin.util.ToastUtil;
import com.oa.prirolin.view.NewsWebController;
import com.oa.prirolin.view.ScrollWebView;
import com.oa.prirolin.view.SideMenuView;
import com.oa.prirolin.view.helper.ContextMenuHelper;
import com.oa.prirolin.view.helper.PageLifecycleHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Pattern;

/**
 * 主界面
 */
@SuppressLint({ "ShowToast", "ResourceAsColor" ,"NewApi"})
public class MainActivity1 extends BaseActivity
		implements SynthesizerPlayerListener, RecognizerDialogListener,
		SideMenuView.MenuListener, Serializable, Observer {
	private final String logTag = "MainActivity";
	XmlDom xmlDom;
	// The first pager page, cached lazily by ensureNewsFragment. It stays null until the pager
	// manager has fragments, so callers must check it after calling ensureNewsFragment.
	NewsFragment newsFragment;
	private SideMenuView menuView;
	// Measured in initViews only on API 19 and later, and also copied into BaseApplication. It
	// stays 0 on older devices and is used as the top margin of the welcome overlay content.
	public static int statusBarHeight;

	// 首页适配器
	private BaseAdapter listAdapter;

	// URL taken from an incoming intent. It is shared between handleIntentData on the UI thread
	// and ParseUrlThread, which normalizes it, broadcasts it and usually resets it to null at the
	// end.
	public static String externalUrl;

	public static String[] fileExtensions = new String[] { ".apk", ".zip",
			".rar", ".mp3", ".3gp", ".asf", ".avi", ".bin", ".bmp", ".class",
			".conf", ".cpp", ".doc", ".exe", ".gif", ".gtar", ".gz", ".jar",
			".java", ".jpeg", ".jpg", ".m3u", ".m4a", ".m4b", ".m4p", ".m4u",
			".m4v", ".mov", ".mp2", ".mp3", ".mpc", ".mpe", ".mpeg", ".mpg",
			".mpg4", ".mpga", ".pdf", ".png", ".pps", ".ppt", ".prop", ".rmvb",
			".tar", ".sh", ".rtf", ".tgz", ".txt", ".wav", ".wma", ".xml",
			".wps" };
	// Computed by checkSpecialVersion from manifest meta-data and ConfigStore, then sent as the
	// "special" query parameter by appendUserParams.
	public static boolean specialVersion = false;

	// Request code for the add-website screen. A RESULT_OK reply is stored as a WebsiteInfo row in
	// onActivityResult.
	public static int addWebsiteRequestCode = 4;
	// True for the 1000 ms after onBackPressed calls webView.goBack, then cleared by a runnable
	// posted on handler. It is public static so other classes can see that window.
	public static boolean goingBackInWeb = false;
	// Time of the last back press that showed the exit toast. exitOnDoubleBack measures the 2000
	// ms window from this value.
	private long lastBackTime = 0;
	private int pageIndex = 0;
	private boolean fullscreenEnabled = false;
	// 欢迎启动页面
	private FrameLayout welcomeView;

	private ChannelHelper channelHelper;

	// Taken from the NewsFragment by ensureWebView when first needed and kept afterwards. onPause
	// and onResume forward to it.
	private PageLifecycleHelper pageLifecycleHelper;
	// Guards WelcomeTimeoutTask so that the timed dismissal and its ConfigStore write happen at
	// most once.
	public boolean setupDone = false;
	private long startTime = -1;
	// 更新壁纸
	public static int wallpaperRequestCode = 13;
	// Full-screen layer inserted at child index 0 of rootView by initWallpaperView, so it sits
	// below the pager, the menu and the shade.
	private ImageView wallpaperView;
	private BitmapDrawable backgroundDrawable;
	private BitmapDrawable rootBackgroundDrawable;

	// Cached website info from ConfigStore. An empty value makes onCreate request it at once, and
	// a non-empty value lets refreshHomeData reload it hourly.
	private String websiteInfo;
	private StatusBarTintManager statusBarTinter;
	// 网络变化和解锁广播
	private NetChangeOrUnlockReceiver netChangeReceiver;

	// When non-null, openNextPage starts this intent instead of asking the news fragment for its
	// next page.
	private Intent nextIntent;

	FrameLayout rootView;
	// Dimming layer behind the side menu, created lazily by showMaskView and faded by toggleMenu.
	View shadeView;
	int novelItemPosition = 0;

	// 刷新首页数据
	private DataRefresher dataRefresher;

	/**
	 * 首页各块布局管理者
	 */
	public HomePagerManager pagerManager;

	// Receives messages with what 111 that carry a video-collect bundle from
	// NetChangeOrUnlockReceiver. releaseResources removes all of its pending callbacks and
	// messages.
	public Handler handler = new MessageHandler(this);

	private OverlayHelper overlayHelper;

	// Returns the fragment at the pager's current item. It returns null when the pager manager is
	// missing or its list is null or empty, and it relies on list positions matching pager
	// positions.
	public BaseFragment getCurrentFragment() {
		BaseFragment baseFragment = null;
		if (pagerManager != null) {
			ArrayList<BaseFragment> fragments = pagerManager.getFragments();
			if (fragments != null && fragments.size() > 0) {
				baseFragment = fragments.get(pagerManager.getViewPager().getCurrentItem());
			}
		}

		return baseFragment;
	}

	// Switches pages without animation. Any exception from the pager is swallowed, so callers need
	// not check the pager's state first.
	public void setCurrentPage(int page) {
		try {
			if (pagerManager != null && pagerManager.getViewPager() != null) {
				pagerManager.getViewPager().setCurrentItem(page, false);
			}
		} catch (Exception e) {

		}
	}

	public void applyStatusBarColor(Activity activity) {
		if (BaseApplication.isNightMode) {
			applyStatusBarTint(activity, R.color.night_tab_background, true);
		} else {
			applyStatusBarTint(activity,R.color.bg_titlebar, true);
		}
	}

	/**
	 * 应用顶部状态栏背景
	 */
	public void applyStatusBarTint(Activity activity, int color, boolean dark) {
		// On API 19 and later the status bar is first made translucent so that the tint view drawn
		// by StatusBarTintManager shows through. The manager is created once and reused, and any
		// exception leaves the bar unchanged.
		try {
			if (Build.VERSION.SDK_INT >= 19) {
				setTranslucentFlag(activity, true);
			}

			if (statusBarTinter == null) {
				statusBarTinter = new StatusBarTintManager(activity);
			}

			// The dark argument decides whether the tint is drawn at all.
			statusBarTinter.setTintEnabled(dark);
			statusBarTinter.setTintResource(color);
			statusBarTinter.apply(false, activity);
		} catch (Exception npe) {

		}
	}

	public void applyWallpaper(RefreshListener refreshListener) {
		// The wallpaper is applied once per activity life. The method returns early when the
		// stored path is still the default "mrbz" value, when Setting.wallpaperApplied is set, or
		// when the file no longer exists. onDestroy clears the flag so that a new activity applies
		// the wallpaper again.
		String wallpaperSkinPath = Setting.getString(
				this, "DecorCurrentWallpaper", "mrbz");
		File file = new File(wallpaperSkinPath);

		if (wallpaperSkinPath.equals("mrbz")
				|| Setting.wallpaperApplied || !file.exists()) {
			return;
		}
		applyStatusBarColor(this);
		// Wallpaper styling needs the first news page. Without it the method stops after the
		// status bar colour and the menu skin have been refreshed.
		ensureNewsFragment();
		menuView.refreshSkin();
		if (newsFragment == null) {
			return;
		}

		// The image is decoded scaled to the screen size. A null result skips all styling and
		// leaves wallpaperApplied false, so a later call can try again.
		Bitmap bitmap = Setting.decodeBitmap(wallpaperSkinPath, BaseApplication.screenWidth, BaseApplication.screenHeight);
		if (bitmap != null) {
			initWallpaperView();
			// 标记已使用壁纸
			BaseApplication.hasWallpaper = true;

			// The processed bitmap backs the overlay layer, while a second, unprocessed decode of
			// the same file becomes the root background behind every layer.
			this.backgroundDrawable = new BitmapDrawable(
					BitmapUtils.processWallpaper(bitmap));
			wallpaperView.setBackgroundDrawable(backgroundDrawable);
			// Inside a web page the wallpaper layer is hidden with alpha 0 so the page stays
			// readable. On the list view it is fully opaque.
			if (PageHolder.sIsHomeInner) {
				ViewCompat.setAlpha(wallpaperView, 0.0f);
			} else {
				ViewCompat.setAlpha(wallpaperView, 1.0f);
			}

			wallpaperView.setVisibility(View.VISIBLE);
			this.rootBackgroundDrawable = new BitmapDrawable(
					Setting.decodeBitmap(wallpaperSkinPath,
							BaseApplication.screenWidth, BaseApplication.screenHeight));
			rootView.setBackgroundDrawable(rootBackgroundDrawable);

			applyStatusBarTint(this,R.color.transparent_10, true);
			this.pagerManager.applyWallpaperStyle();

			// A wallpaper forces day mode. Both the stored preference and the global flag are
			// reset so that later theme checks agree with each other.
			PrefsHelper.putString(AppContext.getContext(),
					"mode", "day");
			BaseApplication.isNightMode = false;
			getMenuView().refreshSkin();
			// Only NewsFragment and SubscribeNewsFragment pages are restyled. Other fragment types
			// keep their current look.
			ArrayList<BaseFragment> fragments = this.pagerManager.getFragments();
			for (int i = 0; i < fragments.size(); i++) {
				BaseFragment fragment = fragments.get(i);
				if (fragment instanceof NewsFragment) {
					NewsFragment newsFragment = (NewsFragment)fragment;
					newsFragment.refreshStyle(null);
				} else if (fragment instanceof SubscribeNewsFragment) {
					SubscribeNewsFragment subscribeNewsFragment = (SubscribeNewsFragment) fragment;
					subscribeNewsFragment.updateSkin();
				}
			}
			Setting.wallpaperApplied = true;
		}

	}

	public static String appendUserParams(String url, Context context) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String channel = ChannelHelper.getChannel(context);
		LoginInfo loginInfo = AccountManager.getInstance(context).getLoginInfo(context);
		String username = "";
		String nickname = "";
		// Names are sent only when a login record exists and the account manager reports a login.
		// Otherwise both parameters are empty strings, and the nickname is encoded before it is
		// appended.
		if (loginInfo != null
				&& AccountManager.getInstance(context).isLoggedIn()) {
			username = loginInfo.getAccount();
			nickname = Setting.encode(loginInfo.getNickname());
		}

		// The fingerprint is AccountManager.hash over channel, device id and username joined
		// together, so its value changes when the user logs in or out.
		String fingerprint = AccountManager.hash(channel
				+ BaseApplication.imei + username);
		if (url.contains("?")) {
			url += "&channel=" + channel + "&imei="
					+ BaseApplication.imei + "&nickname=" + nickname
					+ "&username=" + username
					+ "&fingerprint=" + fingerprint
					+ "&special=" + specialVersion
					+ "&ver=" + AppUtils.getVersionName(context);
		} else {
			url += "?channel=" + channel + "&imei="
					+ BaseApplication.imei + "&nickname=" + nickname
					+ "&username=" + username
					+ "&fingerprint=" + fingerprint
					+ "&special=" + specialVersion
					+ "&ver=" + AppUtils.getVersionName(context);
		}
		return url;
	}

	// The loading flag is set before the request starts. RequestCallback receives the String
	// response together with the callback, which may be null as in onCreate and refreshHomeData.
	public void loadWebsiteInfo(WebsiteInfoCallback callback) {
		BaseApplication.isWebsiteInfoLoading = true;
		HttpRequester.request(this,
				appendUserParams(AdConfig.websiteInfoUrl, this),
				null, String.class, true,  new RequestCallback(this, callback));
	}

	public void openUrlInNewTab(String url) {
		Intent intent = new Intent("com.dftt.addwebview");
		intent.putExtra("url", url);
		sendBroadcast(intent);
	}

	// Builds the Uri array for a multi-file web chooser. A cancelled result or a missing intent
	// delivers null. When the intent carries a data string, a one-element array replaces any list
	// built from clip data. The callback is always invoked, which completes the page's pending
	// chooser.
	private void handleFileChooserResult(int requestCode, int resultCode,
			Intent data) {
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();

				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}

				if (dataString != null) {
					results = new Uri[] { Uri.parse(dataString) };
				}
			}
		}
		android.webkit.ValueCallback<Uri[]> valueCallback = newsFragment
				.getWebController().getChromeClient().getUploadMessages();

		valueCallback.onReceiveValue(results);
	}

	public void refreshData(boolean showWebPage) {
		if (dataRefresher == null) {
			dataRefresher = new DataRefresher();
		}
		dataRefresher.refresh(this, showWebPage);
	}

	public SideMenuView getMenuView() {
		return menuView;
	}

	// With hide false the menu slides up to translationY 0 and the shade fades in over 250 ms.
	// With hide true the menu slides down by its own height and the shade fades out.
	// PageHolder.sIsShowMenu changes only when the shade animation ends, so during those 250 ms
	// the flag still reports the old state.
	public void toggleMenu(final boolean hide) {

		// Creates the shade if needed and restacks the shade and then the menu on top before any
		// animation starts.
		showMaskView();

		if (!hide) {
			getMenuView().getMenuLayout().setVisibility(View.VISIBLE);

			getMenuView().onShow();
			shadeView.setVisibility(View.VISIBLE);
			shadeView.setClickable(true);

			ViewCompat
					.animate(getMenuView().getMenuLayout())
					.translationY(0)
					.setInterpolator(
							new AccelerateDecelerateInterpolator()).setDuration(250);

			ViewCompat.animate(shadeView).alpha(1).setDuration(250)
					.setListener(new ViewPropertyAnimatorListener() {
						@Override
						public void onAnimationStart(View view) {

						}

						@Override
						public void onAnimationEnd(View view) {
							PageHolder.sIsShowMenu = true;
						}

						@Override
						public void onAnimationCancel(View view) {

						}
					});
		} else {
			getMenuView().onHide();

			ViewCompat
					.animate(getMenuView().getMenuLayout())
					.translationY(getMenuView().getMenuLayout().getHeight())
					.setInterpolator(
							new AccelerateDecelerateInterpolator()).setDuration(250);

			ViewCompat.animate(shadeView).alpha(0).setDuration(250)
					.setListener(new ViewPropertyAnimatorListener() {
						@Override
						public void onAnimationStart(View view) {

						}

						@Override
						public void onAnimationEnd(View view) {
							PageHolder.sIsShowMenu = false;
							// The menu and shade are hidden and made non-clickable only after the
							// fade ends, so a tap during the animation still reaches the shade.
							getMenuView().getMenuLayout().setVisibility(View.INVISIBLE);
							shadeView.setClickable(false);
							shadeView.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onAnimationCancel(View view) {

						}
					});
		}

	}

	// Sets or clears FLAG_TRANSLUCENT_STATUS by editing the bits of the window's LayoutParams and
	// writing them back. The flag needs API 19, which the annotation marks.
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentFlag(Activity activity, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);

	}

	// Runs on every global layout. When the window root is less than 150 px taller than rootView,
	// meaning no soft keyboard is taking space, rootView is forced to the display height from
	// AppContext. For example, a root of 1920 and a rootView of 1860 leave a gap of 60, so the
	// height is reset if it differs; with a keyboard open the gap is hundreds of pixels and
	// nothing changes.
	public void adjustLayoutHeight() {
		if (rootView.getRootView().getHeight() - rootView.getHeight() < 150) {
			int actualHeight = AppContext.getDisplayHeight((Context) this);
			if (actualHeight != rootView.getHeight()) {
				ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
				layoutParams.height = actualHeight;
				rootView.setLayoutParams(layoutParams);
			}
		}
	}

	// Removes the welcome overlay once, because welcomeView is null afterwards. Every call,
	// including later ones, still brings the menu view to the front.
	public void dismissWelcomeAd() {
		if (welcomeView != null) {
			welcomeView.setVisibility(View.GONE);
			rootView.removeView(welcomeView);
			welcomeView.removeAllViews();
			welcomeView = null;

			// While a wallpaper is active, the transparent tint it set is kept instead of the
			// theme colour.
			if (!BaseApplication.hasWallpaper) {
				applyStatusBarColor(this);
			}

			// For a special build, a pending URL stored under "url_gaosu" is handed to ApkUtil
			// once and then cleared from ConfigStore.
			if (isSpecialVersion()) {
				String url = ConfigStore.get(this, "url_gaosu");
				if (!TextUtils.isEmpty(url)) {
					ApkUtil.getApkInfo(this, ApkUtil.getFilePath(url));
					ConfigStore.put(this, "url_gaosu",
							null);
				}
			}
			refreshHomeData();
		}
		menuView.getView().bringToFront();
	}
	// Casts index 0 to NewsFragment, so the pager manager must put a NewsFragment first or the
	// cast throws. It does nothing while the field is already set.
	final void ensureNewsFragment() {
		if (newsFragment == null && pagerManager != null) {
			ArrayList<BaseFragment> fragments = pagerManager.getFragments();
			if (fragments != null && fragments.size() > 0) {
				newsFragment = (NewsFragment) fragments.get(0);
			}
		}
	}
	// Creates the helper once and passes the index of rootView's last child at that moment. Later
	// calls reuse that index even if children have been added or removed since.
	public void refreshOverlay() {
		if (overlayHelper == null) {
			overlayHelper = new OverlayHelper(this, rootView,
					rootView.getChildCount() - 1);
		}
		if (overlayHelper != null) {
			overlayHelper.show();
		}
	}

	public RuleViewPager getViewPager() {
		return pagerManager.getViewPager();
	}

	// Records the download state of the special build's packages before the activity finishes.
	@Override
	public void finish() {
		checkSpecialDownload();
		super.finish();
	}



	// Called from onDestroy. It clears the fragment list, releases the news fragment, tears down
	// its web view and drops every pending handler message. ensureNewsFragment runs after the list
	// is cleared, so it only finds a fragment that was cached earlier.
	public void releaseResources() {
		pagerManager.getFragments().clear();

		ensureNewsFragment();
		if (newsFragment != null) {

			newsFragment.release();
		}

			if (newsFragment != null &&  newsFragment.getWebView() != null) {
				newsFragment.getWebView().removeAllViews();
				newsFragment.getWebView().freeMemory();
				newsFragment.getWebView().destroy();
			}

		handler.removeCallbacksAndMessages(null);
	}

	// Two back presses within 2000 ms finish the activity, and the first one shows a toast and
	// stamps the time. For example, a press at t=0 shows the toast, a press at t=1500 finishes,
	// and a press at t=2500 would show the toast again.
	public void exitOnDoubleBack() {
		if (System.currentTimeMillis() - lastBackTime > 2000) {
			ToastUtil.show(this, R.string.touch_to_exit);
			lastBackTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	// Opens a GET connection and reads the response headers, which blocks on the network. A
	// Content-Type without "text/html" counts as a download, while a missing header or any
	// exception counts as a page. Content-Disposition is saved for later file naming. For a
	// download, a DownloadTask is posted through AppContext and true is returned.
	public static boolean isDownloadUrl(Context context, String tempUrl) {
		HttpURLConnection connection = null;
		boolean downloadUrl = false;
		try {
			URL url = new URL(tempUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			Map<String, List<String>> headers = connection.getHeaderFields();
			List<String> values = headers.get("Content-Type");
			// The list's toString renders all values, for example "[application/zip]", so the
			// contains check covers every Content-Type header that was returned.
			if (values != null && !values.toString().contains("text/html")) {
				downloadUrl = true;
			} else {
				downloadUrl = false;
			}

			List<String> contentDispositions = headers
					.get("Content-Disposition");
			if (contentDispositions != null) {
				ApkUtil.saveContentDisposition(tempUrl,
						contentDispositions.toString());
			}

			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (downloadUrl) {
			AppContext.post(new DownloadTask(context, tempUrl));

			return true;
		}

		return false;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10) {
			if (pagerManager != null) {
				ArrayList<BaseFragment> fragments = pagerManager.getFragments();
				if (fragments != null && fragments.size() > 0) {
					// PageHolder.page picks the fragment, so it must be a valid index into the
					// list.
					BaseFragment pageFragment = fragments.get(PageHolder.page);
					listAdapter = pageFragment instanceof NewsFragment
							? ((NewsFragment) pageFragment).getAdapter() : null;
					if ((BaseApplication.isChannelChanged || BaseApplication.isChannelSorted)
							&& listAdapter != null) {
						BaseApplication.isChannelChanged = false;
						BaseApplication.isChannelSorted = false;

						// Page 0's adapter is not notified here; only other pages refresh their
						// list directly.
						if (PageHolder.page != 0) {
							listAdapter.notifyDataSetChanged();
						}

						// Rebuilds the flags with one true entry per fragment index, so every page
						// reloads when next shown.
						BaseApplication.pageRefreshFlags.clear();
						for (int i = 0; i < fragments.size(); i++) {
							BaseApplication.pageRefreshFlags.add(i, true);
						}
						if (newsFragment != null && newsFragment.getWebController() != null) {
							newsFragment.getWebController().getChromeClient().setHomeData(AppContext.homeData);
						}

					}
				}
			}
		} else if (requestCode == addWebsiteRequestCode) {
			// Stores the title and url from the extras, with the current time in milliseconds
			// written as a string.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String title = bundle.getString("title");
				String url = bundle.getString("url");
				WebsiteInfo websiteInfo = new WebsiteInfo();
				websiteInfo.setTitle(title);
				websiteInfo.setTime(System.currentTimeMillis() + "");
				websiteInfo.setUrl(url);
				WebsiteInfoStore dbUtils = new WebsiteInfoStore(this, true);
				dbUtils.save(websiteInfo);
			}
		} else if (requestCode == 12) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String url = bundle.getString("result");

				Intent viewIntent = new Intent("com.dftt.addwebview");
				viewIntent.putExtra("url", url);
				sendBroadcast(viewIntent);
			}
		} else if (requestCode == 11) {
			// A channel reset rebuilds all pages. Otherwise the pager is moved back to
			// PageHolder.page only if it has drifted from it.
			if (BaseApplication.isChannelReset && pagerManager != null) {
				pagerManager.rebuildPages(true);

			} else {
				if (pagerManager != null && pagerManager.getViewPager() != null &&  PageHolder.page != pagerManager.getViewPager().getCurrentItem()) {
					pagerManager.getViewPager().setCurrentItem(PageHolder.page);
				}

			}
		} else if (requestCode == wallpaperRequestCode) {
			String wallpaperSkinPath = Setting.getString(this,
					"DecorCurrentWallpaper", "mrbz");
			// A set wallpaper flag together with a stored path back at the default means the
			// wallpaper was removed, so the menu skin returns to day or night. Otherwise a new
			// wallpaper is applied if none has been applied yet.
			if (BaseApplication.hasWallpaper
					&& wallpaperSkinPath
							.equals("mrbz")) {
				if (!BaseApplication.isNightMode) {
					getMenuView().applyDayMode();
				} else {
					getMenuView().applyNightMode();
				}

			} else {
				if (!Setting.wallpaperApplied) {
					applyWallpaper(null);
				}
			}
		} else if (requestCode == 1000) {
			// Two chooser callbacks can be pending: a single-Uri one typed with the QbSdk
			// ValueCallback and the platform Uri[] one. The array form wins when both are set, and
			// when neither is set nothing is delivered.
			ValueCallback<Uri> uploadFile = newsFragment.getWebController().getChromeClient()
					.getUploadMessage();
			android.webkit.ValueCallback<Uri[]> uploadFiles = newsFragment
					.getWebController().getChromeClient().getUploadMessages();

			if (uploadFile == null && uploadFiles == null) {
				return;
			}
			if (uploadFiles != null) {
				handleFileChooserResult(requestCode, resultCode, data);
			} else if (uploadFile != null) {
				// A cancelled or empty result delivers null, which still completes the page's
				// chooser.
				Uri result = data == null || resultCode != RESULT_OK ? null : data
						.getData();
				uploadFile.onReceiveValue(result);
			}
		} else if (requestCode == 202) {
			// The address bar is refreshed only when the launched screen replied with result code
			// 201.
			if (resultCode == 201) {
				ensureNewsFragment(); // 获取fragment
				newsFragment.getAddressBar().refresh(true);
			}
		} else if (requestCode == 203) {
			ensureNewsFragment(); // 获取fragment
			newsFragment.getWebView().reload();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// Set by onResults on the first result batch and cleared by onEnd, so one recognition session
	// opens at most one URL.
	private boolean recognitionDone = false;

	@Override
	public void onBackPressed() {
		try {
			if (PageHolder.sIsShowMenu) {
				// The menu is closed by broadcast instead of calling toggleMenu directly.
				Intent intent = new Intent("com.dftt.CLOSEMENU");
				sendBroadcast(intent);
			} else  {
				NewsFragment newsFragment = (NewsFragment) pagerManager.getFragments().get(0);
				ScrollWebView webView = newsFragment.getWebView();
				NewsWebController newsWebController = newsFragment.getWebController();
				ensureWebView();
				if (PageHolder.sIsHomeInner) {
					// When there is no web history or custom view to leave, the inner pager steps
					// back one page while it is past the first.
					if (webView == null || newsWebController == null ||
							!newsFragment.isWebPageShown() || (!newsWebController.hasCustomView() && !webView.canGoBack())) {
						if (newsFragment.getViewPager()
								.getCurrentItem() > 0) {
							newsFragment.getViewPager()
									.setCurrentItem(
											newsFragment.getViewPager()
													.getCurrentItem() - 1);
						} else {
							exitOnDoubleBack();
						}

						return;
					}
					if (newsWebController != null && newsWebController.hasCustomView()) {

						newsWebController.hideCustomView();

					} else {
						// The flag is set before goBack and cleared 1000 ms later on handler.
						goingBackInWeb = true;
						webView.goBack();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								goingBackInWeb = false;

							}
						}, 1000);
					}
				} else {

					if (pagerManager.getViewPager().getCurrentItem() != 0) {
						setCurrentPage(0);
					} else {

						if (newsFragment .isScrolledDown()) {
							newsFragment.backToTop(true, null);
						} else {
							exitOnDoubleBack();
						}
					}
				}
			}
		} catch (Exception ignored) {
			exitOnDoubleBack();
		}
	}

	@Override
	public void onBufferPercent(int arg0, int arg1, int arg2) {

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (contextMenuHelper == null) {
			contextMenuHelper = new ContextMenuHelper(this);
		}

		return contextMenuHelper.onItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragments restored by the system are discarded. Together with super.onCreate(null) and
		// the empty onSaveInstanceState, pages are always built fresh.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			if (fm.getFragments() != null) {
				fm.getFragments().clear();
			}
		}
		getWindow().setBackgroundDrawable(null);
		String currentMode = PrefsHelper.getString(AppContext.getContext(),
				"mode", "");
		// The theme is chosen before super.onCreate and setContentView so that the inflated layout
		// uses it.
		if (currentMode.equals("night")) {
			BaseApplication.isNightMode = true;
			setTheme(R.style.MainNightTheme);
		} else {
			BaseApplication.isNightMode = false;
			setTheme(R.style.MainDayTheme);
		}

		// On API 19 and later the window may lay out under the status bar, which is why the
		// welcome content is offset by statusBarHeight.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
		super.onCreate(null);

		startTime = System.currentTimeMillis();

		setContentView(R.layout.activity_main);
		String novelItemPositionConfigFormAssets = ConfigStore.get(this, "novelItmePosition");
		// TypeUtil converts the stored string to an int for novelItemPosition.
		int position = TypeUtil.toInt(novelItemPositionConfigFormAssets);
		novelItemPosition = position;

		applyDecorFont();
		Setting.init(this);
		BaseApplication.isMainStarted = true;
		// Ads are enabled unless the "ad_toggle" preference has been switched off.
		BaseApplication.isAdEnabled = PrefsHelper.getBoolean(AppContext.getContext(),
				"ad_toggle", true);

		channelHelper = new ChannelHelper(this);
		websiteInfo = ConfigStore.get(this, "website_info");
		if (TextUtils.isEmpty(websiteInfo)) {
			loadWebsiteInfo(null);
		}

		// Automatic activity duration tracking in the analytics agent is turned off.
		MobclickAgent.openActivityDurationTrack(false);
		// initViews has to run before anything that touches rootView, pagerManager or menuView.
		initViews();

		resetDailyShareCount();
		initX5Sdk();

		checkSpecialVersion(this);
		// Account changes reach update(), which refreshes the top ad page. onDestroy removes the
		// observer again.
		AccountManager.getInstance(this).addObserver(this);

		BaseAlibabaSDK.asyncInit(this, new AlibabaInitCallback(this));

		initDataStore();

		// Registers the receiver once and keeps it in netChangeReceiver so that onDestroy can
		// unregister it.
		registerNetReceiver();
	}

	private void initDataStore() {
		dataStore = BaiduAdManager.getInstance(this);
	}
	private BaiduAdManager dataStore;

	// An intent extra "Para" that starts with "DecorCurrentFont_" stores the remaining suffix as
	// the current font, or an empty string for "DecorCurrentFont_Delete". For example,
	// "DecorCurrentFont_abc" stores "abc".
	private void applyDecorFont() {
		String decorPara = getIntent().getStringExtra("Para");
		if (decorPara != null && decorPara.startsWith("DecorCurrentFont_")) {
			Setting.setString(
					this,
					"DecorCurrentFont",
					decorPara.equals("DecorCurrentFont_Delete") ? ""
							: decorPara.substring("DecorCurrentFont_".length()));
		}
	}
	private ContextMenuHelper contextMenuHelper;
	// Runs off the UI thread because isDownloadUrl makes a network request. A URL that is not a
	// download is normalized and then dropped, broadcast as a new tab, or split on single quotes
	// into several tabs. All broadcasts are posted through runOnUiThread.
	class ParseUrlThread extends Thread {
		private Context context;

		public ParseUrlThread(Context context) {
			this.context = context;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public void run() {
			boolean downloadUrl = isDownloadUrl(context, externalUrl);
			if (!downloadUrl) {
				if (externalUrl != null) {
					externalUrl = Uri.parse(externalUrl).normalizeScheme().toString();
				}

				// Stops when the URL is empty, contains "browser.example", is a mailto link, or
				// ends in a dotted host-like tail that the pattern finds. These early returns skip
				// the final reset, so externalUrl keeps its value.
				if ((externalUrl == null)
						|| (TextUtils.isEmpty(externalUrl))
						|| (externalUrl.contains("browser.example"))

						|| (externalUrl.startsWith("mailto:"))
						|| (Pattern
								.compile(
										"([\\w-]+\\.)+[\\w-]+/?"
												+ "(\\[[\\d,-]+\\]([\\w-=]+)?)?(\\.[\\w]+)?$")
								.matcher(externalUrl).find())) {
					return;

				}

				if (!externalUrl.startsWith("file://")
						&& (!externalUrl.startsWith("https://"))
						&& (!externalUrl.startsWith("http://"))) {
					if (externalUrl.contains("zhangyue")
							|| externalUrl.contains("10086")) {
						externalUrl = "http://" + externalUrl;
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								Intent intent = new Intent(
										"com.dftt.addwebview");

								intent.putExtra("url", externalUrl);
								sendBroadcast(intent);
								externalUrl = null;
							}
						});

						return;
					}
				}

				// A single quote separates several URLs in one string. Without a quote the array
				// has one element and the single-URL branch runs.
				final String[] urls = externalUrl.split("'");
				if (urls == null || urls.length == 0) {
					return;
				}

				if (urls.length > 1) { // splited, maybe it contains normal
										// url and can't decompile url combined
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							int i;
							for (i = 0; i < urls.length; i++) {
								Intent intent = new Intent(
										"com.dftt.addwebview");
								// A part containing "browser.example" ends the loop, so later
								// parts are not opened.
								if (urls[i].contains("browser.example")) {
									return;
								}
								if (Pattern
										.compile(
												"([\\w-]+\\.)+[\\w-]+/?"
														+ "(\\[[\\d,-]+\\]([\\w-=]+)?)?(\\.[\\w]+)?$")
										.matcher(urls[i]).find()) {
									intent.putExtra(
											"url",
											"http://" + urls[i]);
									sendBroadcast(intent);
								} else if (urls[i].startsWith("http://")
										|| urls[i].startsWith("https://")) {
									intent.putExtra("url", urls[i]);
									sendBroadcast(intent);
								}
							}
						}
					});
				} else {
					if (!externalUrl.startsWith("file://")) {
						final String openUrl = externalUrl;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(
										"com.dftt.addwebview");

								intent.putExtra("url", openUrl);
								sendBroadcast(intent);
							}
						});
					}
				}
			}

			externalUrl = null;
		}
	}

	// The layer is created once. A touch fades it to alpha 0 over 250 ms, and when the animation
	// ends inside a web page that needs a refresh, refreshData(true) runs. onTouch returns false,
	// so the touch still reaches the views below.
	private void initWallpaperView() {
		if (this.wallpaperView == null) {
			this.wallpaperView = new ImageView(this);
			this.wallpaperView.setClickable(false);
			this.wallpaperView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						ViewCompat.animate(view).alpha(0.0f).setDuration(250)
								.setListener(new ViewPropertyAnimatorListener() {
									@Override
									public void onAnimationStart(View view) {

									}

									@Override
									public void onAnimationEnd(View view) {
										if (PageHolder.sIsHomeInner
												&& PageHolder.sIsRefresh) {
											refreshData(true);

										}
									}

									@Override
									public void onAnimationCancel(View view) {

									}
								});

					}
					return false;
				}
			});
			// Index 0 puts the wallpaper below every existing child of rootView.
			addFullScreenViewAt(this.wallpaperView, 0);
		}
	}

	/**
	 * 每小时最多刷新一次首页相关数据
	 */
	private void  refreshHomeData() {
		// Reads the stored millisecond timestamp, and a missing value counts as 0 so the first
		// call refreshes. For example, with the last refresh at 10:00, a call at 10:30 finds
		// 1,800,000 ms, which is not above 3,600,000, and skips; a call at 11:01 refreshes.
		String wk = ConfigStore.get(this, "HomeDataLastRefreshTime");
		long refreshTime = 0;
		if (!TextUtils.isEmpty(wk)) {
			refreshTime = Long.parseLong(wk);
		}
		long now = System.currentTimeMillis();
		if (now - refreshTime > 3600000L) {
			// refreshData runs here only while no DataRefresher exists, at most once per activity,
			// but the timestamp is updated either way.
			if (dataRefresher == null) {
				refreshData(false);
			}
			ConfigStore.put(MainActivity1.this, "HomeDataLastRefreshTime",
					System.currentTimeMillis() + "");

			// Website info is reloaded only when a cached copy exists, because onCreate already
			// requested it when the cache was empty.
			if (!TextUtils.isEmpty(websiteInfo)) {
				loadWebsiteInfo(null);
			}
		}
			// The overlay is shown 1500 ms later, and only while the pager manager reports that it
			// has not been shown.
			if (!pagerManager.hasShownOverlay()) {
			handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshOverlay();
					}
				}, 1500);

			}


	}

	// 判断是否是定制版
	private boolean isSpecialVersion() {
		// Flag 128 is PackageManager.GET_META_DATA. Missing meta-data throws inside the try, and
		// the method then returns false.
		boolean isSpecial = false;
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), 128);
			isSpecial = info.metaData.getBoolean("IsSpecialVersion");
		} catch (Exception ignored) {

		}
		return isSpecial;
	}

	// specialVersion becomes true only when meta-data marks the build as special, a DownloadUrl is
	// present, and the ConfigStore flag keyed by "IsShowSpecialVersion" plus the channel without
	// dots is not "true". For example, channel "a.b" reads key "IsShowSpecialVersionab". A missing
	// channel or any exception leaves it false.
	private void checkSpecialVersion(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							128);
			boolean isSpecial = info.metaData
					.getBoolean("IsSpecialVersion");
			String source = info.metaData.getString("UMENG_CHANNEL");
			String url = info.metaData.getString("DownloadUrl");
			if (source != null) {
				String specialFlag = ConfigStore.get(context, "IsShowSpecialVersion"
						+ source.replace(".", ""));
				specialVersion = !TextUtils.isEmpty(url) && !specialFlag.equals("true")
						&& isSpecial;
				return;
			}
		} catch (Exception e) {
		}
		specialVersion = false;
	}

	// Saves one FileInfo row whose name and local path are derived from the url by ApkUtil, with
	// the given status and size strings.
	private void saveDownloadInfo(String url, String status, String size) {
		FileInfo fileInfo = new FileInfo();
		String fileName = ApkUtil.getFileName(url);
		fileInfo.setUrl(url);
		fileInfo.setPath(ApkUtil.getFilePath(url));
		fileInfo.setName(fileName);
		fileInfo.setSize(size);
		fileInfo.setStatus(status);
		new DownloadInfoStore(this).save(fileInfo);
	}

	// 定制版退出时记录安装包的下载状态
	private void checkSpecialDownload() {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), 128);
			boolean isSpecial = info.metaData.getBoolean("IsSpecialVersion");
			String source = info.metaData.getString("UMENG_CHANNEL");
			String url = info.metaData.getString("DownloadUrl");
			if (source != null) {
				String specialFlag = ConfigStore.get(this, "IsShowSpecialVersion"
						+ source.replace(".", ""));
				if (isSpecial && specialFlag.equals("true")) {
					try {
						if (DownloadState.isMainDownloading) {
							saveDownloadInfo(url, AdConfig.downloadingStatus, DownloadState.mainApkSize);
						} else {
							String packageName = DownLoadService.getApkPackageName(this, ApkUtil.getFilePath(url));
							if (packageName != null && ApkUtil.isInstalled(this, packageName)) {
								saveDownloadInfo(url, "1", DownloadState.mainApkSize);
							} else {
								saveDownloadInfo(url, "0", DownloadState.mainApkSize);
							}
						}
					} catch (Exception ignored) {

					}
					if (DownloadState.isExtraDownloading) {
						saveDownloadInfo(DownloadState.extraApkUrl, AdConfig.downloadingStatus, DownloadState.extraApkSize);
					} else {
						String packageName = DownLoadService.getApkPackageName(this, ApkUtil.getFilePath(DownloadState.extraApkUrl));
						if (packageName != null && ApkUtil.isInstalled(this, packageName)) {
							saveDownloadInfo(DownloadState.extraApkUrl, "1", DownloadState.extraApkSize);
						} else {
							saveDownloadInfo(DownloadState.extraApkUrl, "0", DownloadState.extraApkSize);
						}
					}
				}
			}
		} catch (Exception ignored) {

		}
	}

	// 显示遮罩
	private void showMaskView() {
		// Created once as a full-screen black view with alpha 0x90 (144 of 255, about 56%
		// opacity). Tapping it closes the menu by broadcast. Every call restacks the shade and
		// then the menu, so the menu stays above the shade.
		if (shadeView == null) {
			shadeView = new View(this);
			shadeView.setBackgroundColor(0x90000000);
			shadeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (PageHolder.sIsShowMenu) {
						Intent intent = new Intent("com.dftt.CLOSEMENU");
						sendBroadcast(intent);
					}
				}
			});
			addFullScreenView(shadeView);
		}
		shadeView.bringToFront();
		menuView.getView().bringToFront();
	}

	private void addFullScreenView(View view) {
		// Adds the view as the top child, filling rootView in both directions.
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		rootView.addView(view);
	}

	private void addFullScreenViewAt(View view, int index) {
		// Same as addFullScreenView but inserts at the given child index, which controls the
		// stacking order.
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		rootView.addView(view, index);
	}
	/**
	 * 初始化所有view
	 */
	private void initViews() {

		rootView = (FrameLayout) findViewById(R.id.root_view);
		// The welcome overlay is dismissed after 3000 ms even if the skip label is never tapped.
		rootView.postDelayed(new WelcomeTimeoutTask(this), 3000);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			BaseApplication.statusBarHeight = statusBarHeight = AppUtils.getStatusBarHeight(this);

			// The height adjustment only runs on KitKat and later, where the window is laid out
			// under the status bar.
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(
					new OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {

							adjustLayoutHeight();
						}
					});
		}

		pagerManager = new HomePagerManager(MainActivity1.this,
				rootView);
		pagerManager.init();
		menuView = new  SideMenuView(this);
		menuView.setMenuListener(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM;

		// The menu is added as the last child at this point, anchored to the bottom with
		// wrap-content height, so it draws over the pager.
		rootView.addView(menuView.getView(),rootView.getChildCount(), layoutParams);
		// The welcome overlay is added after the menu and covers it until dismissWelcomeAd brings
		// the menu to the front.
		showWelcomeAd(false);
		fullscreenEnabled = PrefsHelper.getBoolean(AppContext.getContext(),
				"fullscreen_toggle", false);
	}

	private void showWelcomeAd(boolean first) {
		// Any non-empty ConfigStore value replaces the matching AdConfig placement id, and empty
		// values leave the defaults in place.
		String appId = ConfigStore.get(this, "AdAppId");
		String logoId = ConfigStore.get(this, "AdPlaceIdToWelcome");
		String offersId = ConfigStore.get(this, "AdPlaceIdToOffers");
		String textId = ConfigStore.get(this, "AdPlaceIdToText");
		String pictureId = ConfigStore.get(this, "AdPlaceIdToPicture");
		String detailBannerId = ConfigStore.get(this, "AdPlaceIdToDetailBanner");
		if (!TextUtils.isEmpty(appId)) {
			AdConfig.appId = appId;
		}
		if (!TextUtils.isEmpty(logoId)) {
			AdConfig.welcomePlaceId = logoId;
		}
		if (!TextUtils.isEmpty(offersId)) {
			AdConfig.offersPlaceId = offersId;
		}
		if (!TextUtils.isEmpty(pictureId)) {
			AdConfig.picturePlaceId = pictureId;
		}
		if (!TextUtils.isEmpty(textId)) {
			AdConfig.textPlaceId = textId;
		}
		if (!TextUtils.isEmpty(detailBannerId)) {
			AdConfig.detailBannerPlaceId = detailBannerId;
		}

		// Inflated without a parent; its own layout params are set after it is added to rootView.
		welcomeView = (FrameLayout) LayoutInflater.from(this).inflate(
				R.layout.layout_welcome, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		params.bottomMargin = getResources().getDimensionPixelSize(
				R.dimen.ad_buttom);
		// The empty RelativeLayout fills the overlay, inset from the top by the status bar height
		// and from the bottom by the ad_buttom dimension.
		params.topMargin = statusBarHeight;
		params.gravity = Gravity.BOTTOM;

		RelativeLayout lastLayout;
		lastLayout = new RelativeLayout(MainActivity1.this);
		lastLayout.setLayoutParams(params);
		welcomeView.addView(lastLayout);

		// Any touch on the overlay refreshes the overlay helper. Returning false lets the touch
		// continue to child views such as the skip label.
		welcomeView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				refreshOverlay();

				return false;
			}
		});

		TextView textView = new FontedTextView(this);
		textView.setText(R.string.text_jump);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(18);
		textView.setBackgroundResource(R.drawable.bg_comm_corner_jump);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		int padding = getResources().getDimensionPixelSize(
				R.dimen.ss_platform_margin_bottom);
		textView.setPadding(padding, 10,
				padding, 10);
		// The skip label's margins come from ad_buttom: for example, a value of 90 px gives a top
		// margin of 45 and a right margin of 30.
		layoutParams.topMargin = getResources().getDimensionPixelSize(
				R.dimen.ad_buttom) / 2;
		layoutParams.rightMargin = getResources().getDimensionPixelSize(
				R.dimen.ad_buttom) / 3;

		welcomeView.addView(textView, layoutParams);

		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismissWelcomeAd();
			}
		});
		rootView.addView(welcomeView);
		FrameLayout.LayoutParams paramsWel = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		welcomeView.setLayoutParams(paramsWel);

	}

	// When AppUtils reports a new day, the share counter is reset to 0 and today's date is stored
	// as six digits, two each for year, month and day.
	private void resetDailyShareCount() {
		boolean theSame = AppUtils.isSameDay(AppContext.getContext(),
				System.currentTimeMillis());
		int number = 0;
		if (!theSame) {
			PrefsHelper.putInt(AppContext.getContext(), "share_count", number);
			Format formatter = new SimpleDateFormat("yyMMdd");
			String dateString = formatter.format(new Date(System
					.currentTimeMillis()));

			PrefsHelper.putString(AppContext.getContext(),
					"is_the_same_day_share", dateString);
		}
	}

	@Override
	public void openNextPage() {
		ensureNewsFragment();
		if (newsFragment != null)

			if (nextIntent != null) {
				startActivity(nextIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else if (PageHolder.sIsHomeInner) {
				newsFragment.showNextPage();
			}

	}

	@Override
	public void openIntegral() {
		startActivityForResult(new Intent(MainActivity1.this,
						IntegralActivity.class),
				1);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}

	// Caches the news fragment's lifecycle helper the first time it is available. Later calls
	// return at once, even if the fragment changes.
	private void ensureWebView() {
		if (pageLifecycleHelper == null) {
			if (newsFragment == null) {
				ensureNewsFragment();
			}
			if (newsFragment != null) {
				pageLifecycleHelper = newsFragment.getLifecycleHelper();
			}

		}
	}

	@Override
	public void scrollToTop() {
		if (menuView.isExpanded()) { // ture标志侧边栏展开状态
			ensureNewsFragment();
			if (newsFragment != null) {
				newsFragment.refreshList();
			}

			return;
		}

		if (pagerManager != null) {
			ArrayList<BaseFragment> fragments = pagerManager.getFragments();
			if (fragments != null && fragments.size() > 0) {
				BaseFragment fragment = fragments.get(PageHolder.page);
				if (fragment != null) {
					if (fragment.getLV() != null) {
						fragment.getLV().setSelection(0);
						fragment.getLVLayout().setRefreshing(true, true);
					}

				}
			}
		}
	}

	// Consumes the intent's data URI. URIs containing "com.sample.webapp" are ignored. URIs
	// matching the second marker go to AppLinkService with tracking parameters, including the
	// channel, when the named package is installed. Everything else goes to ParseUrlThread.
	private void handleIntentData(Intent intent) {
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				externalUrl = uri.toString();
				// The data is cleared so that the next onResume does not handle the same URI
				// again.
				intent.setData(null);
				if (externalUrl != null
						&& externalUrl.contains("com.sample.webapp")) {
					externalUrl = null;
				} else if (externalUrl != null
						&& externalUrl.contains("taobao")
						&& ApkUtil.isInstalled(
								MainActivity1.this,
								"com.taobao.taobao")) {
					AppLinkService appLinkService = BaseAlibabaSDK
							.getService(AppLinkService.class);
					Map<String, String> trackParams = new HashMap<String, String>();
					trackParams.put("isv_code", "home");
					trackParams.put("pid", ChannelHelper.getChannel(this));
					trackParams.put("back_url", "tbopen://com.sample.webapp/index.html");
					appLinkService.jumpTBURI(MainActivity1.this, externalUrl,
							trackParams);
					externalUrl = null;
				} else {
					new ParseUrlThread(this).start();
				}
			}
		}
	}

	private void handleIntentOnResume() {
		// From the list view, the pager is moved to page 0 and scrolled to the top first, and the
		// URI is handled only after that refresh completes. Inside a web page it is handled at
		// once.
		final Intent intent = getIntent();
		if (intent.getData() != null) {
			if (!PageHolder.sIsHomeInner) {
				if (getViewPager() != null && getViewPager().getCurrentItem() != 0) {
					getViewPager().setCurrentItem(0, false);
				}
				ensureNewsFragment();
				if (newsFragment != null) {
					newsFragment.backToTop(true,
							new RefreshListener() {
						@Override
						public void onRefreshComplete() {
							 handleIntentData(intent);
						}
					});
				}
			} else {
				handleIntentData(intent);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String type = bundle.getString("type");
			if (type != null && type.equals("TYPE_TOLIST")) {
				if (pagerManager != null) {
					ArrayList<BaseFragment> fragments = pagerManager.getFragments();
					if (fragments.size() > 0) {
						NewsFragment newsFragment = (NewsFragment) fragments
								.get(0);
						newsFragment.showList();
					}
				}

				return;
			}
		}
		setIntent(intent);
		handleIntentOnResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		ensureWebView();
		if (pageLifecycleHelper != null) {
			pageLifecycleHelper.onPause();
		}

	}
	

	@Override
	public void onResume() {
		super.onResume();

		ensureWebView();
		if (pageLifecycleHelper != null) {
			pageLifecycleHelper.onResume();
		}

		handleIntentOnResume();
		AppInitializer.init();
		if (!BaseApplication.isStartupTracked) {
			StartupTracker.track();
			BaseApplication.isStartupTracked = true;
		}
	}

	// The "initQB_flag" preference records that X5 initialization finished once, so
	// initX5Environment runs only until either callback has fired. preInit runs whenever the core
	// is not yet initialized, and all errors are swallowed.
	private void initX5Sdk() {
		try {
			if (!TypeUtil.toBoolean(Setting.getFlag(this, "initQB_flag", false))) {
				QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
					@Override
					public void onViewInitFinished(boolean arg0) {
						Setting.setFlag(
								AppContext.getContext(), "initQB_flag", true);
					}

					@Override
					public void onCoreInitFinished() {
						Setting.setFlag(
								AppContext.getContext(), "initQB_flag", true);
					}
				};
				QbSdk.initX5Environment(getApplicationContext(), cb);
			}
			if (!QbSdk.isTbsCoreInited()) {
				QbSdk.preInit(this, null);
			}

		} catch (Exception e) {

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void refreshNews() {
		ensureNewsFragment();
		if (newsFragment != null) {
			if (PageHolder.sIsHomeInner)
				newsFragment.refreshWeb();
			else
				newsFragment.refreshList();
		}
	}

	@Override
	public void update(Observable observable, Object o) {
		refreshTopAdWebView();

	}

	// Runs only while the top ad is open and the web view exists. It clears the web history,
	// schedules a reload after 1000 ms if the view is still home-inner with no page shown, and
	// opens the ad URL with user parameters in a new tab.
	private void refreshTopAdWebView() {
		ensureNewsFragment();
		if (PageHolder.sIsOpenTopAd && newsFragment.getWebView() != null) {
			newsFragment.getWebView().clearHistory();
			newsFragment.getWebView().postDelayed(
					new Runnable() {
						@Override
						public void run() {
							if (newsFragment.getWebView() != null && !newsFragment.isWebPageShown() && PageHolder.sIsHomeInner) {
								newsFragment.getWebView().reload();
							}
						}
					}, 1000);
			Intent intent = new Intent("com.dftt.addwebview");
			intent.putExtra("url", appendUserParams(newsFragment.topAdInfo.url, this));
			sendBroadcast(intent);
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (contextMenuHelper == null) {
			contextMenuHelper = new ContextMenuHelper(this);
		}

		contextMenuHelper.onCreateMenu(menu, v, menuInfo);
	}

	@Override
	public void toggleSideMenu() {
		ensureNewsFragment();
		if (newsFragment == null) {
			ToastUtil.show(this, R.string.net_error);
		} else {
			SideMenuView menuView = getMenuView();
			if (menuView != null) {
				menuView.refresh();
			}

			if (!PageHolder.sIsShowMenu) {
				toggleMenu(false);
				menuView.onOpened();
			} else {
				toggleMenu(true);
			}
		}
	}

	@Override
	public void onEnd(SpeechError error) {
		recognitionDone = false;
	}

	@Override
	public void onPlayBegin() {

	}

	@Override
	public void onPlayPaused() {

	}

	@Override
	public void onPlayPercent(int percent, int beginPos, int endPos) {

	}

	@Override
	public void onPlayResumed() {

	}

	// Handles the four actions registered in registerNetReceiver. For close-system-dialogs, a
	// "homekey" or "lock" reason resets startup tracking, and "lock" also stops the current
	// fragment's video. Video-collect bundles go to handler as message 111, and a configuration
	// change resizes rootView to the display height.
	public class NetChangeOrUnlockReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey")) {
					BaseApplication.isStartupTracked = false;

				} else if (TextUtils.equals(reason, "recentapps")) {

				} else if (TextUtils.equals(reason, "lock")) {
					BaseApplication.isStartupTracked = false;
					BaseFragment fragment = getCurrentFragment();
					if (fragment != null) {
						fragment.stopVideo();
					}

				}

			} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {

			} else if (action.equals("action_vedio_collect")) {
				Bundle bundleExtra = intent.getBundleExtra("vedio_collect_data");
				Message msg = handler.obtainMessage();
				msg.obj = bundleExtra;
				msg.what = 111;
				handler.sendMessage(msg);
			} else if (action.equals("action_ConfigurationChanged")) {
				int actualHeight = AppContext
						.getDisplayHeight((Context) MainActivity1.this);
				if (actualHeight != rootView.getHeight()) {
					ViewGroup.LayoutParams layoutParams = rootView
							.getLayoutParams();
					layoutParams.height = actualHeight;
					rootView.setLayoutParams(layoutParams);
				}
			}
		}
	}

	// Registers only while no receiver is held, so a repeated call does not register twice.
	private void registerNetReceiver() {
		try {
			if (netChangeReceiver == null) {
				netChangeReceiver = new NetChangeOrUnlockReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_USER_PRESENT);
				filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
				filter.addAction("action_vedio_collect");
				filter.addAction("action_ConfigurationChanged");
				registerReceiver(netChangeReceiver, filter);
			}
		} catch (Exception ignored) {

		}
	}

	private void unregisterNetReceiver() {
		try {
			if (null != netChangeReceiver) {
				unregisterReceiver(netChangeReceiver);
			}
		} catch (Exception ignored) {

		}
	}

	@Override
	protected void onDestroy() {
		try {
			
			// Cleared so that the next activity instance applies the wallpaper again.
			Setting.wallpaperApplied = false;
			
			unregisterNetReceiver();
			AccountManager.getInstance(this).deleteObserver(this);

			// Resets the "is_first_open_notify" preference to 0 on every destroy.
			PrefsHelper.putInt(AppContext.getContext(),
					"is_first_open_notify", 0);
			releaseResources();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	// 欢迎页过期自动进入首页
	class WelcomeTimeoutTask implements Runnable {

		WelcomeTimeoutTask(MainActivity1 activity) {
		}

		@Override
		public void run() {
			if (!setupDone) {
				setupDone = true;
				dismissWelcomeAd();
				// Records "logo" as the entry type when the timeout, not the skip label, dismissed
				// the welcome overlay.
				ConfigStore.put(getApplicationContext(),
						"TypeOfEntryForward", "logo");
			}
		}
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> arg0, boolean arg1) {
		if (!recognitionDone) {
			recognitionDone = true;
			StringBuilder ret = new StringBuilder();
			for (RecognizerResult recognizerResult : arg0) {
				ret.append(recognizerResult.text);
			}

			String url = ret.toString();
			try {
				Intent intent = new Intent("com.dftt.addwebview");
				intent.putExtra("url", url);
				sendBroadcast(intent);
			} catch (Exception ignored) {

			}

		}
	}
}
