/*
 * Builds one browser page: it inflates the page layout, puts a ScrollWebView at the back of the
 * web view container, wires the click and download listeners and creates a WebViewController over
 * it. navigate decides whether typed text is an address or a search, normalizes it through
 * formatUrl, updates the search bar and loads the result. A lazily created full-screen button can
 * be dragged, with this panel as its touch listener, and pager swipes are turned off while it is
 * held. destroyWebView tears the web view down and clears its cache at most once per calendar day.
 */
package com.oa.prirolin.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.signin.TaskExecutor;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.UrlEncoder;
import com.oa.prirolin.util.DateUtil;
import com.oa.prirolin.util.JsonUtils;
import com.tencent.smtt.sdk.DownloadListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WebViewPanel implements OnTouchListener {

	/**
	 * Distance between the raw touch point and the button's left and top margins at press time, so
	 * dragging keeps the same grab point; the press position itself is kept for the move
	 * threshold.
	 */
	private int touchOffsetX, touchOffsetY;
	private int touchDownX, touchDownY;
	boolean hasMoved;

	public Activity activity;
	public MainActivity mainActivity;
	private View titleLayout;
	private RelativeLayout webViewRoot;
	public FrameLayout contentView;
	private TextView searchText;
	private ImageView leftIcon, micIcon;
	private View searchBackground;
	private ProgressBar progressBar;
	private RelativeLayout searchBar;
	Button fullscreenButton;
	ScrollWebView webView;
	public WebViewController webController;
	public String currentUrl;
	public List<String> history = new ArrayList<String>();
	/**
	 * True while the bar shows a search query; updateSearchText then neither overwrites it nor
	 * records history.
	 */
	boolean isSearching;
	Handler handler = UiThreadRunner.getHandler();

	/**
	 * The context must be an Activity or the cast throws; mainActivity stays null for other
	 * activities, and updateLayoutMargins then does nothing.
	 */
	public WebViewPanel(Context context) {
		this.activity = (Activity) context;
		if (context instanceof MainActivity) {
			this.mainActivity = (MainActivity) context;
		}
		initViews();
	}

	final void openExternal(String uri) {
		JsonUtils.openUrl(activity, uri);
	}

	/**
	 * Format (if required) and actually navigate to a user-supplied URL.
	 */
	public void navigate(String url) {
		// This exact address is handled like empty input, so it opens the current page externally
		// instead of loading anything.
		if ("http://www.SearchProvider.com/".equals(url)) {
			url = null;
		}
		if (isUrl(url)) {
			isSearching = false;
			searchText.setText(url);
		} else {
			// 没有匹配到URL
			if (TextUtils.isEmpty(url)) {
				openExternal(webView.getUrl());
				return;
			} else {
				// Text that is not an address is searched: the bar shows the web_search label
				// followed by the query, and an analytics event is recorded.
				isSearching = true;
				setSearchText(activity.getString(R.string.web_search) + url);
				MobclickAgent.onEvent(activity, "SearchProvider");
			}
		}

		// An address gets its scheme normalized, while search text becomes the search prefix
		// followed by the encoded text.
		url = formatUrl(url);

		showCheckedIcon();
		webController.startProgressAnimation();
		webController.loadNoHistoryFlag();
		webView.setVisibility(View.INVISIBLE);
		webView.loadUrl(url);

		currentUrl = url;
	}


	public View getSearchBar() {
		return searchBar;
	}

	public View getContentView() {
		contentView.setTag(this);
		return contentView;
	}

	public WebViewController getWebController() {
		return webController;
	}

	public void hideFullscreenButton() {
		if (fullscreenButton != null) {
			fullscreenButton.setVisibility(View.GONE);
		}

	}

	public View initViews() {
		contentView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.activity_test_webview, null);
		searchText = (TextView) contentView.findViewById(R.id.search_text);
		micIcon = (ImageView) contentView.findViewById(R.id.mike_icon);
		searchBackground = contentView.findViewById(R.id.rl_searchbg);
		progressBar = (ProgressBar) contentView.findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		titleLayout = contentView.findViewById(R.id.rl_titlelayout);
		webViewRoot = (RelativeLayout) contentView.findViewById(R.id.rl_webview_root);

		// The web view is created in code and added at index 0, so it is drawn beneath the
		// children already inflated into that container.
		webView = new ScrollWebView(activity);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		
		webView.setLayoutParams(params);
		webViewRoot.addView(webView, 0);
		
		searchBar = (RelativeLayout) contentView.findViewById(R.id.ineditable_searchbar_layout);
		leftIcon = (ImageView) contentView.findViewById(R.id.searchlayout_lefticon);
		// This must follow adding the web view, since it replaces the web view's layout params.
		updateLayoutMargins();

		searchBackground.setOnClickListener(new OpenCurrentUrlListener(this));

		micIcon.setOnClickListener(new ReloadClickListener(this));

		
		webView.attachLayouts(searchBar, webView);

		webView.setMenu(this);

		webView.setDownloadListener(new WebDownloadListener());

		webController = new WebViewController(this, webView, progressBar, activity);

		// 弹出菜单
		activity.registerForContextMenu(webViewRoot);
		return contentView;
	}

	/**
	 * 更新界面布局
	 */
	public void updateLayoutMargins() {
		// Full-screen mode gives the web view no top margin and turns its scrolling off; otherwise
		// it sits refresh_bottom_height pixels down with scrolling on.
		int ht = activity.getResources().getDimensionPixelSize(R.dimen.refresh_bottom_height);
		if (mainActivity == null)return;
		if (mainActivity.isFullscreen()) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.topMargin = 0;

			webView.setLayoutParams(params);
			webView.setScrollEnabled(false);
		} else {

			webView.setScrollEnabled(true);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.topMargin = ht;
			webView.setLayoutParams(params);
		}

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int X = (int) event.getRawX();  
        int Y = (int) event.getRawY();  
        int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			touchOffsetX = X - lParams.leftMargin;
			touchOffsetY = Y - lParams.topMargin;
			touchDownX = X;
			touchDownY = Y;
			hasMoved = false;
			// 拖动按钮期间禁止页面滑动
			mainActivity.getPageManager().getPager().setSwipeEnabled(false);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_UP:
			mainActivity.getPageManager().getPager().setSwipeEnabled(true);
			break;
		case MotionEvent.ACTION_MOVE:
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			// The button follows the finger through its margins; moving more than 10 pixels from
			// the press point on either axis marks a drag.
			layoutParams.leftMargin = X - touchOffsetX;
			layoutParams.topMargin = Y - touchOffsetY;
			layoutParams.rightMargin = -250;
			layoutParams.bottomMargin = -250;
			view.setLayoutParams(layoutParams);
			if (Math.abs(X - touchDownX) > 10 || Math.abs(Y - touchDownY) > 10)
				hasMoved = true;
			contentView.invalidate();
			break;
		}
	    
		// Returning true after a drag consumes the events, the release included, so the button's
		// click listener does not fire; a plain tap returns false and clicks normally.
		if (hasMoved)
			return true;
		else
			return false;
	}

	public static boolean isUrl(String url) {
		if (url != null && !url.equals("")) {
			// An http or https prefix in any letter case, or at least two dots, counts as an
			// address: 'a.b.c' splits into 3 parts and passes, while 'a.b' gives 2 and is
			// searched.
			if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://") || url.split("\\.").length > 2) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public String formatUrl(String url) {
		String mTargetURL = "";
		if (isUrl(url) == true) {
			// 去掉重复的协议头，只保留一个
			if (url != null && url.startsWith("http://")) {
				// Only repeated schemes at the front are removed, so addresses in the query string
				// stay intact, and a single scheme is then put back in front.
				String stripped = url.replaceFirst("^(http://)+", "");
				if (!stripped.equals("")) {
					url = "http://" + stripped;
				}
			}
			if (url != null && url.startsWith("https://")) {
				String stripped = url.replaceFirst("^(https://)+", "");
				if (!stripped.equals("")) {
					url = "https://" + stripped;
				}
			}
			// These steps collapse a leading mix of the two schemes left by the steps above.
			if (url != null && url.startsWith("https://http://")) {
				String stripped = url.replaceFirst("^https://http://", "");
				if (!stripped.equals("")) {
					url = "http://" + stripped;
				}
			}
			if (url != null && url.startsWith("http://https://")) {
				String stripped = url.replaceFirst("^http://https://", "");
				if (!stripped.equals("")) {
					url = "http://" + stripped;
				}
			}
			mTargetURL = url;

			if (!(mTargetURL.startsWith("http://") || mTargetURL.startsWith("https://"))) {
				mTargetURL = "http://" + mTargetURL;
			}
		} else {
			if (url != null) {
				// Non-URL text goes to the search prefix encoded, as JsonUtils.search does. A null
				// input returns "".
				mTargetURL = AppConfig.baiduSearchUrl + UrlEncoder.encode(url);
			}
		}
		return mTargetURL;
	}

	/**
	 * Each download start only hands the URL to a CheckUrlTask on the TaskExecutor; the other
	 * arguments are ignored.
	 */
	class WebDownloadListener implements DownloadListener {

		final WebViewPanel webViewPanel = WebViewPanel.this;

		private WebDownloadListener() {
		}

		@Override
		public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
			TaskExecutor.getInstance().execute(new CheckUrlTask(this, url));
		}
	}

	public ScrollWebView getWebView() {
		return webView;
	}

	public void showFullscreenButton() {
		// The button is built once and reused, so later calls only make it visible.
		if (fullscreenButton == null) {
			int buttonSize = activity.getResources().getDimensionPixelSize(R.dimen.top_category_height);
			fullscreenButton = new Button(activity);
			fullscreenButton.setBackgroundResource(R.drawable.ic_webview_full_btn);
			fullscreenButton.setLayoutParams(new ViewGroup.LayoutParams(buttonSize, buttonSize));
			fullscreenButton.setOnTouchListener(this);
			fullscreenButton.setOnClickListener(new HideMenuClickListener(this));
			contentView.addView(fullscreenButton);

			// The cast works only after addView, which converts the plain params into FrameLayout
			// params. The button starts two sizes left of screenWidth2 and three sizes above
			// screenHeight2, so a size of 100 on 1080 gives a left margin of 880.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fullscreenButton.getLayoutParams();
			layoutParams.leftMargin = BaseApplication.screenWidth2 - buttonSize * 2;
			layoutParams.topMargin = BaseApplication.screenHeight2 - buttonSize * 3;
			fullscreenButton.setLayoutParams(layoutParams);
		}
		fullscreenButton.setVisibility(View.VISIBLE);
	}

	public void updateSearchText(String url) {
		if (!isSearching) {
			if (searchText != null && !TextUtils.isEmpty(url)) {
				searchText.setText(url);
			}
			// Each non-empty URL is appended, repeats included, while not in search mode.
			if (history != null && !TextUtils.isEmpty(url)) {
				history.add(url);
			}
		}
	}

	public void setSearchText(String text) {
		if (!TextUtils.isEmpty(text)) {
			searchText.setText(text);
		}
	}

	/**
	 * The steps run in order: detach the java_obj interface, free memory and clear history, clear
	 * the cache only when the stored webViewclearCache time is not today, then remove the view
	 * from its parent before destroy. The field is nulled, so a second call does nothing.
	 */
	public void destroyWebView() {
		if (this.webView != null) {
			this.webView.removeJavascriptInterface("java_obj");
			this.webView.freeMemory();
			this.webView.clearHistory();
			// 根据SharedPreferences里webViewclearCache字段记录的上次清理时间决定是否清理缓存
			if (!DateUtil.isSameDay(System.currentTimeMillis(), SettingParser.toLong(Setting.getParam(UiThreadRunner.getContext(),
					"webViewclearCache", "")))) {
				this.webView.clearCache(true);
				// The time of this clear is stored as a millisecond string, which the next call
				// compares by calendar day.
				Setting.saveParam(UiThreadRunner.getContext(), "webViewclearCache", "" + System.currentTimeMillis());
			}
			ViewGroup vg = (ViewGroup) this.webView.getParent();
			vg.removeView(this.webView);
			this.webView.destroy();
			this.webView = null;
		}
	}

	public void showCheckedIcon() {
		leftIcon.setImageResource(R.drawable.grid_check_on);
	}
}
