/*
 * Shows a pull-to-refresh grid of fonts that are fetched page by page as XML. onCreateView builds
 * the grid around the shared items list and starts the first load through refresh2. Pulling down
 * reloads page 0 and replaces the list, while pulling up advances page and appends to it. Each
 * request clears the loading flag before it starts and its callback sets it again, so
 * updateLastUpdate only stamps the time label after a response has been applied.
 */
package com.ixrinix;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.miraria.R;
import com.miraria.mobiletool.AjaxHelper;
import com.miraria.mobiletool.ICallback;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshBase.Mode;
import com.miraria.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public class DecorFontFragment extends BaseFragment {
	PullToRefreshGridView gridView;
	DecorCenter.FontAdapter themeAdapter;
	/**
	 * This is the same list instance the adapter is built on, so changing it and then calling
	 * notifyDataSetChanged redraws the grid.
	 */
	ArrayList<DecorCenter.FontInfo> items = new ArrayList<DecorCenter.FontInfo>();
	/**
	 * False while a request is in flight, and true once its callback has applied the result.
	 */
	boolean loading = false;
	/**
	 * Zero-based page index; refresh2 resets it, and each pull-up adds one before loading.
	 */
	int page = 0;

	public DecorFontFragment() {
		super();
	}

	public DecorFontFragment(FragmentManager fragmentMagager) {
		super(fragmentMagager);
	}

	@Override
	public int getLeftIconRes() {
		return R.drawable.fos_dc_back;
	}

	@Override
	public int getRightIconRes() {
		return -1;
	}

	/**
	 * Appends without clearing; loadThemes clears the list before adding the first page.
	 */
	void addItems(ArrayList<DecorCenter.FontInfo> items) {
		for (DecorCenter.FontInfo info : items) {
			this.items.add(info);
		}
	}

	/**
	 * Does nothing unless loading is true. The callbacks in this class pass false, so the label
	 * goes on the pull-up loading layout: the decor_last_update text, "时间", then the current date
	 * and time as abbreviated by DateUtils.
	 */
	void updateLastUpdate(Boolean pullDown) {
		if (loading) {
			String label = DateUtils.formatDateTime(activity,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			if (pullDown)
				gridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
						resources.getString(R.string.decor_last_update) + "时间"
								+ label);
			else
				gridView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
						resources.getString(R.string.decor_last_update) + "时间"
								+ label);
			gridView.onRefreshComplete();
		}
	}

	public void loadThemes(String url, boolean posting) {
		AjaxHelper.request(activity, url, null, XmlDom.class, posting == false, true,
				new ICallback<XmlDom>() {

					@Override
					public void call(String arg0, XmlDom result, AjaxStatus arg2) {
						ArrayList<DecorCenter.FontInfo> items = DecorCenter.DecorUtils
								.extractFontList(result);
						DecorCenter.FontInfo.sortFontList(items);
						// The parsed list is sorted before it replaces the old contents, so a
						// refresh shows the first page in sorted order.
						DecorFontFragment.this.items.clear();
						addItems(items);
						themeAdapter.notifyDataSetChanged();
						gridView.onRefreshComplete();
						// Must be set before updateLastUpdate, which would otherwise skip the
						// label.
						loading = true;
						updateLastUpdate(false);
					}
				});
	}

	public void loadMore(String url, boolean posting) {
		AjaxHelper.request(activity, url, null, XmlDom.class, posting == false, true,
				new ICallback<XmlDom>() {

					@Override
					public void call(String arg0, XmlDom result, AjaxStatus arg2) {
						ArrayList<DecorCenter.FontInfo> items = DecorCenter.DecorUtils
								.extractFontList(result);
						// Unlike loadThemes, this does not call sortFontList; the new entries go
						// after the existing ones in the order they were parsed.
						addItems(items);
						themeAdapter.notifyDataSetChanged();
						gridView.onRefreshComplete();
						loading = true;
						updateLastUpdate(false);
					}
				});
	}

	public void refresh2() {
		loading = false;
		page = 0;
		// Re-enables both pull directions on every refresh.
		gridView.setMode(Mode.BOTH);
		// The first page is requested with 9 as the size argument, while later pages use
		// fontSpacing.
		loadThemes(DecorCenter.DecorUtils.buildFontListUrl(page, 9), false);
	}

	public void loadNextPage() {
		loading = false;
		loadMore(DecorCenter.DecorUtils.buildFontListUrl(page, fontSpacing),
				false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fos_decor_theme_item, null);
		initQuery(view);
		themeAdapter = new DecorCenter.FontAdapter(activity, items,
				fontWidth, fontHeight);
		gridView = (PullToRefreshGridView) view.findViewById(R.id.gridbase);
		// The column count is derived from the font cell width by computeColumns.
		gridView.getRefreshableView().setNumColumns(computeColumns(fontWidth));
		// A fully transparent drawable hides the grid's default touch highlight.
		gridView.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
		gridView.setAdapter(themeAdapter);
		gridView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// page is incremented before the request, so the first pull-up fetches page 1.
				page++;
				loadNextPage();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				refresh2();
			}
		});
		// Triggers the initial load as soon as the view is built.
		refresh2();
		return view;
	}

	@Override
	public void onContextReady(Context context) {
		// Assumes the host context is a DecorCenter; any other type throws ClassCastException
		// here.
		DecorCenter dc = (DecorCenter) context;
		dc.finish();

	}

}
