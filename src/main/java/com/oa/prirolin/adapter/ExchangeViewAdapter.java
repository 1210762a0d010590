/*
 * Shows selectable price options as a list in which at most one row, mSelectedPosition, gets the
 * highlighted background and text colors. setContent, setData and setSelectedPosition each replace
 * part of that state and trigger a redraw. Rows are recycled through a ViewHolder, so every bound
 * property is set in both branches of each check.
 */
package com.oa.prirolin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.entity.ExchangeInfo;

import java.util.ArrayList;
import java.util.List;

public class ExchangeViewAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private Context context;
	/**
	 * Index of the highlighted row; starts at 0 and is not checked against the list size.
	 */
	private int mSelectedPosition = 0;
	private List<ExchangeInfo.PriceInfo> lists = new ArrayList<>();

	public ExchangeViewAdapter(Context context) {
		this.context = context;
	}


	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the price entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating against parent without attaching keeps the layout's row parameters.
			convertView = LayoutInflater.from(context).inflate(R.layout.view_list_item_exchange, parent,false);
			holder = new ViewHolder();
			holder.bg = (RelativeLayout) convertView.findViewById(R.id.bg);
			holder.tv_rapidly = (TextView) convertView.findViewById(R.id.tv_rapidly);
			holder.tv_normal = (FontedTextView) convertView.findViewById(R.id.tv_normal);
			holder.tv_price = (FontedTextView) convertView.findViewById(R.id.tv_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The tv_rapidly badge is shown only for items flagged by isRapidly.
		if (lists.get(position).isRapidly()) {
			holder.tv_rapidly.setVisibility(View.VISIBLE);
		} else {
			holder.tv_rapidly.setVisibility(View.GONE);
		}
		holder.tv_normal.setText(lists.get(position).getTitle());

		// Null or empty tips hide the price line; TextUtils.isEmpty already treats null as empty.
		if (lists.get(position).getTips() == null || TextUtils.isEmpty(lists.get(position).getTips())) {
			holder.tv_price.setVisibility(View.GONE);
		} else {
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv_price.setText(lists.get(position).getTips());
		}

		// Both branches set the background and both text colors, so a recycled row never keeps the
		// other state's look.
		if (mSelectedPosition == position) {
			holder.bg.setBackgroundResource(R.drawable.bg_price_select);
			holder.tv_normal.setTextColor(context.getResources().getColor(R.color.bg_news));
			holder.tv_price.setTextColor(context.getResources().getColor(R.color.bg_news));
		} else {
			holder.bg.setBackgroundResource(R.drawable.bg_price_normal);
			holder.tv_normal.setTextColor(context.getResources().getColor(R.color.bg_titlebar));
			holder.tv_price.setTextColor(context.getResources().getColor(R.color.exchange_orange));

		}


		return convertView;
	}

	private class ViewHolder {
		private RelativeLayout bg;
		private TextView tv_rapidly;
		private FontedTextView tv_normal;
		private FontedTextView tv_price;
	}

	public void setContent(List<ExchangeInfo.PriceInfo> result) {
		// Keeps the caller's list itself, so changes made to it show up on the next redraw.
		lists = result;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list and the selection together with a single refresh.
	 */
	public void setData(List<ExchangeInfo.PriceInfo> result, int pos) {
		lists = result;
		mSelectedPosition = pos;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
		notifyDataSetChanged();
	}
}
