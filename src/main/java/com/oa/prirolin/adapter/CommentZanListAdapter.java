/*
 * Styles each row of a UserCommentInfo list for day or night mode. It fills in no item data; it
 * only sets the background drawable, avatar alpha, name colour and divider colour.
 */
package com.oa.prirolin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.domain.UserCommentInfo;

import java.util.List;

public class CommentZanListAdapter extends BaseCommonAdapter<UserCommentInfo> {

    /**
     * 构造函数
     *
     * @param context  上下文对象
     * @param dataList 数据列表
     * @param layoutId 布局id
     */
    public CommentZanListAdapter(Context context, List<UserCommentInfo> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void getAdapterView(BaseCommonViewHolder viewHolder, UserCommentInfo userCommentInfo, int position) {
        RelativeLayout layoutBg = (RelativeLayout) viewHolder.getView(R.id.layout_bg);
        View line = viewHolder.getView(R.id.line);
        ImageView ivAvatar = (ImageView) viewHolder.getView(R.id.iv_avatar);
        TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
        //夜间模式
        if (BaseApplication.isNightMode) {
            layoutBg.setBackgroundResource(R.drawable.night_listview_item_backgroud);
            // The day branch must reset alpha to 1.0; otherwise a recycled row would keep the
            // night dimming.
            ViewCompat.setAlpha(ivAvatar, 0.7f);
            tvName.setTextColor(Color.parseColor("#888888"));
            line.setBackgroundColor(Color.parseColor("#292929"));
        } else {
            layoutBg.setBackgroundResource(R.drawable.listview_item_backgroud);
            ViewCompat.setAlpha(ivAvatar, 1.0f);
            tvName.setTextColor(Color.parseColor("#333333"));
            line.setBackgroundColor(Color.parseColor("#e3e3e3"));
        }
    }
}
