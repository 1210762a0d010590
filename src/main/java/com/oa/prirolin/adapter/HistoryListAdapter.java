/*
 * Shows browsing history entries as rows with a fixed book icon, the title and the URL. In edit
 * state each row also shows a select toggle. The toggle's state lives in the entry's own selected
 * flag, so a caller reads the choices back through getList() rather than from the views. setList
 * and setEditState both refresh the list, and a null list becomes an empty one.
 */
package com.oa.prirolin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.domain.WebsiteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史数据显示的adapter
 */
public class HistoryListAdapter extends BaseAdapter {
	// 数据源
	private List<WebsiteInfo> list = new ArrayList<WebsiteInfo>();
	// 是否有编辑状态
	private boolean isEdit = false;
	private Context context;
	public HistoryListAdapter(Context context) {
		super();
		this.context = context;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// List.get throws for a position outside the list.
		return list.get(position);
	}

	/**
	 * Returns the held list itself, so selection flags changed by taps are visible through it.
	 */
	public List<WebsiteInfo> getList() {
		return list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		final WebsiteInfo info = list.get(position);

		if (convertView == null) {

			convertView = View.inflate(context, R.layout.fav_listview_item,
					null);
			holder = new GridHolder();
			holder.appImage = (ImageView) convertView.findViewById(R.id.item_image);
			holder.select = (ImageView) convertView.findViewById(R.id.item_select);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.text_url = (TextView) convertView.findViewById(R.id.item_url);
			convertView.setTag(holder);// 缓存对象存入convertView
		} else {
			holder = (GridHolder) convertView.getTag();// 取出
		}
		holder.appImage.setImageResource(R.drawable.icon_book);
		holder.title.setText(info.getTitle());
		holder.text_url.setText(info.getUrl());
	    // The toggle image is redrawn from the entry's flag on every bind, because a recycled row
	    // may still show another entry's state.
	    if (isEdit) {
	    	holder.select.setVisibility(View.VISIBLE);
	    	 if(info.isSelected()){
	    		 holder.select.setImageResource(R.drawable.bg_selected);
	    	 } else {
	    		 holder.select.setImageResource(R.drawable.bg_unselected);
	    	 }
	    	 final GridHolder  finalholder=holder;
		     // Replaced on each bind so it always refers to the entry now shown; it flips the flag
		     // and updates only this row's image, without refreshing the whole list.
		     holder.select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					info.setSelected(!info.isSelected());
					if(info.isSelected()){
						finalholder.select.setImageResource(R.drawable.bg_selected);
			    	 } else {
			    		 finalholder.select.setImageResource(R.drawable.bg_unselected);
			    	 }
				}
			});
	    } else {
	    	// Outside edit state the toggle is only hidden; the entries keep their selected flags.
	    	holder.select.setVisibility(View.GONE);
	    }
		return convertView; 
	}

	public boolean isEditable() {
		return isEdit;
	}
	/**
	 * 设置编辑状态
	 */
	public void setEditState(boolean state) {
		isEdit = state;
		notifyDataSetChanged();
	}

	/**
	 * 设置数据源
	 */
	public void setList(List<WebsiteInfo> list) {
		if(list==null){
			this.list = new ArrayList<WebsiteInfo>();
		} else {
			// Keeps the caller's list by reference, not a copy.
			this.list = list;
		}
		notifyDataSetChanged();
	}

	private class GridHolder {
		ImageView appImage;
		public ImageView select;
		public TextView title;
		public TextView text_url;
	}
}
