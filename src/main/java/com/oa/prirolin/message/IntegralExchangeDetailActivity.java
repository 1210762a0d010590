package com.oa.prirolin.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.account.helper.AccountManager;
import com.oa.prirolin.account.helper.ProfitSyncTask;
import com.oa.prirolin.account.helper.UrlUtils;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.utils.AppContext;
import com.oa.prirolin.utils.NetworkUtils;
import com.oa.prirolin.utils.UrlConstants;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 外部链接页面
 *
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class IntegralExchangeDetailActivity extends BaseXINActivity {
	
	private WebView webView;
	private WebSettings webSettings;
	private TextView titleView;
	private ImageView leftButton;
	private LinearLayout contentLayout;
	View notifyView;
	TextView notifyText;
	private String url;
	// The helper whose addJavascriptInterface registered the bridge. pageTrusted must be set on
	// this same instance, because the registered bridge object reads the flag of the helper that
	// created it.
	private JavaScriptHelper jsHelper;
	private WaitDialog loadingDialog;
	// True once a page finishes without an error title or a reload is issued. It is false after a
	// load error, and updateFailView then shows the retry panel.
	private boolean pageLoaded;
	private View failView;
	private View nightView;

	// Enables JavaScript so the bridge calls work, and turns off DOM storage, the database, file
	// access and the app cache for the page.
	private void configureWebSettings(WebView view) {
		webSettings = view.getSettings();
		webSettings.setJavaScriptEnabled(true);
		if (NetworkUtils.isNetworkAvailable(this)) {
			webSettings.setCacheMode(2);
		} else {
			webSettings.setCacheMode(2);// 缓存模式如下：
			// LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
			// LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
			// LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
			// LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
		}

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setDomStorageEnabled(false);
		webSettings.setDatabaseEnabled(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAppCacheMaxSize(0);
		webSettings.setAllowFileAccess(false);
		webSettings.setAppCacheEnabled(false);

	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.text_titlebar_title);
		leftButton = (ImageView) findViewById(R.id.imgbtn_titlebar_left);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("");
	}

	private void bindListeners() {
		leftButton.setOnClickListener(new LeftButtonClickListener(this));
		failView.setOnClickListener(new FailViewClickListener(this));
	}

	// Leaves url null when the extra is missing or empty. An address equal to one of the two
	// UrlConstants prefixes is replaced by UrlUtils.buildUrl of it, and any other address is used
	// as given.
	private void readIntentUrl() {
		Intent intent = getIntent();
		if (intent != null) {
			String u = intent.getStringExtra("url");
			if (!TextUtils.isEmpty(u)) {
				this.url = u;
				if (UrlConstants.URL_PREFIX_ONE.equals(u) || UrlConstants.URL_PREFIX_TWO.equals(u)) {
					this.url = UrlUtils.buildUrl(u);
				}
			}
		}
	}

	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.ll_webcontent);
		notifyView = (View) findViewById(R.id.notify_view);
		notifyText = (TextView) findViewById(R.id.notify_view_text);
		failView = findViewById(R.id.ll_fail_laoding);
		// Built from the application context and added with -1, -1 (MATCH_PARENT in both
		// directions), so it fills the content area.
		webView = new WebView(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		contentLayout.addView(webView, params);
		configureWebSettings(webView);
		webView.loadUrl(url);
		webView.setWebViewClient(new IntegralWebViewClient());
		webView.setWebChromeClient(new IntegralChromeClient());
		// Replaces the helper made in onCreate. From here on, jsHelper is the instance whose
		// bridge is registered on this WebView.
		jsHelper=new JavaScriptHelper(this);
		jsHelper.addJavascriptInterface(webView);
		if (loadingDialog == null) {
			loadingDialog = WaitDialog.create(this);
		}
		// Stays shown until onPageFinished or onReceivedError dismisses it.
		loadingDialog.show();
		nightView = findViewById(R.id.view_night);
		if(BaseApplication.isNightMode==true){
			nightView.setVisibility(View.VISIBLE);
		}else{
			nightView.setVisibility(View.GONE);
		}
	}

	/**
	 * 重新加载WebView
	 */
	public void reloadWebView() {
		// With no network, no reload is tried and retryLater schedules a RetryRunnable. With a
		// network, pageLoaded is set at once, so a later updateFailView hides the retry panel
		// unless an error callback clears the flag first.
		if (NetworkUtils.isNetworkAvailable(IntegralExchangeDetailActivity.this)) {
			if (webView != null) {
				webView.reload();
				pageLoaded = true;
			}
		} else {
			retryLater();
		}
	}

	private void retryLater() {
		// A new Handler bound to the calling thread's looper runs RetryRunnable after 200 ms, and
		// each call schedules its own run.
		Handler handler = new Handler();
		handler.postDelayed(new RetryRunnable(this), 200);
	}

	@Override
	public void onBackPressed() {
		System.out.println(this.getString(R.string.store_ui));
		// When a user is logged in, the stored login info is passed to ProfitSyncTask.sync before
		// the screen closes.
		AccountManager manager = AccountManager.getInstance(this);
		LoginInfo info = manager.getLoginInfo(AppContext.getContext());
		if (manager.isLogin()) {
			ProfitSyncTask task = new ProfitSyncTask();
			task.sync(AppContext.getContext(), info);
		}
		finish();
		super.onBackPressed();
	}

	public void updateFailView(WebView view) {
		// When pageLoaded is false, this shows the retry panel and also schedules a retry through
		// retryLater.
		if (pageLoaded) {
			failView.setVisibility(View.GONE);
		} else {
			retryLater();
			failView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @function webview 处理
	 */

	public class IntegralWebViewClient extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoaded = true;
			loadingDialog.dismiss();
			// Only a non-empty title reaches updateFailView. A title equal to the cannot_find_web
			// string or to "Webpage not available" (in any case) marks the load as failed, so the
			// retry panel shows even though the finish callback fired.
			String title = view.getTitle();
			if (!TextUtils.isEmpty(title)) {
				if (IntegralExchangeDetailActivity.this.getString(R.string.cannot_find_web).equals(title) || "Webpage not available".equalsIgnoreCase(title)) {
					pageLoaded = false;
				}
				updateFailView(view);
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 只有与启动页同站的页面才能调用 jsInterface
			String host = Uri.parse(url).getHost();
			// Only hosts are compared. A page on the launch host with another path is trusted. A
			// page on any other host, or an address with no host such as about:blank, is not
			// trusted, so the bridge methods return without acting.
			jsHelper.pageTrusted = host != null && host.equals(Uri.parse(IntegralExchangeDetailActivity.this.url).getHost());
			view.getSettings().setJavaScriptEnabled(true);
			webView.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView wv, int errorCode, String des, String url) {
			// Clears pageLoaded, so updateFailView shows the retry panel and schedules a retry.
			pageLoaded = false;
			loadingDialog.dismiss();
			updateFailView(wv);
		}

		/**
		 * 重写WebViewClient这样就可以在同一个webView中打开链接
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Without a network only a toast is shown, and the address is still handled below.
			if (!NetworkUtils.isNetworkAvailable(IntegralExchangeDetailActivity.this)) {
				AppContext.showToast(IntegralExchangeDetailActivity.this, IntegralExchangeDetailActivity.this.getString(R.string.no_internet));
			}
			// The first action must equal the address exactly; the other four match when the
			// action constant contains the address. For the three bridge actions, the page's own
			// function of that name is run and its result is handed to the jsInterface method of
			// the same name.
			if (newWebViewAction.equals(url)) {
				jsHelper.excuteJavaScript(view, "newWebViewWithUrl",true);
			} else if (backToLastViewAction.contains(url)) {
				onBackPressed();
			} else if (goToViewWithTagAction.contains(url)) {
				jsHelper.excuteJavaScript(view, "goToViewWithTags",true);
			} else if (backToNotWebViewAction.contains(url)) {
				Intent localIntent = new Intent(IntegralExchangeDetailActivity.this, MainActivity.class);
				localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				IntegralExchangeDetailActivity.this.startActivity(localIntent);
			} else if (shareWithWebdataAction.contains(url)) {
				jsHelper.excuteJavaScript(view, "shareWithWebdata",true);
			} else {
				view.loadUrl(url);
			}
			// Returning true for every address means the WebView never navigates on its own.
			// Unmatched addresses are loaded in this same view through loadUrl.
			return true;
		}
	}

	/**
	 * @function WebChromeClient处理
	 */

	public class IntegralChromeClient extends WebChromeClient {

		/**
		 * 查看进度
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		/**
		 * 获取标题
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The title bar keeps its previous text when the page title equals the profit or
			// cannot_find_web string.
			if (!IntegralExchangeDetailActivity.this.getString(R.string.profit).equals(title) && !IntegralExchangeDetailActivity.this.getString(R.string.cannot_find_web).equals(title)) {
				titleView.setText(title);
			}
		}
	}

	// Addresses a page navigates to in order to ask for a native action; shouldOverrideUrlLoading
	// compares against them.
	private static String newWebViewAction = "js-m-action://newWebViewWithUrl";
	private static String backToLastViewAction = "js-m-action://backToLastView";
	private static String goToViewWithTagAction = "js-m-action://goToViewWithTag";
	private static String backToNotWebViewAction = "js-m-action://backToNotWebView";
	private static String shareWithWebdataAction = "js-m-action://shareWithWebdata";

	/**
	 * 创建Activity并初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus);
		AppContext.addActivity(this);
		jsHelper=new JavaScriptHelper(this);
		// Must run before initViews, since initViews loads url and onPageStarted compares each
		// page's host with it.
		readIntentUrl();
		initTitleBar();
		initViews();
		bindListeners();
	}

	/**
	 * 销毁Activity
	 */
	@Override
	protected void onDestroy() {
		// Removes the WebView from its parent before destroying it. Any exception during teardown,
		// such as a null view after a failed setup, is ignored so that super.onDestroy still runs.
		try {
			contentLayout.removeAllViews();
			webView.setVisibility(View.GONE);
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
			contentLayout = null;
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	/**
	 * 暂停Activity
	 */
	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();
		// Paused here and resumed in onResume, so page scripts and timers stop while the screen is
		// hidden.
		webView.onPause();
		webView.pauseTimers();
	}

	/**
	 * 恢复Activity
	 */
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// Addresses containing URL_PREFIX_TWO are loaded again on every resume, including the
		// first one after onCreate.
		if (!TextUtils.isEmpty(url) && url.contains(UrlConstants.URL_PREFIX_TWO)) {
			webView.loadUrl(url);
		}
		webView.onResume();
		webView.resumeTimers();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}
}
