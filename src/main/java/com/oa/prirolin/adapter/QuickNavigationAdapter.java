/*
 * Feeds a RecyclerView grid of quick-navigation tiles from a mixed list of app entries, website
 * entries and strings, and picks each tile's look from the item's runtime class. Callers replace
 * the whole list with addAll or empty it with clearData. App tiles try to launch their package and
 * otherwise open a detail link. Website tiles open their URL, or act as an add-site slot when
 * blank. Long presses hand the website back to the owning QuickNavigationView for a delete dialog.
 * Every click path casts the stored context to Activity, so the adapter must be built with one.
 */
package com.oa.prirolin.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.entity.GameDateList;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.view.QuickNavigationView;

import java.util.ArrayList;
import java.util.List;

public class QuickNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	private QuickNavigationView mQuickNavigationView;
	/**
	 * Corner radius in pixels for the generated colour squares, read once from the padding_4
	 * dimension.
	 */
	int radio;
	/**
	 * Items are app beans, WebsiteInfo or String, and any non-String that is not an app bean is
	 * cast to WebsiteInfo when bound.
	 */
	public List<Object> websiteList = new ArrayList<Object>();

	public QuickNavigationAdapter(Context mContext, QuickNavigationView mQuickNavigationView) {
		super();
		this.mContext = mContext;
		this.mQuickNavigationView = mQuickNavigationView;
		radio= (int) mContext.getResources().getDimensionPixelSize(R.dimen.padding_4);
	}

	/**
	 * Replaces rather than appends: the list is cleared first, so passing the adapter's own
	 * websiteList would leave it empty.
	 */
	public void addAll(List<Object> data){
		websiteList.clear();
		websiteList.addAll(data);
		notifyDataSetChanged();
	}

	public void clearData(){
		websiteList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return websiteList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Strings get type 0 and everything else 1, while onCreateViewHolder ignores the type and
		// inflates the same tile layout for both.
		if (websiteList.get(position) instanceof String) {
			return 0;
		} else {
			return  1;
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final Object websiteInfo = websiteList.get(position);
		if (holder instanceof ViewHolderA) {
			final ViewHolderA viewHolderA = ((ViewHolderA) holder);
			// App beans are tested before the WebsiteInfo cast because both kinds share the list;
			// strings match neither branch and are not bound.
			if (websiteInfo instanceof GameDateList.DeskListBean.AppListBean) {
				GameDateList.DeskListBean.AppListBean mAppListBean = (GameDateList.DeskListBean.AppListBean)websiteInfo;
				final String appName = mAppListBean.getName();
				String icon = mAppListBean.getIcon();
				viewHolderA.tv_icon.setVisibility(View.GONE);
				ImageLoader.loadImageWithPlaceholder((Activity)mContext, icon, R.color.transparent,
						viewHolderA.icon);
				viewHolderA.title.setText(appName);
				final GameDateList.DeskListBean.AppListBean finalMAppListBean = mAppListBean;
				viewHolderA.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String appPackage = finalMAppListBean.getPackageX();
						String detail = finalMAppListBean.getDetail();
						// When launchApp returns false the bean's detail link is opened instead.
						if (!JsonUtils.launchApp(mContext, appPackage)){
							JsonUtils.openUrl((Activity)mContext, detail);
						}
					}
				});
			} else if (!(websiteInfo instanceof String)) {
				setWebsiteView(viewHolderA, (WebsiteInfo) websiteInfo);
			}
		}
	}

	private void setWebsiteView(ViewHolderA holder, WebsiteInfo websiteInfo) {
		// A website with neither title nor image URL becomes the add-site slot: placeholder icon,
		// empty label and a click that opens a fixed navigation page.
		if (TextUtils.isEmpty(websiteInfo.getTitle()) && TextUtils.isEmpty(websiteInfo.getImageUrl() )){
			holder.title.setText("");
			ImageLoader.loadImageFromResource((Activity)mContext, R.drawable.icon_addurl,
					holder.icon);
			holder.tv_icon.setVisibility(View.GONE);
			// The long-click listener is cleared here, so a recycled view drops any one bound
			// earlier for a real website.
			holder.itemView.setOnLongClickListener(null);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JsonUtils.openUrl((Activity)mContext,
							"http://www.browser-home.example/Navigation/Index.aspx");
				}
			});
		}else{
			// Logged-in users may delete any website tile; otherwise only tiles flagged as
			// home-page icons open the dialog. Returning true consumes the press either way, so no
			// click follows it.
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (AccountManager.getInstance(mContext).isLoggedIn()){
						mQuickNavigationView.showDeleteDialog(websiteInfo);
					}else {
						if (websiteInfo.isHomePageIcon()){
							mQuickNavigationView.showDeleteDialog(websiteInfo);
						}
					}
					return true;
				}
			});
			if (!TextUtils.isEmpty(websiteInfo.getImageUrl())) {
				ImageLoader.loadImageWithPlaceholder((Activity)mContext, websiteInfo.getImageUrl(), R.color.transparent,
						holder.icon);
				holder.tv_icon.setVisibility(View.GONE);
			}else {
				try {
					// The colour comes from the title's hash, e.g. hash 0x7a3f12c4 gives
					// "7a3f12c4", cut to "7a3f12" and parsed as opaque "#ff7a3f12". A five-digit
					// hex string yields seven digits after "ff", which parseColor rejects, so the
					// catch paints a fixed fallback colour.
					String strColor = Integer.toHexString(websiteInfo.getTitle().hashCode());
					strColor =  strColor.substring(0,strColor.length() >6?6:strColor.length());
					GradientDrawable gradientDrawable = new GradientDrawable();
					int color = Color.parseColor("#ff"+strColor);//将十六进制的颜色字符串转换成int值
					gradientDrawable.setColor(color);
					gradientDrawable.setCornerRadius(radio);
					holder.icon.setImageDrawable(gradientDrawable);
				}catch (Exception e){
					GradientDrawable gradientDrawable = new GradientDrawable();
					int color = Color.parseColor("#ff52ACE5");//将十六进制的颜色字符串转换成int值
					gradientDrawable.setColor(color);
					gradientDrawable.setCornerRadius(radio);
					holder.icon.setImageDrawable(gradientDrawable);
				}
				// Ideographic spaces become ordinary spaces before trimming, and at most four
				// characters are kept, e.g. "News Today" shows as "News".
				String title = websiteInfo.getTitle().replace('\u3000', ' ').trim();
				int length = title.length() >4?4:title.length();
				title = title.substring(0,length);
				holder.tv_icon.setText(title);
				holder.tv_icon.setVisibility(View.VISIBLE);
			}
			holder.title.setText(websiteInfo.getTitle());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JsonUtils.openUrl((Activity)mContext, websiteInfo.getUrl());
				}
			});
			}


	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
		View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_navigation_item, parent, false);
		return new ViewHolderA(convertView);
	}

	public class ViewHolderA extends RecyclerView.ViewHolder{

		public ImageView icon;
		public TextView title,tv_icon;
		public ViewHolderA(View convertView){
			super(convertView);
			icon = (ImageView) convertView.findViewById(android.support.v4.R.id.icon);
			title = (TextView) convertView.findViewById(android.support.v4.R.id.title);
			tv_icon = (TextView) convertView.findViewById(R.id.tv_icon);
			tv_icon.getPaint().setFakeBoldText(true);
		}
	}
}
