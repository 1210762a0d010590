/*
 * Lists payment methods with an icon, a name and a status label that says whether each method is
 * bound. setContent replaces the whole list and refreshes it, and getView binds one entry per
 * recycled row. The type given to the constructor changes only the label shown for bound methods.
 */
package com.oa.prirolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.prirolin.activity.AccountManagementActivity;
import com.oa.prirolin.entity.PayWayInfo;
import com.oa.prirolin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PayWayViewAdapter extends BaseAdapter {
	private ArrayList<PayWayInfo.PayListBean> messageList = new ArrayList<PayWayInfo.PayListBean>();
	/**
	 * Compared with AccountManagementActivity.pageMode in getView; when they are equal, bound
	 * methods read 点击提现 instead of 已开通.
	 */
	private int mType;
	private Context context;

	public PayWayViewAdapter(Context context,int type) {
		super();
		mType=type;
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
			converView = LayoutInflater.from(context).inflate(R.layout.list_item_payway, null);
			holder = new ViewHolder();

			holder.icon = (ImageView) converView.findViewById(android.support.v4.R.id.icon);
			holder.tv_title = (TextView) converView.findViewById(R.id.tv_title);
			holder.tv_status = (TextView) converView.findViewById(R.id.tv_status);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		PayWayInfo.PayListBean info = messageList.get(postion);
		// The context must be an Activity, because ImageLoader receives it cast to one.
		ImageLoader.loadImage((Activity) context, info.getIcon(), holder.icon);

		holder.tv_title.setText(info.getPayType());
		// Bound methods always get the bg_titlebar1 colour whatever their text, while unbound ones
		// get theme_color_red and 未开通 regardless of mType.
		if(info.isHasBind()){
			if(mType== AccountManagementActivity.pageMode){
				holder.tv_status.setText("点击提现");
			}else{
				holder.tv_status.setText("已开通");
			}
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.bg_titlebar1));
		}else{
			holder.tv_status.setText("未开通");
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.theme_color_red));
		}
		return converView;
	}

	/**
	 * A null content makes addAll throw after the old entries have already been cleared.
	 */
	public void setContent(List<PayWayInfo.PayListBean> content) {
		messageList.clear();
		messageList.addAll(content);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private ImageView icon;
		private TextView tv_title;
		private TextView tv_status;
	}
}
