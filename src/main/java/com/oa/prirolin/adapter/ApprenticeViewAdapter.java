/*
 * Lists apprentices in two row styles chosen by the type passed to setContent. Type 3 rows hide
 * the rank and show the item's tips and a red-backed action button, and a click on them opens a
 * share dialog. Every other type shows a numbered rank and the contribution coins, with no tips,
 * and clicks do nothing. Rows are inflated once and their views cached in a ViewHolder tag. Each
 * branch sets every property the other one changes, so a recycled row never keeps the other style.
 * setContent appends to or replaces the list, depending on isRefresh.
 */
package com.oa.prirolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.ApprenticeInfo;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.ui.widget.ShareDialog;
import com.oa.prirolin.util.ImageLoader;

import java.util.ArrayList;

public class ApprenticeViewAdapter extends BaseAdapter {

    /**
     * Created once and never reassigned. setContent clears it or appends to it.
     */
    private ArrayList<ApprenticeInfo.ApprenticesBean> apprentices =new ArrayList<>();
    private Context context;
    /**
     * Starts at 0 and is set only by setContent. getView and the click handler read it for every
     * row, so a new type restyles all rows at the next redraw.
     */
    private int type;
    /**
     * Paddings for the type 3 button, read once in the constructor: paddingLeft is used for both
     * the left and right sides, and paddingRight for the top and bottom.
     */
    private final int paddingLeft;
    private final int paddingRight;

    public ApprenticeViewAdapter(Context context) {

        this.context = context;
        paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        paddingRight = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
    }

    @Override
    public int getCount() {
        return apprentices == null ? 0 : apprentices.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.view_list_item_apprentice, null);
            holder = new ViewHolder();
            holder.mTv_rank = convertView.findViewById(R.id.tv_rank);
            holder.mIv_icon = convertView.findViewById(R.id.iv_icon);
            holder.mTv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_des = convertView.findViewById(R.id.tv_des);
            holder.mTv_gold_number = convertView.findViewById(R.id.tv_gold_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApprenticeInfo.ApprenticesBean apprenticeInfoBean = apprentices.get(position);
        // Reset on every bind so a recycled row starts with a transparent rank background.
        holder.mTv_rank.setBackgroundColor(Color.parseColor("#00000000"));
        // Positions 0 to 2 show ranks 1 to 3 in bold red through Html.fromHtml. Later positions
        // show plain grey numbers, so position 4 shows 5.
        if (position < 3) {
            holder.mTv_rank.setText(Html.fromHtml("<b>" + (position + 1) + "</tt></b>"));
            holder.mTv_rank.setTextColor(Color.RED);
        } else {
            holder.mTv_rank.setText((position + 1) + "");
            holder.mTv_rank.setTextColor(0xff666666);
        }
        // The rank is still filled in above but is hidden for type 3.
        if (type == 3) {
            holder.mTv_rank.setVisibility(View.GONE);
        } else {
            holder.mTv_rank.setVisibility(View.VISIBLE);
        }

        // type == 3 is passed as the rounding flag, and headico_boy is the fallback drawable.
        ImageLoader.loadImageOptionalRound((Activity) context, apprenticeInfoBean.getHeadUrl(), R.drawable.headico_boy, type == 3, holder.mIv_icon);
        if (type != 3) {
            holder.mTv_gold_number.setTextColor(0xffff9b0c);
            holder.mTv_gold_number.setBackgroundResource(R.color.transparent);
            holder.mTv_gold_number.setText(String.format(context.getString(R.string.contribution_coin), apprenticeInfoBean.getCoin()));
            holder.mTv_gold_number.setPadding(0, 0, 0, 0);
            // Uses the nickname unless SettingParser.isEmpty reports it empty, then the user name.
            // The type 3 branch below applies the same rule.
            if (!SettingParser.isEmpty(apprenticeInfoBean.getUserNick())) {
                holder.mTv_name.setText(apprenticeInfoBean.getUserNick());
            } else {
                holder.mTv_name.setText(apprenticeInfoBean.getUserName());
            }
            // Tips are shown only in type 3, so the description is hidden here.
            holder.tv_des.setVisibility(View.GONE);
        } else {

            // Padding is set explicitly in both branches, so the button padding does not carry
            // over to coin rows.
            holder.mTv_gold_number.setPadding(paddingLeft, paddingRight, paddingLeft, paddingRight);
            holder.mTv_gold_number.setText("唤醒");
            holder.mTv_gold_number.setTextColor(0xffffffff);
            holder.mTv_gold_number.setBackgroundResource(R.drawable.bg_red_circular);


            String name;
            if (SettingParser.isEmpty(apprenticeInfoBean.getUserNick())) {
                name = apprenticeInfoBean.getUserName();
            } else {
                name = apprenticeInfoBean.getUserNick();
            }
            holder.tv_des.setText(apprenticeInfoBean.getTips());
            holder.tv_des.setVisibility(View.VISIBLE);
            holder.mTv_name.setText(name);

        }

        // A new listener is attached on each bind. It reads type when the row is clicked, not when
        // it is bound, so a later setContent changes what an existing row does.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 3) {
                    // This cast also requires an Activity context.
                    new ShareDialog.ShareDialogBuilder((Activity) context).build().show();
                }
            }
        });

        return convertView;
    }

    /**
     * With isRefresh false the items are appended: two calls with 10 items each give 20 rows,
     * ranked 1 to 20.
     */
    public void setContent(ArrayList<ApprenticeInfo.ApprenticesBean> list, int type, boolean isRefresh) {
        this.type = type;
        if (isRefresh) {
            apprentices.clear();
        }
        // A null list still applies the new type and the clear, but notifyDataSetChanged is
        // skipped, so the list view is not told about either change until a later notify.
        if (list != null) {
            this.apprentices.addAll(list);

            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        private TextView mTv_rank;
        private TextView mTv_gold_number;
        private TextView mTv_name;
        private ImageView mIv_icon;
        public TextView tv_des;
    }
}
