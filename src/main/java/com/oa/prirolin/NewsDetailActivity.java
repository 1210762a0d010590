/*
 * Shows a news page in an X5 web view, with a title bar for back, close, favorite and share, and a
 * bottom settings sheet for text zoom and screen brightness. onCreate binds the views, reads the
 * URL, image and optional video data from the intent, then configures and loads the web view. The
 * web and chrome clients report progress back into onLoadFinished, which fades the loading cover
 * and refreshes the favorite icon. For logged-in accounts, onPause adds up daily reading time in
 * settings and onDestroy checks it against configured minute thresholds. Full-screen video, file
 * choosers, JS dialogs and a "NewsDetail" JavaScript bridge are handled here; most clicks and
 * delayed work go to small listener and runnable classes that hold this activity.
 */
package com.oa.prirolin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.customshare.CustomShare;

import com.mob.MobSDK;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.db.FavoritesStore;
import com.oa.prirolin.db.HistoryStore;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.entity.MessageEvent;
import com.oa.prirolin.entity.RecomendNewsInfo;
import com.oa.prirolin.entity.VideoDataBean;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.signin.TaskExecutor;
import com.oa.prirolin.ui.widget.CircleProgressBar;
import com.oa.prirolin.ui.widget.MessageToast;
import com.oa.prirolin.ui.widget.X5WebView;
import com.oa.prirolin.util.ActionUtil;
import com.oa.prirolin.util.Analytics;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.ConfirmDialog;
import com.oa.prirolin.util.DateUtil;
import org.greenrobot.eventbus.EventBus;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.NetworkUtil;
import com.oa.prirolin.util.PreferenceHelper;
import com.oa.prirolin.util.SystemBarHelper;
import com.oa.prirolin.util.ThemeHelper;
import com.oa.prirolin.util.WeakMessageHandler;
import com.oa.prirolin.view.NewsDetailWebView;
import com.oa.prirolin.view.ShimmerLayout;
import com.oa.prirolin.view.TitanicAnimator;
import com.oa.prirolin.view.TitanicTextView;
import com.oa.prirolin.view.adfilter.ContextMenuHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

