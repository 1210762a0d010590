/*
 * Feeds an income ListView from a list of IncomeInfo.IncomeBean rows. update either replaces or
 * appends rows, which suits a refresh followed by paging. getView recycles row views through a
 * tag-held ViewHolder. It prints each row's title and time, and its value with a unit chosen by
 * the type given at construction.
 */
package com.oa.prirolin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.domain.IncomeInfo;

import java.util.ArrayList;

/**
 * Rows of one income detail list. Type 1 lists coins and type 2 lists money (yuan).
 */
public class IncomeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Fixed at construction: 1 appends 金币 (coins) to each value, and any other number appends 元.
     */
    private final int type;
    private final ArrayList<IncomeInfo.IncomeBean> incomes = new ArrayList<>();

    public IncomeAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Replaces the rows when isRefresh is true, otherwise appends them. A null list changes
     * nothing.
     */
    public void update(ArrayList<IncomeInfo.IncomeBean> list, boolean isRefresh) {
        // A refresh with a null list still clears the rows, leaving the list empty.
        if (isRefresh) {
            incomes.clear();
        }
        if (list != null) {
            incomes.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return incomes.size();
    }

    @Override
    public Object getItem(int position) {
        return incomes.get(position);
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
            // With a null parent, the row root's layout params from the XML are not applied, which
            // is why the inflate lint warning is suppressed above.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_income, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_money);
            // Storing the holder as the tag lets a recycled convertView skip the three
            // findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IncomeInfo.IncomeBean income = incomes.get(position);
        holder.titleView.setText(income.getTitle());
        holder.timeView.setText(income.getTime());
        // For example, value "12" shows "12金币" with type 1 and "12元" with type 2; a null value
        // prints as "null" followed by the unit.
        holder.valueView.setText(income.getValue() + (type == 1 ? "金币" : "元"));
        return convertView;
    }

    private class ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView valueView;
    }
}
