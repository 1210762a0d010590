/*
 * Shows up to eight subscription words as tappable rows, with a hot badge on the first row only. A
 * tap hands the row's TextView and word to the listener from setOnItemClickListener, which must be
 * set before any tap. A null list shows no rows.
 */
package com.oa.prirolin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.presenter.ItemClickListener;

import java.util.List;

public class HotSubscribeAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context context;
	List<String> data;
	ItemClickListener listener;

	public HotSubscribeAdapter(Context context, List<String> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (data == null) {
			return 0;
		} else if (data.size() > 8) {// 限制热搜订阅个数
			// For example, a list of 12 words shows only the first 8.
			return 8;
		} else {
			return data.size();
		}
	}

	/**
	 * Shows the badge only at position 0 and hides it everywhere else, because a recycled row may
	 * still show it from position 0.
	 */
	private void setFirstPosition(int position, TextView text, ImageView imageView) {
		if (position == 0) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_hotsubscribe, null);
		}
		final TextView text_hotwords = (TextView) convertView.findViewById(R.id.text_hotwords);
		final ImageView imgHot = (ImageView) convertView.findViewById(R.id.img_hot);
		// Text and tag are set on every bind since the row view may be reused from another
		// position.
		text_hotwords.setText(data.get(position));
		text_hotwords.setTag(data.get(position));
		setFirstPosition(position, text_hotwords, imgHot);
		// Made anew on each bind so the tap reports the word at this row's current position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onItemClick(text_hotwords, data.get(position));
			}
		});
		return convertView;
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}
}