/**
 * Suppresses lint for the JavaScript interface and for enabling JavaScript, both of which
 * initWebView and the web client use.
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class NewsDetailActivity extends BaseXINActivity implements WeakMessageHandler.MessageListener {
	// Created once in initWebView and set to null in onDestroy. Callbacks check for null so they
	// do nothing once the activity is torn down.
	NewsDetailWebView webView;
	// Read from the "AllowSlide" extra (default true) and passed to the sliding-finish layout, so
	// the caller decides whether swipe-to-close is enabled.
	boolean allowSlide;
	ShimmerLayout shimmerLayout;
	CircleProgressBar progressBar;
	TitanicTextView loadingText;
	TitanicAnimator titanicAnimator;
	private View titleBar;
	View backgroundView;
	private LinearLayout contentLayout;
	private RelativeLayout rootView;
	private ImageView backButton;
	private ImageView closeButton;
	private View fontButton;
	ImageView moreCoinsView;
	ImageView favoriteButton;
	private ImageView shareButton;
	private FrameLayout videoContainer;
	// Single-Uri upload callback from the legacy openFileChooser path; it is answered and cleared
	// in onActivityResult.
	public ValueCallback<Uri> mUploadMessage;
	// Multi-Uri callback from onShowFileChooser. onActivityResult prefers it over mUploadMessage
	// when both are set.
	private ValueCallback<Uri[]> filePathCallback;
	// Created lazily by whichever of onCreateContextMenu or onContextItemSelected runs first, then
	// shared by both.
	private ContextMenuHandler contextMenuHelper;
	// customShare and shareHelper stay null until shareNews runs. onStart checks both to decide
	// whether a share result should be handled.
	CustomShare customShare;
	ActionUtil shareHelper;
	// Launch URL taken from the intent. It is loaded once and also used as the key in
	// updateFavoriteIcon, even after the user navigates elsewhere in the page.
	String url;
	private String currentUrl = "";
	private boolean pageLoaded;
	private boolean needUpdateFavorite = false;
	// Static, so it is shared by every instance of this activity; onBackPressed resets it to 0.
	public static int index = 0;
	private String imageUrl;

	VideoDataBean videoData;
	private final int typeOne = 0x1;
	private final int typeTwo = 0x2;
	private final int typeThree = 0x3;
	@Override
	public void finish() {
		// Detaches the web view from its parent before finishing, so the view tree no longer holds
		// it when the activity closes.
		if (null != webView && webView.getParent() != null) {
			ViewGroup parent = ((ViewGroup) webView.getParent());
			parent.removeView(webView);
			webView.removeAllViews();
		}
		super.finish();
	}

	// Runs the delayed runnables in this class (reload after back, share result, load timeout,
	// video play). onDestroy clears all of them.
	Handler mHandler = new WeakMessageHandler(this);
	int loadState = 0x0;
	private RelativeLayout shareTitleBar;
	private WebSettings webSettings;
	int newsType;
	// The activity argument is ignored and this activity is always used. isDarkTextOnLight is
	// inverted before it reaches SystemBarHelper.
	public void initSystemBar(Activity activity, int rightColorRed, boolean isDarkTextOnLight) {
		SystemBarHelper.setStatusBar(this, !isDarkTextOnLight, rightColorRed);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 0x2 is the one used by both file-chooser paths in CustomWebChromeClient.
		if (requestCode == 0x2) {
			// If neither callback is waiting, there is nothing to answer, so the result is
			// dropped.
			if (mUploadMessage == null && filePathCallback == null) {
				return;
			}
			if (null != filePathCallback) {
				handleFileChooserResult(requestCode, resultCode, intent);
			} else if (null != mUploadMessage) {
				// A cancelled pick or missing intent gives null. The web view still receives null,
				// which ends its pending upload request.
				Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		} else if (requestCode == 0x3) {

		} else if (requestCode == 666) {
			ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			rootView.setLayoutParams(layoutParams);
			rootView.requestLayout();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		if (webView == null) {
			super.onBackPressed();
			return;
		}
		// index is cleared on every back press handled here, whether the web view goes back or the
		// activity closes.
		index = 0;

		// Back steps through web history first. The reload runnable is posted 100 ms later so it
		// runs after goBack has started.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			mHandler.postDelayed(new NewsDetailReloadRunnable(this), 100);
			return;
		}
		// Only reached once the web history is empty; it plays the slide-out animation and lets
		// the base class close the activity.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientation is worked out from the current display size, not from newConfig. Width
		// smaller than height counts as portrait.
		DisplayMetrics d = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		//从DisplayMetrics中获取当前屏幕的宽高
		display.getMetrics(d);
		if (d.widthPixels < d.heightPixels) {
			// newsType values 0x6 and 0x4 get a black bar with light text; every other type gets
			// white. The same split is used in parseIntent.
			if (newsType != 0x6 && newsType != 0x4) {
				initSystemBar(this, Color.WHITE, false);
			} else {
				initSystemBar(this, Color.BLACK, true);
			}
		} else {
			// In landscape the same call is made for every news type.
			initSystemBar(this, R.color.transparent, true);
		}
		// Hides the page's "page-widget" element again after rotation and schedules the video-play
		// runnable.
		hidePageWidget(webView);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (null == contextMenuHelper) {
			contextMenuHelper = new ContextMenuHandler(this);
		}
		return contextMenuHelper.handleMenuItem(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here. bindViews must run before parseIntent, which uses the sliding layout
		// and status-bar helpers. parseIntent must run before initWebView, which loads the url it
		// sets.
		setContentView(R.layout.details_news);
		MobclickAgent.onEvent(this, "newsdetail");
		Window st = this.getWindow();
        // A translucent window format is set before the views are bound.
        st.setFormat(PixelFormat.TRANSLUCENT);
		MobSDK.init(getApplicationContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
		ThemeHelper.applyTheme(this);
		setNeedBackGesture(false);
		bindViews();
		parseIntent();
		initWebView();
		// Starts the first reading-time span; onPause measures pauseTime minus this value.
		resumeTime = System.currentTimeMillis();
    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (null == contextMenuHelper) {
			contextMenuHelper = new ContextMenuHandler(this);
		}
		// The menu is built for the web view, although registerForContextMenu was called on
		// contentLayout.
		contextMenuHelper.buildContextMenu(menu, webView, menuInfo);
	}

	@Override
	protected void onDestroy() {
		// All teardown sits in one try block. A failure part-way skips the rest but still reaches
		// super.onDestroy.
		try {
			if (null != webView) {
				// Destroying the web view and nulling the field makes later client callbacks,
				// which check for null, do nothing.
				webView.destroy();
				webView = null;
			}
			rootView.setBackgroundDrawable(null);
			// Removes every pending runnable, including loadTimeoutTask, so none of them run
			// against released views.
			mHandler.removeCallbacksAndMessages(null);
			progressBar.release();
			shimmerLayout.stopShimmer();
			// Clears the URL that onPageFinished stored, so no stale page stays recorded after
			// this screen closes.
			Setting.saveParam(this, "CurrentWebviewUrl", "");
			if (AccountManager.getInstance(this).isLoggedIn()) {
				long time = 0;
				// The value has the form "<timestamp>_<milliseconds>", written by onPause, which
				// runs before onDestroy. Index 1 is the total reading time for the day.
				String str = Setting.getParam(this,
						AccountManager.getInstance(this).getAccid() + "_read_minutes",
						"");
				if (!TextUtils.isEmpty(str)) {
					time = Long.parseLong(str.split("_")[1]);
				}
				// Thresholds are stored in minutes and default to 0, which disables that check.
				// Example: READ_NEWS_5_MINUTE = 5 and time = 310000 gives 310000 ≥ 300000, so
				// "READ_NEWS_5" is posted with event code 8.
				int READ_NEWS_5 = Integer.parseInt(Setting.getParam(this, "READ_NEWS_5_MINUTE", "0"));
				int READ_NEWS_10 = Integer.parseInt(Setting.getParam(this, "READ_NEWS_10_MINUTE", "0"));
				if (READ_NEWS_5 > 0 && time >= 60 * 1000 * READ_NEWS_5) {
					EventBus.getDefault().post(new MessageEvent<String>(8, "READ_NEWS_5"));
				}
				// The ten-minute check is separate, so one destroy can post both events when both
				// thresholds are met.
				if (READ_NEWS_10 > 0 && time >= 60 * 1000 * READ_NEWS_10) {
					EventBus.getDefault().post(new MessageEvent<String>(8, "READ_NEWS_10"));
				}
			}
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	// Called from onPageFinished, onReceivedError, onProgressChanged and refreshPageState, so it
	// can run several times per page. Only the first run with loadingText visible starts the fade.
	public void onLoadFinished() {
		// isDestroyed exists only from API 17, so older devices rely on the isFinishing check
		// alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (isDestroyed()) {
				return;
			}
		}
		if (this.isFinishing()) {
			return;
		}
		refreshFavoriteState();
		// Hides the loading text first, so later calls skip this block. backgroundView then fades
		// to alpha 0 over 100 ms, and the listener finishes hiding it.
		if (loadingText.getVisibility() == View.VISIBLE) {
			loadingText.setVisibility(View.GONE);
			ViewCompat.animate(backgroundView).alpha(0).setDuration(100)
					.setListener(new NewsDetailHideAnimatorListener(this));
			// The task shimmer is offered only to logged-in accounts, once per page load.
			if (AccountManager.getInstance(this).isLoggedIn()) {
				showTaskShimmer();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only replaces the stored intent. The page is not reloaded; url, newsType and the web
		// view keep their values from onCreate.
		setIntent(intent);
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();
		// Reading time is tracked only while the activity is in the foreground, from resumeTime to
		// pauseTime.
		pauseTime = System.currentTimeMillis();
		try {
			if (AccountManager.getInstance(this).isLoggedIn()) {
				long time = 0;
				String str = Setting.getParam(this,
						AccountManager.getInstance(this).getAccid() + "_read_minutes",
						"");
				if (!TextUtils.isEmpty(str)) {
					// If the saved timestamp falls on the same day as this pause, the new span is
					// added to the saved total; otherwise the total starts again from this span.
					// Example: saved "T_120000", resumed at R, paused at R+30000 on the same day
					// gives "<pause>_150000".
					boolean sameDay = DateUtil.isSameDay(pauseTime, Long.parseLong(str.split("_")[0]));
					long savedTime = Long.parseLong(str.split("_")[1]);
					time = sameDay ? savedTime + pauseTime - resumeTime : pauseTime - resumeTime;
				} else {
					time = pauseTime - resumeTime;
				}
				Setting.saveParam(this,
						AccountManager.getInstance(this).getAccid() + "_read_minutes",
						pauseTime + "_" + time);
			}
		} catch (Exception e) {
		}
		// Stops the load timeout from firing while the activity is in the background.
		mHandler.removeCallbacks(loadTimeoutTask);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (webView != null) {
			webView.saveState(savedInstanceState);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// Starts a new reading span for the next onPause.
		resumeTime = System.currentTimeMillis();
		try {
			refreshPageState();
			// The launch URL is stored in a global field on the application class each time the
			// screen resumes.
			BaseApplication.deviceModel = url;
			// needUpdateFavorite starts false and is never set in this class, so only the icon
			// update inside refreshPageState runs here.
			if (needUpdateFavorite) {
				updateFavoriteIcon();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			webView.saveState(outState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (customShare != null && shareHelper != null) {
			// When a share was started (see shareNews), the result is handled 500 ms after
			// returning, once the activity is back in front.
			mHandler.postDelayed(new ShareResultRunnable(this), 500);
		}
	}

	public void showSettingWindow() {
		// Builds a bottom sheet, not a camera dialog. It has no title, can be cancelled, spans the
		// full width and dims what is behind it by 0.3.
		Dialog mCameraDialog = new Dialog(this);
		View root = LayoutInflater.from(this).inflate(R.layout.layout_newsdetail_setting, null);
		mCameraDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mCameraDialog.setContentView(root);
		mCameraDialog.setCancelable(true);
		Window dialogWindow = mCameraDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.windowAnimations = 1;
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.3f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.dialog_anim);
		TextView tv_font_reduce = (TextView) root.findViewById(R.id.tv_font_reduce);
		TextView tv_font_def = (TextView) root.findViewById(R.id.tv_font_default);
		TextView tv_font_add = (TextView) root.findViewById(R.id.tv_font_up);
		View tv_font_reload = root.findViewById(R.id.tv_refresh);
		tv_font_reload.setOnClickListener(new NewsDetailReloadClickListener(this));
		TextView tv_system_light = (TextView) root.findViewById(R.id.tv_system_light);
		SeekBar seek_screen_light = (SeekBar) root.findViewById(R.id.seek);
		// The range 0–255 matches the brightness scale that JsonUtils.getScreenBrightness is used
		// to read.
		seek_screen_light.setMax(255);
		// A brightness chosen earlier in the app is used; if none is saved, the slider starts at
		// the current system brightness.
		String str = Setting.getParam(this, "setScreenLight", "");
		if (TextUtils.isEmpty(str)) {
			seek_screen_light.setProgress(JsonUtils.getScreenBrightness(this));
		} else {
			seek_screen_light.setProgress(SettingParser.toInt(str));
		}

		seek_screen_light.setOnSeekBarChangeListener(new ScreenLightSeekBarListener(this, seek_screen_light));
		int size = getResources().getDimensionPixelSize((R.dimen.padding_textscan));
		// When "follow system brightness" is on, the slider gets the disabled drawables. Otherwise
		// it gets the normal ones.
		boolean checked = SettingParser.toBoolean(Setting.getBooleanParam(this, "setScreenLight_system", false));
		if (checked) {
			seek_screen_light.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.bg_seekbar_disabled));
			// The new thumb takes the old thumb's bounds, so it appears in the same place instead
			// of at zero size until the next layout.
			Rect rect = seek_screen_light.getThumb().getBounds();
			Drawable thumb = ContextCompat.getDrawable(this, R.drawable.bg_thumb_bar_disabled);
			thumb.setBounds(rect);
			seek_screen_light.setThumb(thumb);
			seek_screen_light.setThumbOffset(0);
		} else {
			seek_screen_light.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.bg_seekbar));
			Rect rect = seek_screen_light.getThumb().getBounds();
			Drawable thumb = ContextCompat.getDrawable(this, R.drawable.bg_thumb_bar);
			thumb.setBounds(rect);
			seek_screen_light.setThumb(thumb);
			seek_screen_light.setThumbOffset(0);
		}
		// Both the checkbox icon and the padding use the same dp size on each side, and the toggle
		// listener receives that size so it can redraw the icon.
		tv_system_light.setCompoundDrawables(JsonUtils.getBoundedDrawable(this,
				checked ? R.drawable.icon_checked : R.drawable.icon_unchecked,
				size, size), null, null, null);
		tv_system_light.setOnClickListener(new NewsDetailScreenLightToggleListener(this,
				tv_system_light, size,
				seek_screen_light));
		tv_font_reduce.setOnClickListener(new FontSizeDecreaseListener(this));
		// The middle "default" font button is given NewsDetailShareClickListener.
		tv_font_def.setOnClickListener(new NewsDetailShareClickListener(this));
		tv_font_add.setOnClickListener(new NewsDetailTextSizeClickListener(this));
		mCameraDialog.show();

	}


	// Text zoom is a percentage with a floor of 50. Example: 40 is stored and applied as 50. The
	// value is saved in preferences and in the shared fallbackSize.
	final void saveTextSize(int newValue) {
		newValue = newValue < 50 ? 50 : newValue;
		PreferenceHelper.putInt2(UiThreadRunner.getContext(), "text_size", newValue);
		UiThreadRunner.fallbackSize = newValue;
		applyTextZoom(UiThreadRunner.fallbackSize);
	}

	private void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// A data URI (deep link) supplies "pic" and "url" query parameters. Otherwise the
			// values come from extras, and only this path can carry VideoDataBean.
			Uri uri = intent.getData();
			if (uri != null) {
				imageUrl = uri.getQueryParameter("pic");
				url = uri.getQueryParameter("url");
			} else {
				imageUrl = intent.getStringExtra("img_url");
				url = intent.getStringExtra("url");
				videoData = (VideoDataBean) intent.getSerializableExtra("VideoDataBean");
			}


			if (videoData != null) {
				// The timeout scales with the video duration (times 1000), trying one third, then
				// one half, then the full length, until one is at least 15000. Example: duration
				// 20 gives 6666, then 10000, then 20000.
				int loadTimeOut = videoData.getDuration() * 1000 / 3;
				if (loadTimeOut < 15 * 1000) {
					loadTimeOut = videoData.getDuration() * 1000 / 2;
				}
				if (loadTimeOut < 15 * 1000) {
					loadTimeOut = videoData.getDuration() * 1000;
				}
				// loadTimeoutTask is posted here and removed in onPause and onDestroy.
				mHandler.postDelayed(loadTimeoutTask, loadTimeOut);
			} else {
				mHandler.postDelayed(loadTimeoutTask, 15 * 1000);
			}
			allowSlide = intent.getBooleanExtra("AllowSlide", true);
			// mSildingFinishLayout comes from BaseXINActivity; swipe-to-close follows the
			// "AllowSlide" extra.
			mSildingFinishLayout.setTouchEnabled(allowSlide);
			newsType = intent.getIntExtra("newsType", 0);
			if (newsType != 0x6 && newsType != 0x4) {
				initSystemBar(this, Color.WHITE, false);
			} else {
				initSystemBar(this, Color.BLACK, true);
			}
        }
    }

	private String getPageTitle() {
		return webView.getTitle();
	}

	final void openIncomeDetail() {
		// Repeated taps in quick succession are ignored, so only one income screen is opened.
		if (JsonUtils.isFastClick(this)) {
			return;
		}
		startActivity(new Intent(this, IncomeDetailActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private boolean showTaskShimmer() {
		boolean flag = true;
		// The key holds the time a task message was last sent for this account. Today's timestamp
		// hides the shimmer, while an empty or older value shows it.
		long time = SettingParser.toLong(Setting.getParam(UiThreadRunner.getContext(),
				"sendTaskMsgnews" + AccountManager.getInstance(null).getAccid(), ""));
		if (!DateUtil.isSameDay(System.currentTimeMillis(), time)) {
			shimmerLayout.setVisibility(View.VISIBLE);
			// For newsType 0x6 or 0x4 the circular progress also animates to 360.
			if (newsType == 0x6 || newsType == 0x4) {
				progressBar.animateProgress(360);
			}
		} else {
			flag = false;
			shimmerLayout.setVisibility(View.GONE);
		}
		// The caller in onLoadFinished ignores this result.
		return flag;
	}
	@SuppressLint("ClickableViewAccessibility")
	private void bindViews() {
		rootView = (RelativeLayout) findViewById(R.id.root_view1);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		videoContainer = (FrameLayout) findViewById(R.id.fl_videoview);
		progressBar = (CircleProgressBar) findViewById(R.id.CircleProgressBar);
		shimmerLayout = (ShimmerLayout) findViewById(R.id.shimmerlayout);
		moreCoinsView = (ImageView) findViewById(R.id.iv_morecoins);

		titleBar = findViewById(R.id.title_bar);
		backgroundView = findViewById(R.id.iv_bg);
		shareTitleBar = (RelativeLayout) findViewById(R.id.ll_ib_titlebar_share);
		backButton = (ImageView) findViewById(R.id.back);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		loadingText = (TitanicTextView) findViewById(R.id.tv_loading);
		titanicAnimator = new TitanicAnimator();
		titanicAnimator.setTarget(loadingText);

		fontButton = findViewById(R.id.iv_font);
		shareButton = (ImageView) findViewById(R.id.ib_titlebar_share);
		favoriteButton = (ImageView) findViewById(R.id.iv_titlebar_favorite);


		backButton.setOnClickListener(new NewsDetailBackClickListener(this));
		closeButton.setOnClickListener(new NewsDetailCloseClickListener(this));
		moreCoinsView.setOnClickListener(new NewsDetailTaskClickListener(this));
		fontButton.setOnClickListener(new NewsDetailSettingClickListener(this));
		shareTitleBar.setOnClickListener(new NewsDetailRefreshClickListener(this));
		favoriteButton.setOnClickListener(new NewsDetailFavClickListener(this));
		// The touch listener receives a 15 dp size taken from resources.
		int size = getResources().getDimensionPixelSize(R.dimen.dp_15);
		progressBar.setOnTouchListener(new SlidingFinishTouchListener(this, size));

		// The progress bar gets both a progress listener and a click listener, in addition to the
		// touch listener above.
		progressBar.setProgressListener(new NewsTaskMessageListener(this));
		progressBar.setOnClickListener(new NewsDetailClickListener(this));


	}

	@SuppressLint("NewApi")
	private void initWebView() {
		// The web view and its clients are created only once. Later calls only reload the url and
		// reapply the night mode.
		if (webView == null) {
			webView = new NewsDetailWebView(this);
			// The context menu is registered on the container, and onCreateContextMenu builds it
			// from the web view it holds.
			registerForContextMenu(contentLayout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			contentLayout.addView(webView, params);
			// Settings are applied after the view is attached and before any URL is loaded, so the
			// first page uses them.
			configureWebSettings(webView);
			// Any failure while setting the clients is swallowed. The page then loads without the
			// custom callbacks.
			try {
				webView.setWebChromeClient(new CustomWebChromeClient());
				webView.setWebViewClient(new CustomWebViewClient());
				webView.setDownloadListener(new DownloadStartListener());
			} catch (Exception e) {
			}
		}
		pageLoaded = true;
		currentUrl = url;
		if(BaseApplication.isNightMode) {
			webView.switchNightMode(true);
		}else{
			webView.switchNightMode(false);
		}
		// Exposes NewsJsInterface to page scripts as "NewsDetail". Only methods marked
		// @JavascriptInterface, here relateNews, can be called.
		webView.addJavascriptInterface(new NewsJsInterface(),"NewsDetail");
		webView.loadUrl(url);
		webView.setTouchListener(new NewsDetailTouchListener(this));
	}

	final void toggleFavorite() {
		// The favorite state is looked up by the current page's title and live URL, not by the
		// launch url.
		FavoritesStore manager = new FavoritesStore(getApplicationContext());
		String currentUrl = webView.getUrl();
		String currentTitle = getPageTitle();
		boolean isFavorite = manager.isFavorite(currentTitle, currentUrl);
		// Shared topic info is created if missing, then given the current title and URL before the
		// add. addFavorite receives only the title.
		TopNewsInfo info = manager.getTopNewsInfo();
		if (info == null) {
			info = new TopNewsInfo();
			manager.setTopNewsInfo(info);
		}
		info.setTopic(getPageTitle());
		info.setUrl(currentUrl);
		if (!isFavorite) {
			// Analytics records "3" for adding and "4" for removing a favorite.
			Analytics.recordEvent("3", null);
			boolean result = manager.addFavorite(currentTitle);
			if (result) {
				MessageToast.show(this, getString(R.string.favor_success), Toast.LENGTH_SHORT, true);
			} else {
				MessageToast.show(this, getString(R.string.favor_failed), Toast.LENGTH_SHORT, true);
			}
		} else {
			Analytics.recordEvent("4", null);
			manager.deleteFavorite(currentTitle, currentUrl);
			MessageToast.show(this, getString(R.string.cancel_success), Toast.LENGTH_SHORT, true);
		}
		// Refreshes the icon right away so it matches the new state.
		updateFavoriteIcon();
	}

	final void shareNews() {
		// A new helper is built for each share. Keeping both fields set is what makes onStart post
		// the share-result runnable.
		shareHelper = new ActionUtil(this);
		customShare = shareHelper.createShare(webView.getTitle(), webView.getUrl(), imageUrl);
		MobclickAgent.onEvent(this, "news_share");
	}
	private void updateFavoriteIcon() {
		favoriteButton.setVisibility(View.VISIBLE);
		shareTitleBar.setVisibility(View.VISIBLE);
		String currentTitle = getPageTitle();
		String currentUrl = url;
		FavoritesStore mgr = new FavoritesStore(getApplicationContext());
		// Looks up the page title together with the launch url; the two drawables show the saved
		// and unsaved states.
		if (mgr.isFavorite(currentTitle, currentUrl)) {
			favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.video_saved_night));
		} else {
			favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.introduce));
		}
	}

	private void refreshFavoriteState() {
		updateFavoriteIcon();
	}

	// Runs on every resume. When offline it marks the page as not loaded and calls onLoadFinished
	// so the loading cover does not stay up.
	private void refreshPageState() {
		shareTitleBar.setVisibility(View.VISIBLE);
		favoriteButton.setVisibility(View.VISIBLE);
		refreshFavoriteState();
		boolean isOnline = NetworkHelper.isNetworkAvailable(this);
		if (!isOnline) {
			pageLoaded = false;
			onLoadFinished();
		}
	}
	private void saveHistory(String url, String title) {
		// History is not written when the user has turned on "nohistory_toggle", or when the page
		// has no title yet.
		boolean bNoInfo = PreferenceHelper.getBoolean(UiThreadRunner.getContext(), "nohistory_toggle", false);
		if (bNoInfo) {
			return;
		}
		if (TextUtils.isEmpty(title)) {
			return;
		}
		WebsiteInfo info = new WebsiteInfo();
		info.setTitle(title);
		// The time is stored as a string of epoch milliseconds.
		info.setTime("" + System.currentTimeMillis());
		info.setUrl(url);
		HistoryStore store = new HistoryStore(this, false);
		store.saveWebsite(info);
	}


	private void configureWebSettings(X5WebView webView) {
		webSettings = webView.getSettings();
		// noPicMode: 0 always loads network images; 1 blocks them only when Wi-Fi is not
		// connected; any other value always blocks them.
		if (AppConfig.noPicMode == 0) {
			webSettings.setBlockNetworkImage(false);
		} else if (AppConfig.noPicMode == 1) {
			if (!NetworkHelper.wifiConnected) {
				webSettings.setBlockNetworkImage(true);
			} else {
				webSettings.setBlockNetworkImage(false);
			}
		} else {
			webSettings.setBlockNetworkImage(true);
		}
		// A saved text size below 50 is replaced by defaultSize and written back, so the 50% floor
		// also holds for older saved values.
		UiThreadRunner.fallbackSize = PreferenceHelper.getInt(UiThreadRunner.getContext(),
				"text_size", UiThreadRunner.fallbackSize);
		if (UiThreadRunner.fallbackSize < 50) {
			UiThreadRunner.fallbackSize = UiThreadRunner.defaultSize;
			PreferenceHelper.putInt2(UiThreadRunner.getContext(),
					"text_size", UiThreadRunner.fallbackSize);
		}
		applyTextZoom(UiThreadRunner.fallbackSize);
		// initSettings runs after the zoom and image settings above. Built-in zoom controls are
		// turned off after it.
		this.webView.initSettings();
		webSettings.setBuiltInZoomControls(false);
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
		Uri[] results = null;
		// A cancelled pick leaves results null, and null is still passed to the callback so the
		// page's request ends.
		if (resultCode == Activity.RESULT_OK && intent != null) {
			String dataString = intent.getDataString();
			ClipData clipData = intent.getClipData();
			// Multiple selections come through ClipData, one Uri per item.
			if (clipData != null) {
				results = new Uri[clipData.getItemCount()];
				for (int i = 0; i < clipData.getItemCount(); i++) {
					ClipData.Item item = clipData.getItemAt(i);
					results[i] = item.getUri();
				}
			}

			// A single data URI replaces any ClipData results, so only that one Uri is returned.
			if (dataString != null)
				results = new Uri[]{Uri.parse(dataString)};
		}
		// The callback is answered once and then cleared, so onActivityResult will not send it a
		// second result.
		filePathCallback.onReceiveValue(results);
		filePathCallback = null;
	}

	// Reading-time span boundaries in epoch milliseconds, set in onCreate, onResume and onPause.
	private long resumeTime = 0;
	private long pauseTime = 0;
	private void applyTextZoom(int fontSize) {
		// Applies the percentage zoom to the WebSettings captured in configureWebSettings, so it
		// must not be called before that method has run.
		webSettings.setTextZoom(fontSize);
	}

	private class CustomWebViewClient extends WebViewClient {
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Once onDestroy has nulled the field, late callbacks return here.
			if (webView == null) {
				return;
			}
			// JavaScript is enabled again on every page finish and start.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			pageLoaded = true;
			String title = view.getTitle();
			// A page without a title returns before onLoadFinished; the progress callback can
			// still clear the loading cover.
			if (TextUtils.isEmpty(title)) {
				return;
			}
			// The app's own no-internet string or the system error title means the page failed, so
			// pageLoaded becomes false before the cover is removed.
			if (getString(R.string.no_internet).equals(title) || "Webpage not available".equalsIgnoreCase(title)) {
				pageLoaded = false;
			}
			onLoadFinished();
			// Records the last finished URL; onDestroy clears it again.
			Setting.saveParam(NewsDetailActivity.this, "CurrentWebviewUrl", view.getUrl());
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (webView == null) {
				return;
			}
			if (null != view) {
				view.getSettings().setJavaScriptEnabled(true);
			}
			if (null != webView) {
				webView.setVisibility(View.VISIBLE);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// On a load error the cover is still removed, so the error page is not hidden behind
			// the loading view.
			pageLoaded = false;
			onLoadFinished();
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			// Any SSL error cancels that load instead of continuing.
			handler.cancel();
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// The request-based overload (API 24+) turns the request into a URL string and uses
			// the string version.
			String url = request.getUrl().toString();
			return shouldOverrideUrlLoading(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the web view load every link itself, inside this activity.
			return false;
		}

	}
	// Posted from parseIntent after the computed timeout and removed in onPause and onDestroy.
	Runnable loadTimeoutTask = new NewsDetailReleaseRunnable(this);

	class DownloadStartListener implements DownloadListener {
		final NewsDetailActivity activity = NewsDetailActivity.this;


		private DownloadStartListener() {
		}

		@Override
		public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// The download URL is handed to a runnable on the shared background executor; the user
			// agent, MIME type and length are not used.
			TaskExecutor.getInstance().execute(new LoadUrlRunnable(this, url));
		}
	}
	private void hidePageWidget(WebView webView) {
		// Hides the element with id "page-widget" through a script. The 1-second delayed runnable
		// then acts on the same web view.
		webView.evaluateJavascript("javascript:document.getElementById(\"page-widget\").style.display=\"none\";",null);
		mHandler.postDelayed(new WebVideoPlayRunnable(this, webView), 1000L);
	}

	public class NewsJsInterface {
		final NewsDetailActivity activity = NewsDetailActivity.this;

		@JavascriptInterface
		public void relateNews(String json) {
			final RecomendNewsInfo newsInfo = JsonUtils.fromJson(RecomendNewsInfo.class, json);
			UiThreadRunner.runOnUiThread(new NewsUrlOpener(this,newsInfo));
		}

	}

	class CustomWebChromeClient extends WebChromeClient {
		final NewsDetailActivity activity = NewsDetailActivity.this;
		private View loadingView;

		private CustomWebChromeClient() {
		}

		/**
		 * Inflates the progress layout the first time it is requested and reuses it after that.
		 */
		@Override
		public View getVideoLoadingProgressView() {
			if (loadingView == null) {
				loadingView = LayoutInflater.from(NewsDetailActivity.this)
						.inflate(R.layout.layout_progress, null);
			}
			return loadingView;
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onHideCustomView() {
			// Nothing to undo unless onShowCustomView stored a view.
			if (customView == null) {
				return;
			}
			try {
				try {
					// Reverses onShowCustomView: portrait, visible system UI, no fullscreen. The
					// player view is removed and the callback notified before the web view is
					// shown again.
					NewsDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					NewsDetailActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					NewsDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					customView.setVisibility(View.GONE);
					videoContainer.removeView(customView);
					customView = null;
					videoContainer.setVisibility(View.GONE);
					customViewCallback.onCustomViewHidden();
					webView.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {

			}

		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// The page's alert is shown in the app's confirm dialog with its message as HTML. The
			// JsResult is settled by the button listeners.
			try {
				ConfirmDialog dialog = new ConfirmDialog(NewsDetailActivity.this);
				dialog.setMessage2(getString(R.string.IeConfirmDlg));
				dialog.setMessageHtml(message);
				dialog.setPositiveButton2(getString(R.string.Confirm), new JsConfirmClickListener(this,result));
				dialog.setNegativeButton(getString(R.string.Cancel), new JsCancelClickListener(this,result));
				dialog.show();
			} catch (Exception e) {
			}
			// Returning true tells the web view the dialog was handled here, even if building it
			// failed.
			return true;
		}


		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			try {
				ConfirmDialog dialog = new ConfirmDialog(NewsDetailActivity.this);
				dialog.setMessage2(getString(R.string.IeConfirmDlg));
				dialog.setMessageHtml(message);
				dialog.setPositiveButton2(getString(R.string.Confirm), new JsDialogConfirmListener(this, result));
				dialog.setNegativeButton(getString(R.string.Cancel), new JsDialogCancelListener(this, result));
				dialog.show();
			} catch (Exception e) {

			}
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			// Above 80% progress the cover is removed early, but only while backgroundView is
			// still visible, so this runs once per cover.
			if (progress > 80 && backgroundView.getVisibility() == View.VISIBLE) {
				pageLoaded = true;
				onLoadFinished();
			}
			// At 100% the page widget is hidden, as after rotation.
			if (progress == 100) {
				hidePageWidget(view);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The icon is refreshed before the empty-title check, so it updates even when no
			// history is saved.
			updateFavoriteIcon();
			if (TextUtils.isEmpty(title)) {
				return;
			}
			saveHistory(view.getUrl(), title);
		}

		/**
		 * The full-screen video view and its callback, held between onShowCustomView and
		 * onHideCustomView.
		 */
		View customView;
		IX5WebChromeClient.CustomViewCallback customViewCallback;

		@Override
		public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
			// Turns to landscape and hides the web view before the duplicate check, so a second
			// request still changes orientation.
			NewsDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webView.setVisibility(View.INVISIBLE);
			// If a view is already shown, the new one is declined at once through its callback.
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			try {
				NewsDetailActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				NewsDetailActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				view.setVisibility(View.VISIBLE);
				videoContainer.addView(view);
				customView = view;
				customView.setVisibility(View.VISIBLE);
				customViewCallback = callback;
				videoContainer.setVisibility(View.VISIBLE);

				// Hide and disable some controls of the player's own full screen layout
				if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 1) {
					View times = ((ViewGroup) view).getChildAt(1);
					if (times instanceof ViewGroup && ((ViewGroup) times).getChildCount() > 2) {
						View btnContainer = ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(1);
						View imageBtn = ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(2);
						if (btnContainer instanceof ViewGroup && ((ViewGroup) btnContainer).getChildCount() > 1) {
							View imageBtnContainer = ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(1)).getChildAt(1);
							// Under child 1 of the second-level groups at indexes 1 and 2,
							// children 3 and 5 are hidden when there are more than five.
							if (imageBtnContainer instanceof ViewGroup && ((ViewGroup) imageBtnContainer).getChildCount() > 5) {
								((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(1)).getChildAt(1)).getChildAt(3).setVisibility(View.GONE);
								((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(1)).getChildAt(1)).getChildAt(5).setVisibility(View.GONE);
							}
						}
						if (imageBtn instanceof ViewGroup && ((ViewGroup) imageBtn).getChildCount() > 1) {
							View imageBtnContainer = ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(2)).getChildAt(1);
							if (imageBtnContainer instanceof ViewGroup && ((ViewGroup) imageBtnContainer).getChildCount() > 5) {
								((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(2)).getChildAt(1)).getChildAt(3).setVisibility(View.GONE);
								((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(2)).getChildAt(1)).getChildAt(5).setVisibility(View.GONE);
							}
						}
						View preImage = ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(3);
						if (preImage instanceof ViewGroup && ((ViewGroup) preImage).getChildCount() > 0) {
							View preButton = ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(3)).getChildAt(0);
							// Child 4 of the first group under index 3 is made invisible and
							// disabled, and gets an orientation toggle listener.
							if (preButton instanceof ViewGroup && ((ViewGroup) preButton).getChildCount() > 4) {
								((ViewGroup) preButton).getChildAt(4).setVisibility(View.INVISIBLE);
								((ViewGroup) preButton).getChildAt(4).setEnabled(false);
								((ViewGroup) preButton).getChildAt(4).setOnClickListener(new OrientationToggleListener(this));
							}
						}
						if (imageBtn instanceof ViewGroup && ((ViewGroup) imageBtn).getChildCount() > 1) {
							View imageBtnContainer = ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(2)).getChildAt(0);
							// The same treatment is given to child 4 of child 0 under index 2.
							if (imageBtnContainer instanceof ViewGroup && ((ViewGroup) imageBtnContainer).getChildCount() > 4) {
								((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(2)).getChildAt(0)).getChildAt(4).setVisibility(View.INVISIBLE);
								((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(2)).getChildAt(0)).getChildAt(4).setEnabled(false);
								((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(2)).getChildAt(0)).getChildAt(4).setOnClickListener(new OrientationToggleClickListener(this));
							}
						}


					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
			}
		}


		@Override
		public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			NewsDetailActivity.this.filePathCallback = filePathCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			// Returning true means this client will answer filePathCallback.
			NewsDetailActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), 0x2);
			return true;
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			NewsDetailActivity.this.mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			NewsDetailActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 0x2);
		}

	}

	@Override
	public void handleMsg(Message message) {
	}
}
