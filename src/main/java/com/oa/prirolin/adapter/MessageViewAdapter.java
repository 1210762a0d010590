/*
 * Shows a list of messages, each with a date, title, content, an optional image and an optional
 * detail link, and tracks which have been read through MessageTable. setContent replaces the whole
 * list, and getView binds one message per recycled row and greys the title of read messages.
 * Tapping a row records it as read, redraws the list so the grey title appears at once, and opens
 * the message's URL if it has one. The context must be an Activity, since image loading and URL
 * opening cast it.
 */
package com.oa.prirolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.MessageInfo;
import com.oa.prirolin.message.MessageTable;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageViewAdapter extends BaseAdapter {
	private ArrayList<MessageInfo.MessagesBean> messageList = new ArrayList<MessageInfo.MessagesBean>();
	private Context context;

	public MessageViewAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return messageList == null ? 0 : messageList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int postion, View converView, ViewGroup arg2) {
		ViewHolder holder;
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.view_list_item_message, null);
			holder = new ViewHolder();

			holder.tv_date = (TextView) converView.findViewById(R.id.tv_date);
			holder.tv_title = (TextView) converView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) converView.findViewById(R.id.tv_content);
			holder.tv_detail = (TextView) converView.findViewById(R.id.tv_detail);
			holder.iv = (ImageView) converView.findViewById(R.id.iv);

			holder.ll_view = (LinearLayout) converView.findViewById(R.id.ll_view);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		// The item is captured as final so the click listener created below acts on the message
		// this row shows now, not on one it showed before being recycled.
		final MessageInfo.MessagesBean info = messageList.get(postion);

		holder.tv_date.setText(info.getDate());
		holder.tv_title.setText(info.getTitle());
		// A read message's title is greyed.
		holder.tv_title.setTextColor(MessageTable.isRead(context, info.getId()) ? 0xff999999 : 0xff222222);
		holder.tv_content.setText(info.getContent());
		if (info.getImgUrl() != null && !TextUtils.isEmpty(info.getImgUrl())) {
			holder.iv.setVisibility(View.VISIBLE);
			ImageLoader.loadImage((Activity) context, info.getImgUrl(), holder.iv);
		} else {
			holder.iv.setVisibility(View.GONE);
		}
		// The detail label is shown only for messages with a URL, which is the same condition
		// under which a tap opens one.
		if (info.getUrl() != null && !TextUtils.isEmpty(info.getUrl())) {
			holder.tv_detail.setVisibility(View.VISIBLE);
		} else {
			holder.tv_detail.setVisibility(View.GONE);
		}
		holder.ll_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marking the message read before notifyDataSetChanged matters: the redraw calls
				// getView again, which asks MessageTable.isRead and now picks the grey colour.
				MessageTable.markRead(context, info.getId());
				notifyDataSetChanged();
				if (info.getUrl() != null && !TextUtils.isEmpty(info.getUrl())) {
					JsonUtils.openUrl((Activity) context, info.getUrl());
				}
			}
		});
		return converView;
	}

	public void setContent(List<MessageInfo.MessagesBean> content) {
		messageList.clear();
		messageList.addAll(content);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private TextView tv_date;
		private TextView tv_title;
		private TextView tv_content;
		private TextView tv_detail;
		private ImageView iv;
		private LinearLayout ll_view;
	}
}
