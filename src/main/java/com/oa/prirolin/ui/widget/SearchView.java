/*
 * Provides a search screen widget that inflates one layout, shows saved search history and hot
 * keywords at first, and swaps them for a loading message, a result list or an error message as
 * requests finish. The integer type given to init selects the mode. Type 0 saves history and shows
 * hot keys in a list with a header entry. Other values keep no saved history, show hot keys in a
 * grid, and put a row holding the keyword first in the results. init must run before the other
 * methods, because it fills the key lists, looks up views and attaches listeners. Keyword taps and
 * search() send a NewsSearchRequest whose callback stores the response in searchInfo and calls
 * switchState, which picks the visible sections.
 */
package com.oa.prirolin.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatra.wnbrowser.R;
import com.miraria.control.FontedTextView;
import com.oa.prirolin.NewsSearchActivity;
import com.oa.prirolin.adapter.GridKeywordAdapter;
import com.oa.prirolin.adapter.ListKeywordAdapter;
import com.oa.prirolin.adapter.NewsResultAdapter;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.domain.NewsSearchInfo;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.listener.OnItemClickListener;
import com.oa.prirolin.net.callback.ResponseCallback;
import com.oa.prirolin.net.request.HotSearchRequest;
import com.oa.prirolin.net.request.NewsSearchRequest;
import com.oa.prirolin.util.AppContext;
import com.oa.prirolin.util.ContactValidator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SearchView extends LinearLayout {
	ListView newsListView;
	RelativeLayout searchBarLayout;

	int type;
	String keyword = "";
	/**
	 * stkey, lastCol and splitWords are taken from the last search response and sent with the next
	 * request; a tapped keyword resets all three to empty.
	 */
	String stkey = "";
	String lastCol = "";
	String splitWords = "";
	/**
	 * requesting is set when a search request goes out and cleared by every SearchResultCallback
	 * outcome; awaitingResult decides whether a callback may touch the UI.
	 */
	boolean requesting = false;
	boolean awaitingResult = false;
	/**
	 * Newest first: search() inserts at index 0 after removing any earlier copy. Only type 0 reads
	 * it from or writes it to the cache.
	 */
	public List<String> historyKeys;
	/**
	 * Both keyword adapters share this list, so KeywordsCallback refills it in place instead of
	 * replacing it.
	 */
	List<String> hotKeys;
	NewsSearchInfo searchInfo;
	private NewsResultAdapter newsAdapter;
	GridKeywordAdapter gridAdapter;
	ListKeywordAdapter listAdapter;
	private Context context;
	View onSearchContent;
	TextView onSearchText;

	XCFlowLayout historyLayout;
	GridView hotkeysGrid;
	ListView hotkeysListView;

	TextView searchButton;
	TextView hotSubTitle;
	TextView historyTitle;
	ImageView clearButton;
	ImageView clearHistoryButton;
	public ImageView backButton;
	EditText searchEdit;

	View rootLayout;
	View searchBar;
	View historyLine;
	View hotsubLine;

	View historyContent;
	View hotkeysContent;
	View hotsubContent;

	/**
	 * Only this constructor stores the context that applyTheme checks. Each constructor inflates
	 * the layout straight into this view, and views are looked up only when init runs findViews.
	 */
	public SearchView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_newssearch, this, true);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_newssearch, this, true);
	}

	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_newssearch, this, true);
	}
	

	/*************************************************
	 * Initial methods
	 *************************************************/
	/**
	 * Initial input
	 */
	public void init(int type) {
		// Order matters: the key lists must exist before findViews wraps hotKeys in adapters and
		// switchState(0) reads historyKeys, and views must be found before listeners attach to
		// them.
		this.type = type;
		loadKeys();
		findViews();
		bindListeners();
		requestHotKeys();
	}

	/**
	 * Sets day resources on the bar, lines, titles and buttons, and lets AppContext theme the host
	 * when it is a NewsSearchActivity. It then notifies any adapters already built so visible rows
	 * redraw.
	 */
	public void applyTheme() {
		rootLayout.setBackgroundResource(R.color.bg_news_day);
		searchBar.setBackgroundResource(R.color.bg_titlebar);
		historyLine.setBackgroundResource(R.color.mine_line_day);
		hotsubLine.setBackgroundResource(R.color.mine_line_day);
		searchButton.setTextColor(AppContext
				.getColor(R.color.tab_text_color_selected_day));
		historyTitle.setTextColor(AppContext
				.getColor(R.color.font_list_item_title_day));
		hotSubTitle.setTextColor(AppContext.getColor(R.color.font_list_item_title_day));
		clearHistoryButton.setImageResource(R.drawable.icon_delete);
		searchBarLayout.setBackgroundResource(R.drawable.bg_search_sharp);
		clearButton.setImageResource(R.drawable.ic_clear);
		searchEdit.setTextColor(AppContext.getColor(R.color.font_list_item_title_day));
		
		if (context instanceof NewsSearchActivity) {
			AppContext.applyTheme((NewsSearchActivity) context);
		}
		
		if (newsAdapter != null)
			newsAdapter.notifyDataSetChanged();
		if (gridAdapter != null)
			gridAdapter.notifyDataSetChanged();
		if (listAdapter != null)
			listAdapter.notifyDataSetChanged();
	}

	/**
	 * Load search history keys
	 */
	public void loadKeys() {
		// History is read only for type 0; a failed read is logged and treated like an empty
		// cache.
		if (type == 0) {
			try {
				historyKeys = (List<String>) com.songheng.framework.utils.CacheUtils
						.readObject(getContext(), "data", "searchKeys");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (historyKeys == null) {
			historyKeys = new ArrayList<String>();
		}

		// A fresh list is made here, before findViews hands this reference to both adapters.
		hotKeys = new ArrayList<String>();

	}

	private void doNothing() {
	}

	/**
	 * Find views
	 */
	public void findViews() {
		rootLayout = (View) findViewById(R.id.ll_root);
		searchBar = (View) findViewById(R.id.search_bar);
		hotSubTitle = (TextView) findViewById(R.id.tv_hotsub);
		clearButton = (ImageView) findViewById(R.id.btn_clear);
		historyTitle = (TextView) findViewById(R.id.tv_history);
		searchButton = (TextView) findViewById(R.id.btn_search);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		searchEdit.setText("");
		searchBarLayout = (RelativeLayout) findViewById(R.id.rl_search);
		onSearchContent = (View) findViewById(R.id.content_onsearch);
		onSearchText = (TextView) findViewById(R.id.text_onsearch);

		historyLine = (View) findViewById(R.id.line_history);
		hotsubLine = (View) findViewById(R.id.line_hotsub);

		historyLayout = (XCFlowLayout) findViewById(R.id.layout_history);
		historyContent = findViewById(R.id.content_history);
		clearHistoryButton = (ImageView) findViewById(R.id.clear_history);

		hotkeysContent = findViewById(R.id.content_hotkeys);
		hotkeysGrid = (GridView) findViewById(R.id.grid_hotkeys);
		hotsubContent = findViewById(R.id.content_hotsub);
		hotkeysListView = (ListView) findViewById(R.id.listview_hotkeys);
		// Type 0 shows the hot-key list. The grid section starts hidden for every type and is
		// revealed only by showHotkeys for types other than 0.
		if(type == 0){
			hotkeysListView.setVisibility(View.VISIBLE);
			hotsubContent.setVisibility(View.GONE);
		}else {
			hotkeysListView.setVisibility(View.GONE);
			hotsubContent.setVisibility(View.GONE);
		}

		// Both adapters wrap the same hotKeys list, so a later notifyDataSetChanged picks up
		// whatever KeywordsCallback put there.
		gridAdapter = new GridKeywordAdapter(getContext(), hotKeys);
		gridAdapter.setOnItemClickListener(new KeywordItemClickListener());
		hotkeysGrid.setAdapter(gridAdapter);

		listAdapter = new ListKeywordAdapter(getContext(), hotKeys);
		listAdapter.setOnItemClickListener(new KeywordItemClickListener());
		hotkeysListView.setAdapter(listAdapter);

		newsListView = (ListView) findViewById(R.id.listview_news);
		doNothing();
		backButton = (ImageView) findViewById(R.id.imgbtn_titlebar_left);

		// State 0 hides the status message and the results, and shows history only when it has
		// entries.
		switchState(0);
	}

	/**
	 * Binding listeners
	 */
	private void bindListeners() {
		searchButton.setOnClickListener(new SearchClickListener(this));

		clearButton.setOnClickListener(new ClearTextListener(this));

		clearHistoryButton.setOnClickListener(new ClearHistoryListener(this));

		searchEdit.setOnEditorActionListener(new EditorActionListener(this));
		searchEdit.addTextChangedListener(new TextWatcherAdapter(this));
	}

	/*************************************************
	 * Input interactions methods
	 *************************************************/
	/**
	 * Read keyword.
	 */
	private void readInput() {
		// Trimmed, so input made only of spaces counts as empty in validateInput.
		keyword = searchEdit.getText().toString().trim();
	}

	final void setSearchParams(String keyword, String stkey, String lastCol,
			String splitWords) {
		this.keyword = keyword;
		this.stkey = stkey;
		this.lastCol = lastCol;
		this.splitWords = splitWords;
	}

	/**
	 * Check input keyword.
	 * 
	 * @return true if is valid, or return false
	 */
	private boolean validateInput() {
		readInput();
		// An empty keyword shows a short toast and stops the search before any history change or
		// request.
		if (TextUtils.isEmpty(keyword)) {
			ToastUtils.show(getContext(), "请输入关键词", Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * Save search history.
	 */
	final void saveHistory() {
		// Only type 0 writes history, under the same cache keys that loadKeys reads.
		if (type == 0) {
			com.songheng.framework.utils.CacheUtils.saveObject(getContext(), "data", "searchKeys",
					historyKeys);
		}
	}

	/*************************************************
	 * Render content view
	 *************************************************/
	/**
	 * Render content while search.
	 */
	private void showOnSearchState(boolean isSearch, int state) {
		// The state number only picks the message text: 4 searching, 5 request failed, 6 nothing
		// found, each worded differently for type 0. Any other state leaves the current text.
		if (!isSearch) {
			onSearchContent.setVisibility(View.GONE);
		} else {
			onSearchContent.setVisibility(View.VISIBLE);
			switch (state) {
			case 4: // searching
				if (type == 0)
					onSearchText.setText("正在努力搜索你喜欢的新闻");
				else
					onSearchText.setText("正在努力推荐您感兴趣的内容");
				break;
			case 5: // request failed
				if (type == 0)
					onSearchText.setText("搜索失败，请检查网络");
				else
					onSearchText.setText("网络异常，请检查网络");
				break;
			case 6: // nothing found
				if (type == 0)
					onSearchText.setText("您搜索的新闻或许未在地球发生");
				else
					onSearchText.setText("未搜索到相关新闻，换个词试试吧");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Show hot keys.
	 */
	private void showHotkeys(boolean isDefault, boolean isNotify) {
		if (!isDefault) {
			hotkeysContent.setVisibility(View.GONE);
		} else {
			hotkeysContent.setVisibility(View.VISIBLE);
			// With an empty list a new hot-key request is sent. Its callback later calls
			// switchState(1), which comes back here with isNotify true to refresh the adapter.
			if (hotKeys == null || hotKeys.size() == 0) {
				requestHotKeys();
			} else {
				if (isNotify) {
					// Type 0 refreshes the list adapter; other types also reveal the grid section
					// before refreshing the grid adapter.
					if(type == 0)
						listAdapter.notifyDataSetChanged();						
					else{
						hotsubContent.setVisibility(View.VISIBLE);
						gridAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Show news list.
	 */
	private void showNewsList(boolean isSearch) {
		if (!isSearch) {
			newsListView.setVisibility(View.GONE);
		} else {
			newsListView.setVisibility(View.VISIBLE);
			// A new adapter is built from searchInfo for every result, so searchInfo must be set
			// first. getNewsAdapter then returns this newest adapter to refresh callbacks.
			newsAdapter = new NewsResultAdapter(getContext(), searchInfo, type);
			newsAdapter.setOnItemClickListener(new NewsItemListener(this));
			newsListView.setAdapter(newsAdapter);
			newsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Use to switch the state of current page.
	 * 
	 * @param state
	 *            new state need to show
	 */
	private void switchState(int state) {
		// Each case sets only the sections it names: state 0 leaves hot keys untouched, state 1
		// leaves history untouched, and state 2 shows both without notifying the hot-key adapter.
		switch (state) {
		case 0: // default
			showOnSearchState(false, 4);
			showNewsList(false);
			showHistory(true);
			break;
		case 1: // hot keys loaded
			showOnSearchState(false, 4);
			showNewsList(false);
			showHotkeys(true, true);
			break;
		case 2:
			showOnSearchState(false, 4);
			showNewsList(false);
			showHistory(true);
			showHotkeys(true, false);
			break;
		case 3: // result
			showOnSearchState(false, 4);
			showHistory(false);
			showHotkeys(false, false);
			showNewsList(true);
			break;
		case 4: // loading
			showHistory(false);
			showHotkeys(false, false);
			showOnSearchState(true, 4);
			showNewsList(false);
			break;
		case 5: // request error
			showHistory(false);
			showOnSearchState(true, 5);
			showHotkeys(false, false);
			showNewsList(false);
			break;
		// Nothing found shows its message together with the hot keys, without notifying the
		// hot-key adapter.
		case 6: // nothing found
			showHistory(false);
			showOnSearchState(true, 6);
			if (state == 1) {
				showHotkeys(false, false);
			} else {
				showHotkeys(true, false);
			}
			showNewsList(false);
			break;
		default:
			break;
		}
	}

	/*************************************************
	 * General methods
	 *************************************************/
	/**
	 * Request search hot keys
	 */
	private void requestHotKeys() {
		// Passes null for the dialog; KeywordsCallback fills hotKeys and switches state when it
		// succeeds.
		new HotSearchRequest().request(getContext(), new KeywordsCallback(
				getContext(), null));
	}

	private void showHistory(boolean visible) {
		if (!visible) {
			historyContent.setVisibility(View.GONE);
		} else {
			// Empty history hides the section even when it is asked to show, so types other than
			// 0, whose history stays empty, show no history block.
			if (historyKeys == null || historyKeys.size() == 0) {
				historyContent.setVisibility(View.GONE);
			} else {
				historyContent.setVisibility(View.VISIBLE);
				renderHistoryTags();
			}
		}
	}

	private void renderHistoryTags() {
		// Tags are rebuilt on every call, so the old views are removed first to avoid duplicates.
		historyLayout.removeAllViews();
		// All tags share one params object with 5dp margins on each side; its MarginLayoutParams
		// type matches what XCFlowLayout casts to.
		MarginLayoutParams lp1 = new MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int pixel1 = AppContext.dip2px(5);
		int pixel2 = AppContext.dip2px(5);
		int pixel3 = AppContext.dip2px(3);
		lp1.leftMargin = pixel1;
		lp1.rightMargin = pixel1;
		lp1.topMargin = pixel1;
		lp1.bottomMargin = pixel1;
		int i = 0;
		// Keys are drawn in list order, newest first. After the ninth tag is added, i becomes 9, 9
		// > 8, and the loop stops, so at most nine tags appear.
		for (String key : historyKeys) {
			TextView tv = new FontedTextView(getContext());
			Log.e("tag", "his===>" + key);
			tv.setText(key);
			tv.setPadding(pixel2, pixel2, pixel2, pixel2);
			tv.setSingleLine(true);
			// Single line, at most 6 ems wide, cut at the end with an ellipsis.
			tv.setMaxEms(6);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			// Colours follow the global night flag at build time; existing tags keep their style
			// until rendered again.
			if (BaseApplication.isNightMode) {
				tv.setTextColor(AppContext
						.getColor(R.color.font_list_item_title_night));
				tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_search_keywords_sharp_night));
			} else {
				tv.setTextColor(getResources()
						.getColor(R.color.font_login_black));
				tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_search_keywords_sharp));
			}
			// Tapping a tag searches for its text.
			tv.setOnClickListener(new KeywordViewClickListener());
			historyLayout.addView(tv, lp1);
			i++;
			if (i > 8) {
				break;
			}
		}

	}

	public NewsResultAdapter getNewsAdapter() {
		return newsAdapter;
	}

	/*************************************************
	 * Listeners and callbacks definition
	 *************************************************/

	/**
	 * Hot keys item click listener
	 */
	class KeywordItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(View item, Object obj) {
			// Puts the keyword in the edit box because search() reads it back through
			// validateInput. The three response values are cleared so the request starts a new
			// search.
			String key = obj.toString();
			searchEdit.setText(key);
			setSearchParams(key, "", "", "");
			search(false);
		}
	}

	class KeywordViewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Same flow as a hot-key tap, with the keyword taken from the tag's own text.
			String key = ((TextView) v).getText().toString().trim();
			searchEdit.setText(key);
			setSearchParams(key, "", "", "");
			search(false);
		}
	}

	/**
	 * Search results callback.
	 */
	class SearchResultCallback extends ResponseCallback {
		/**
		 * True when the current screen stays and only the existing adapter's list is replaced;
		 * false for a new search that switches state.
		 */
		boolean refresh;

		public SearchResultCallback(Context context, boolean refresh,
				Dialog dlg) {
			super(context, dlg);
			this.refresh = refresh;
		}

		@Override
		public boolean onFailure(int resultCode) {
			// On a refresh, failure empties the current adapter list. On a new search, code 6
			// shows the nothing-found state and returns true without the base handler. Any other
			// code shows the error state and defers to the base handler.
			requesting = false;
			if (awaitingResult) {
				if (refresh) {
					getNewsAdapter().setNewsList((List<TopNewsInfo>) null);
				} else {
					if (resultCode == 6) {
						switchState(6);
					} else {
						switchState(5);
						return super.onFailure(resultCode);
					}
				}
			}

			return true;
		}

		@Override
		public boolean onSuccess(Object data) {
			requesting = false;
			// A response that arrives while no result is expected is dropped.
			if (!awaitingResult) {
				return true;
			}
			// Stored before switchState(3), because showNewsList builds its adapter from this
			// field.
			searchInfo = (NewsSearchInfo) data;
			if (refresh) {
				// A refresh swaps the list in the adapter already shown, keeping the keyword while
				// taking the new response values.
				List<TopNewsInfo> newsList = searchInfo.getNewsList();
				getNewsAdapter().setNewsList(newsList);
				setSearchParams(keyword, searchInfo.getStkey(),
						searchInfo.getLastcol(), searchInfo.getSplitwordsarr());
				return true;
			} else {
				// For type 1, a row whose topic is the keyword goes in at position 0 before the
				// adapter is built, so it shows first.
				if (type == 1) {
					TopNewsInfo info = new TopNewsInfo();
					info.setTopic(keyword);
					searchInfo.getNewsList().add(0, info);
				}
				setSearchParams(keyword, searchInfo.getStkey(),
						searchInfo.getLastcol(), searchInfo.getSplitwordsarr());
				switchState(3);
				return super.onSuccess(data);
			}
		}

		@Override
		public boolean onNoData() {
			requesting = false;
			if (awaitingResult) {
				if (refresh) {
					getNewsAdapter().setNewsList((List<TopNewsInfo>) null);
				} else {
					switchState(5);
					return super.onNoData();
				}
			}
			return true;
		}
	}

	/**
	 * Hot keys callback.
	 */
	class KeywordsCallback extends ResponseCallback {
		public KeywordsCallback(Context context, Dialog dlg) {
			super(context, dlg);
		}

		@Override
		@SuppressWarnings("unchecked")
		public boolean onSuccess(Object data) {
			// The shared list is refilled in place. For type 0 a fixed header string goes first,
			// so three keywords give four entries.
			List<String> keyWords = (List<String>) data;
			hotKeys.clear();
			if (type == 0) {
				hotKeys.add("热门搜索");
			}
			hotKeys.addAll(keyWords);
			// State 1 makes showHotkeys notify the adapter of the new entries.
			SearchView.this.switchState(1);
			return super.onSuccess(data);
		}

		@Override
		public boolean onFailure(int resultCode) {
			return super.onFailure(resultCode);
		}

		@Override
		public boolean onNoData() {
			// Only type 1 shows the error state when no hot keys return; type 0 keeps its current
			// screen.
			if(type == 1){
				switchState(5);
			}
			return super.onNoData();
		}
	}

	final void search(boolean refresh) {
		if (!validateInput())
			return;

		// A refresh skips history and the loading state, so the current results stay visible.
		if (!refresh) {
			if (type == 0) {
				// Moving an existing keyword to the front keeps history free of duplicates: [a, b,
				// c] searched for b becomes [b, a, c], which is then written to the cache.
				if (historyKeys.contains(keyword)) {
					historyKeys.remove(keyword);
				}
				historyKeys.add(0, keyword);
				saveHistory();
			}
			switchState(4);
		}
		Log.e("tag", keyword + "====>" + ContactValidator.validate(keyword));
		// requesting is set before the request is sent and awaitingResult after it. The keyword
		// and the three stored response values go with the request.
		requesting = true;
		new NewsSearchRequest().request(getContext(), keyword, stkey, lastCol,
				splitWords, new SearchResultCallback(getContext(), refresh,
						null));
		awaitingResult = true;
	}

}
