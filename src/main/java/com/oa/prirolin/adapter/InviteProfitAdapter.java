/*
 * Binds invite-profit records to list rows, one inflated item_invite_profit view per record. Each
 * row shows the name, bind time, current and expected profit in 元, and a coloured status label.
 * Data enters through setDatas, which either replaces or appends to the held list, and clear
 * empties it. Both call notifyDataSetChanged so the list view queries getCount and getView again.
 * Rows are recycled through a Holder stored in the view's tag.
 */
package com.oa.prirolin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.InviteProfitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请收益Adapter
 */
public class InviteProfitAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list and is only cleared or appended to, never reassigned, so getCount's
     * null branch is not reached here.
     */
    private List<InviteProfitBean.InviteProfit> lists=new ArrayList<>();

    public InviteProfitAdapter(Context context) {
        this.context = context;
    }

    /**
     * 返回item的个数
     */
    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    /**
     * 返回item列表项数据
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * 返回item列表项ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 清空数据
     */
    public void clear() {
        lists.clear();
        notifyDataSetChanged();
    }

    /**
     * 返回该item列表项的布局样式
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its five TextViews are looked up once and cached in a Holder
        // tag; a recycled convertView reuses that Holder and skips the findViewById calls.
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invite_profit, null);
            holder = new Holder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_current_profit = (TextView) convertView.findViewById(R.id.tv_current_profit);
            holder.tv_expect_profit = (TextView) convertView.findViewById(R.id.tv_expect_profit);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Empty names and bind times clear the recycled TextView, so a reused row never shows
        // the previous item's text.
        if (!TextUtils.isEmpty(lists.get(position).getName()))
            holder.tv_name.setText(lists.get(position).getName());
        else
            holder.tv_name.setText("");
        if (!TextUtils.isEmpty(lists.get(position).getBindTime()))
            holder.tv_time.setText(lists.get(position).getBindTime());
        else
            holder.tv_time.setText("");
        // The profit values are joined to the 元 suffix by string concatenation, so they appear
        // exactly as Java renders them; a value of 1.5 reads 1.5元.
        holder.tv_current_profit.setText(lists.get(position).getCurrentProfit() + "元");
        holder.tv_expect_profit.setText(lists.get(position).getExpectProfit() + "元");
        // Status 0, 1 and 2 each set both text and colour; any other value leaves tv_status
        // untouched, so it keeps whatever a recycled row last showed.
        if (lists.get(position).getStatus() == 0) {
            holder.tv_status.setText("今日完成");
            holder.tv_status.setTextColor(0xFFFE9E4B);
        } else if (lists.get(position).getStatus() == 1) {
            holder.tv_status.setText("结束");
            holder.tv_status.setTextColor(0xFF666666);
        } else if (lists.get(position).getStatus() == 2) {
            holder.tv_status.setText("今日未完成");
            holder.tv_status.setTextColor(0xFFC2C2C2);
        }
        return convertView;
    }

    /**
     * 加入数据
     */
    public void setDatas(List<InviteProfitBean.InviteProfit> lists, boolean isRefresh) {
        // With isRefresh true the new records replace the old rows; with false they are appended
        // after them. A null list makes addAll throw.
        if (isRefresh) {
            this.lists.clear();
        }
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    private class Holder {
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_status;
        private TextView tv_current_profit;
        private TextView tv_expect_profit;
    }
}
