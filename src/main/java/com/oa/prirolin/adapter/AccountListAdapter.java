/*
 * Shows login accounts and whether each is bound. setContent replaces the adapter's own list with
 * the given items and notifies the list view. getView binds each item's icon, name and bind status
 * into a row. Rows are inflated from list_item_payway only when no recycled view is offered. Their
 * child views are cached in a ViewHolder stored as the row's tag, so reused rows skip the lookups.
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
import com.oa.prirolin.entity.AccountManagementInfo;
import com.oa.prirolin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    /**
     * Created once and never reassigned. setContent only clears and refills it, so the count is
     * simply its size.
     */
    private ArrayList<AccountManagementInfo.LoginListBean> dataList = new ArrayList<>();
    private Context context;

    public AccountListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the account bean, and getItemId also uses the position,
        // so callers cannot get the data from these methods.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout parameters on the item's root element are dropped.
            // The annotation above silences the lint warning about this.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_payway, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.icon);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position must be below getCount(). A stale position after the list shrinks would
        // throw IndexOutOfBoundsException.
        AccountManagementInfo.LoginListBean loginListBean = dataList.get(position);

        // The context is cast to Activity, so this adapter must be built with an Activity or
        // binding throws ClassCastException.
        ImageLoader.loadImage((Activity) context, loginListBean.getIcon(), holder.icon);

        holder.tv_title.setText(loginListBean.getName());

        // Both branches set both the text and the colour, so a recycled row never keeps the
        // previous account's status.
        if (loginListBean.isHasBind()) {
            holder.tv_status.setText("已绑定");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.bg_titlebar1));
        } else {
            holder.tv_status.setText("未绑定");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.theme_color_red));
        }

        return convertView;
    }

    /**
     * The list is cleared before copying. A null argument makes addAll throw NullPointerException
     * after the old rows are already gone.
     */
    public void setContent(List<AccountManagementInfo.LoginListBean> loginListBeanList) {
        this.dataList.clear();
        dataList.addAll(loginListBeanList);
        notifyDataSetChanged();

    }

    private class ViewHolder {
        private ImageView icon;
        private TextView tv_title;
        private TextView tv_status;
    }

}
