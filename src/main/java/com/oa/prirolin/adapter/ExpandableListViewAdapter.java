/*
 * Shows saved web entries grouped under a time label in an ExpandableListView. Each TreeNode wraps
 * a WebsitesInfo whose getInfos() holds the child WebsiteInfo rows; a group with no entries still
 * reports one child, drawn as a placeholder text row with the no-data icon. Tapping a row opens it
 * in NewsDetailActivity or through JsonUtils.openUrl and then finishes the hosting activity, and a
 * long press calls FavoritesActivity.showPopupMenu, so the context must be that activity.
 * UpdateTreeNode and RemoveAll change the data without a redraw.
 */
package com.oa.prirolin.adapter;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.FavoritesActivity;
import com.oa.prirolin.NewsDetailActivity;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.domain.WebsitesInfo;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();
	private Context context;
	private LayoutInflater layoutInflater;
	private ExpandableListView mExpandableListView;
	public static final int PaddingLeft = 36;
	private Drawable bg_text_left_nodata;

	/**
	 * Holder for one group; parent is the group's data and may be null, which getGroup and
	 * getChildrenCount tolerate.
	 */
	public static class TreeNode {
		public WebsitesInfo parent;
	}

	/**
	 * 创建适配器，并准备无数据时显示的图标
	 * 
	 * @param context
	 *            上下文
	 * @param listView
	 *            ExpandableListView
	 */
	public ExpandableListViewAdapter(Context context, int flag,
			ExpandableListView listView) {
		this.context = context;
		this.mExpandableListView = listView;
		this.layoutInflater = (LayoutInflater) this.context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

		// Bounds are set once here because setCompoundDrawables needs a drawable with bounds
		// already set; with pa pixels from padding_textscan, the icon spans from 1 to pa on both
		// axes.
		bg_text_left_nodata = this.context.getResources().getDrawable(
				R.drawable.bg_text_left_nodata);
		final int pa = this.context.getResources().getDimensionPixelSize(
				R.dimen.padding_textscan);
		bg_text_left_nodata.setBounds(1, 1, pa, pa);
	}

	/**
	 * Builds a HistoryListAdapter over the given list.
	 */
	private HistoryListAdapter getMenuAdapter(List<WebsiteInfo> list) {
		HistoryListAdapter mToolbarListAdapter = new HistoryListAdapter(
				context);
		mToolbarListAdapter.setList(list);
		return mToolbarListAdapter;
	}

	public List<TreeNode> GetTreeNode() {
		return treeNodes;
	}

	public void RemoveAll() {
		treeNodes.clear();
	}

	/**
	 * Null becomes an empty list so the count methods and getChild see a non-null list; no redraw
	 * is triggered.
	 */
	public void UpdateTreeNode(List<TreeNode> nodes) {
		treeNodes = nodes;
		if (treeNodes == null) {
			treeNodes = new ArrayList<TreeNode>();
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).parent.getInfos().get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A group with no entries gets the placeholder row instead, matching the count of 1 from
		// getChildrenCount.
		if (treeNodes.get(groupPosition).parent.getInfos().size() > 0) {
			final WebsiteInfo info = (WebsiteInfo) getChild(groupPosition,
					childPosition);
			GridHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.fav_listview_item, null);
				holder = new GridHolder();
				holder.appImage = (ImageView) convertView
						.findViewById(R.id.item_image);

				holder.select = (ImageView) convertView
						.findViewById(R.id.item_select);
				holder.title = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.text_url = (TextView) convertView
						.findViewById(R.id.item_url);
				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
				// A recycled view may be the placeholder row, which carries no holder tag, so it
				// is replaced by a fresh item layout.
				if (holder == null) {
					convertView = View.inflate(context,
							R.layout.fav_listview_item, null);
					holder = new GridHolder();
					holder.appImage = (ImageView) convertView
							.findViewById(R.id.item_image);

					holder.select = (ImageView) convertView
							.findViewById(R.id.item_select);
					holder.title = (TextView) convertView
							.findViewById(R.id.item_title);
					holder.text_url = (TextView) convertView
							.findViewById(R.id.item_url);
					convertView.setTag(holder);
				}
			}
			// URLs containing this marker get the news badge and the default news icon, while all
			// others show the URL text and the history icon. Both branches set the same properties
			// so recycled rows keep no stale styling.
			if (info.getUrl().contains("&baidu=")) {
				holder.text_url
						.setBackgroundResource(R.drawable.bg_btn_toutiao);
				holder.text_url.setText(R.string.toutiao);
				holder.appImage
						.setImageResource(R.drawable.icon_default_toutiao);
				holder.text_url.setTextColor(0xff52ace5);
			} else {
				holder.text_url.setBackgroundResource(R.color.transparent);
				holder.appImage
						.setImageResource(R.drawable.icon_default_history);
				holder.text_url.setText(info.getUrl());
				holder.text_url.setTextColor(0xff999999);
			}
			// Listeners are attached again on each bind so that they capture the current info.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = info.getUrl();
					// Marked URLs open in NewsDetailActivity with the url, its fr query parameter
					// and an AllowSlide flag that is false for one picture path; other URLs go to
					// JsonUtils.openUrl. Either way, the hosting activity is finished afterward.
					if (url.contains("&baidu=")) {
						Intent intent = new Intent(UiThreadRunner.getContext(),
								NewsDetailActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("fr", JsonUtils.getUrlParam(url, "fr"));
						intent.putExtra("AllowSlide", !url.contains("mini.newsportal.example/pictures/"));
						((Activity) context).startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.slide_in_right, R.anim.slide_out_left);
					} else {						
						JsonUtils.openUrl((Activity)context, url);
					}
					((Activity) context).finish();
				}
			});

			// Requires the context to be FavoritesActivity; passes the pressed view, 2 and the
			// tapped entry to its popup menu.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					((FavoritesActivity)context).showPopupMenu(v, 2, null, info);
					return true;
				}
			});
			// A null title leaves whatever text the recycled row held before.
			if (info.getTitle() != null) {
				holder.title.setText(info.getTitle());
			}
			holder.select.setVisibility(View.GONE);
		} else {
			// The placeholder row is inflated fresh each time and gets no holder tag, which the
			// recycled-view check above handles.
			convertView = layoutInflater.inflate(R.layout.history_textview,
					null);
			TextView textView = (TextView) convertView
					.findViewById(R.id.text);
			textView.setCompoundDrawablePadding(20);
			textView.setCompoundDrawables(bg_text_left_nodata, null, null,
					null);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns at least 1: a group whose info list is empty or null, or an index past the end,
		// reports one child for the placeholder row.
		int all = 0;
		if (treeNodes != null && treeNodes.size() > groupPosition) {
			if (treeNodes.get(groupPosition).parent != null
					&& treeNodes.get(groupPosition).parent.getInfos() != null)
				all = treeNodes.get(groupPosition).parent.getInfos().size();
		}
		return (all == 0) ? 1 : all;
	}

	@Override
	public int getGroupCount() {
		return treeNodes != null ? treeNodes.size() : 0;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = layoutInflater.inflate(R.layout.fav_group_categroy, null);
			holder.mItemCateTextView = (TextView) convertView
					.findViewById(R.id.item_text);
			holder.mItemCateImage = (ImageView) convertView
					.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// Stores the group index on the view under the item_image key, separate from the holder
		// tag.
		convertView.setTag(R.id.item_image, groupPosition);

		WebsitesInfo group = getGroup(groupPosition);
		if (group != null) {
			holder.mItemCateTextView.setText(group.getTime());
		}

		// expand0 marks a collapsed group and expand1 an expanded one.
		if (false == isExpanded) {
			holder.mItemCateImage.setBackgroundResource(R.drawable.expand0);
		} else {
			holder.mItemCateImage.setBackgroundResource(R.drawable.expand1);
		}
		return convertView;
	}

	@Override
	public WebsitesInfo getGroup(int groupPosition) {
		// Returns null for an index past the end instead of throwing.
		return (treeNodes != null && treeNodes.size() > groupPosition) ? treeNodes
				.get(groupPosition).parent
				: null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they stay stable only while the order of groups and children does
		// not change.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class GroupHolder {
		private TextView mItemCateTextView;
		private ImageView mItemCateImage;
		private ListView toolbarList;
    }

	private class GridHolder {
        public TextView title;
        public TextView text_url;
        public ImageView select;
        ImageView appImage;
    }
}
