/*
 * Shows one pull-to-refresh grid of wallpapers for a given sort key, loaded page by page as XML.
 * onCreateView builds the grid over the shared items list and calls refresh, which resets page to
 * 0 and replaces the list with the parsed first page. A pull-up increments page, and loadNextPage
 * appends the next page. That page comes from the sort-based list, or from a subject's image list
 * when category is set. The loading flag is cleared before each request and set in the callback,
 * so updateLastUpdate only labels the layout after a response.
 */
package com.ixrinix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.miraria.mobiletool.Setting;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshBase.Mode;
import com.miraria.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

/**
 * The lint check is suppressed because the fragment takes constructor arguments; a fragment
 * rebuilt through the no-argument constructor has a null sort.
 */
@SuppressLint("ValidFragment")
public class DecorWallpaperItemFragment extends BaseFragment {
	PullToRefreshGridView gridView;
	DecorCenter.WallpaperAdapter adapter;
	/**
	 * Refresh resets the page index and replaces the contents of this list with the first page.
	 */
	ArrayList<DecorCenter.WallpaperInfo> items = new ArrayList<DecorCenter.WallpaperInfo>();
	boolean loading = false;
	int page = 0;
	/**
	 * The sort key is passed to both the list URL builder and the first-page parser, for example
	 * "new" or "hot" from DecorWallpaperFragment.
	 */
	String sort;
	String tag;
	/**
	 * When null, later pages come from the sort-based list; when set, they come from the subject
	 * image list for this category.
	 */
	String category;

	public DecorWallpaperItemFragment() {
		super();
	}

	public DecorWallpaperItemFragment(FragmentManager fragmentManager,
			String sort) {
		super(fragmentManager);
		this.sort = sort;
	}

	@Override
	public int getLeftIconRes() {
		return R.drawable.fos_dc_back;
	}

	@Override
	public int getRightIconRes() {
		return R.drawable.fos_dc_local;
	}

	void addItems(ArrayList<DecorCenter.WallpaperInfo> items) {
		for (DecorCenter.WallpaperInfo info : items) {
			this.items.add(info);
		}
	}

	/**
	 * Only acts after a callback has set loading. With pullDown false, as passed in this class, it
	 * writes the decor_last_update text, a space and the current abbreviated date and time to the
	 * pull-up loading layout.
	 */
	void updateLastUpdate(Boolean pullDown) {
		if (loading) {
			String label = DateUtils.formatDateTime(
					activity,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			if (pullDown)
				gridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
						resources.getString(R.string.decor_last_update) + " "
								+ label);
			else
				gridView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
						resources.getString(R.string.decor_last_update) + " "
								+ label);
			gridView.onRefreshComplete();
		}
	}

	public void loadThemes(String url, boolean posting) {
		AjaxHelper.request(activity, url, null, XmlDom.class, posting == false, true,
				new ICallback<XmlDom>() {

					@Override
					public void call(String arg0, XmlDom result, AjaxStatus arg2) {
						ArrayList<DecorCenter.WallpaperInfo> items = DecorCenter.DecorUtils
								.extractWallpaperList(result, sort);
						DecorWallpaperItemFragment.this.items.clear();
						addItems(items);
						adapter.notifyDataSetChanged();
						gridView.onRefreshComplete();
						loading = true;
						updateLastUpdate(false);
					}
				});
	}

	public void loadList(String url, boolean posting) {
		AjaxHelper.request(activity, url, null, XmlDom.class, posting == false, true,
				new ICallback<XmlDom>() {

					@Override
					public void call(String arg0, XmlDom result, AjaxStatus arg2) {
						// Later pages go through a different parser than the first page, and they
						// are appended without sorting.
						ArrayList<DecorCenter.WallpaperInfo> images = DecorCenter.DecorUtils
								.extractWallpaperListWithCount(result);
						addItems(images);
						adapter.notifyDataSetChanged();
						gridView.onRefreshComplete();
						loading = true;
						updateLastUpdate(false);
					}

				});
	}

	public void refresh(boolean posting) {
		loading = false;
		page = 0;
		// Both pull directions are re-enabled on each refresh.
		gridView.setMode(Mode.BOTH);
		// Page 0 is requested with 9 as the size argument, while later pages use wallpaperSpacing.
		loadThemes(DecorCenter.DecorUtils.buildWallpaperListUrl(sort, page, 9), posting);
	}

	public void loadNextPage(boolean posting) {
		loading = false;
		// Example: with category null and page 2, the URL comes from buildWallpaperListUrl(sort,
		// 2, wallpaperSpacing).
		if (category == null)
			loadList(DecorCenter.DecorUtils.buildWallpaperListUrl(sort, page, wallpaperSpacing),
					posting);
		else
			loadList(DecorCenter.DecorUtils.buildSubjectImageListUrl(category, page, wallpaperSpacing), posting);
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
		adapter = new DecorCenter.WallpaperAdapter(activity, items,
				wallpaperWidth, wallpaperHeight);
		gridView = (PullToRefreshGridView) view.findViewById(R.id.gridbase);
		// The columns come from the wallpaper cell width via computeColumns.
		gridView.getRefreshableView().setNumColumns(computeColumns(wallpaperWidth));
		// A transparent selector hides the default touch highlight.
		gridView.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
		gridView.setAdapter(adapter);
		gridView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// page is incremented before the load, so the first pull-up requests page 1.
				++page;
				loadNextPage(false);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				refresh(false);
			}
		});
		// The first load passes true as posting, while pull-driven loads pass false.
		refresh(true);
		return view;
	}

	@Override
	public void onContextReady(Context context) {
		((DecorCenter)context).finish();
	}

	@Override
	public void onContextReleased(Context context) {
		// The stored wallpaper URL setting is overwritten before the chooser opens.
		Setting.setString(context, "DecorCurrentWallpaperImageUrl", "");
		Intent intent = DecorCenter.createImageIntent(context, null);
		((DecorCenter)context).startActivityForResult(Intent.createChooser(intent, "File Chooser"),
					1111);
	}
}
