/*
 * Lists apprentice records as rows showing an avatar, a display name, a formatted coin line and a
 * time. setContent either replaces the held list or appends to it, then refreshes the list view.
 * getView binds one record per recycled row through a ViewHolder. The context must be an Activity,
 * because image loading casts it.
 */
package com.oa.prirolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.oa.prirolin.util.ImageLoader;

import java.util.ArrayList;

public class MyFriendAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ApprenticeInfo.ApprenticesBean> apprentices=new ArrayList<>();

    public MyFriendAdapter(Context context) {
        this.context = context;
    }

    /**
     * 返回item的个数
     */
    @Override
    public int getCount() {
        return apprentices == null ? 0 : apprentices.size();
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
     * 返回该item列表项的布局样式
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_friend, null);
            holder = new ViewHolder();
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_tips= (TextView) convertView.findViewById(R.id.tv_tips);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApprenticeInfo.ApprenticesBean info=apprentices.get(position);
        ImageLoader.loadImageOptionalRound((Activity) context, info.getHeadUrl(), R.drawable
                .headico_boy,false, holder.iv_head);
        // The nickname is preferred; when SettingParser.isEmpty reports it empty, the account name
        // is shown instead.
        if (!SettingParser.isEmpty(info.getUserNick())) {
            holder.tv_name.setText(info.getUserNick());
        } else {
            holder.tv_name.setText(info.getUserName());
        }
        // The coin amount is formatted into the my_friend_pay_tribute_des string resource, and the
        // result is parsed with Html.fromHtml, so any HTML markup in that resource is rendered
        // rather than shown literally.
        holder.tv_tips.setText(Html.fromHtml(context.getResources().getString(R.string
                .my_friend_pay_tribute_des,info.getCoin())));
        holder.tv_time.setText(info.getTime());
        return convertView;
    }
    /**
     * 加入数据
     */
    public void setContent(ArrayList<ApprenticeInfo.ApprenticesBean> content,boolean isRefresh){
        // With isRefresh true the held list is replaced by content; with false, content is
        // appended. A null content is ignored, but with isRefresh true the list is still emptied
        // and the view refreshed.
        if(isRefresh){
            apprentices.clear();
        }
        if(content!=null){
            apprentices.addAll(content);
        }
        notifyDataSetChanged();

    }
    private class ViewHolder {
        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_tips;
    }
}
