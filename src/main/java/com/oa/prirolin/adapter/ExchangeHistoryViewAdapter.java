/*
 * Lists exchange history records in recycled rows showing title, date and status. setContent
 * replaces the adapter's own copy of the records and redraws. The status text decides the status
 * color and whether a detail line with tips is shown.
 */
package com.oa.prirolin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.ExchangeHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryViewAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private Context context;
	/**
	 * The adapter owns this list and fills it through setContent, so later changes to the caller's
	 * list do not reach the adapter.
	 */
	private ArrayList<ExchangeHistoryInfo.ExchangesBean> messageList = new ArrayList<>();

	public ExchangeHistoryViewAdapter(Context context) {
		this.context = context;
	}


	@Override
	public int getCount() {
		return messageList == null ? 0 : messageList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record.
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
		// Inflates and caches the views once per row; recycled rows get them back through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_exchange_history, null);
			holder = new ViewHolder();
			holder.rl_title = (LinearLayout) convertView.findViewById(R.id.rl_title);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.ll_detail = (RelativeLayout) convertView.findViewById(R.id.ll_detail);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExchangeHistoryInfo.ExchangesBean data = messageList.get(position);
		holder.tv_title.setText(data.getTitle());
		holder.tv_date.setText(data.getDate());
		holder.tv_status.setText(data.getStatus());

		// Only these three status values set the color and detail visibility; any other value
		// keeps whatever the recycled row last showed.
		if (data.getStatus().equals("审核中")) {
			holder.tv_status.setTextColor(0xfffb2264);
			holder.ll_detail.setVisibility(View.GONE);
		} else if (data.getStatus().equals("审核完成")) {
			holder.tv_status.setTextColor(0xff888888);
			holder.ll_detail.setVisibility(View.GONE);
		} else if (data.getStatus().equals("审核失败")) {
			holder.tv_status.setTextColor(0xff35cdfc);

			// For the third status, the detail line appears only when tips are non-empty.
			if (!TextUtils.isEmpty(data.getTips())) {
				holder.ll_detail.setVisibility(View.VISIBLE);
				holder.tv_content.setText(data.getTips());
			} else {
				holder.ll_detail.setVisibility(View.GONE);

			}
		}
		return convertView;
	}


	private class ViewHolder {
		private LinearLayout rl_title;
		private TextView tv_title;
		private TextView tv_date;
		private TextView tv_status;

		private RelativeLayout ll_detail;
		private TextView tv_content;
	}

	public void setContent(List<ExchangeHistoryInfo.ExchangesBean> result) {
		// Copies the records rather than keeping the caller's list.
		messageList.clear();
		messageList.addAll(result);
		notifyDataSetChanged();
	}
}
