/*
 * Renders a task list in a ListView where header rows and task rows share one list, told apart by
 * each bean's task sort string. Task rows show a name, reward amounts, status icons and an action
 * button whose look and behaviour follow the bean's status. Tapping a row's title area toggles an
 * expandable detail panel with an animated arrow. Button taps are not handled here but passed to
 * the owner's GetRewardListener as either go or getReward. Task rows are recycled through a view
 * holder kept in each view's tag.
 */
package com.oa.prirolin.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.TaskActivity;
import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseAdapter {

    /**
     * ListView needs type ids within 0..getViewTypeCount()-1 for recycling, which is why there are
     * four values and a count of four.
     */
    public static final int type_daily = 1;
    public static final int type_daily_title = 0;
    public static final int type_newer = 2;
    public static final int type_newer_title = 3;

    private List<TaskInfo.TaskBean> apprentices = new ArrayList<>();
    private TaskActivity mTaskActivity;
    private GetRewardListener listener;

    public TaskAdapter(TaskActivity taskActivity, GetRewardListener listener) {
        this.mTaskActivity = taskActivity;
        this.listener = listener;
    }


    /**
     * The given list is kept, not copied, so later changes to it appear on the next refresh; null
     * is accepted because getCount reports it as empty.
     */
    public void setContent(List<TaskInfo.TaskBean> content) {
        this.apprentices = content;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Unrecognised sort strings fall back to the daily title type, so an unknown entry shows
        // the daily header; a null sort throws on equals.
        TaskInfo.TaskBean obj = apprentices.get(position);
        int type = type_daily_title;
        if (obj.getTaskSort().equals("newer_title")) {
            type = type_newer_title;
        } else if (obj.getTaskSort().equals("daily_title")) {
            type = type_daily_title;
        } else if (obj.getTaskSort().equals("DailyTask")) {
            type = type_daily;
        } else if (obj.getTaskSort().equals("NewerTask")) {
            type = type_newer;
        }
        return type;
    }

    @Override
    public int getCount() {
        return apprentices == null ? 0 : apprentices.size();
    }

    @Override
    public Object getItem(int position) {
        return apprentices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Daily and newer tasks share one task layout and binding; the two title types only
        // inflate static headers.
        int type = getItemViewType(position);
        if (type == type_newer) {
            return getViewNewer(convertView, position);
        } else if (type == type_newer_title) {
            return getViewNewerTitle(convertView);
        } else if (type == type_daily) {
            return getViewNewer(convertView, position);
        } else if (type == type_daily_title) {
            return getViewDailyTitle(convertView);
        }
        return convertView;
    }

    @NonNull
    private View getViewDailyTitle(View convertView) {
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params are dropped; the lint warning
            // for this is suppressed on getView.
            convertView = LayoutInflater.from(mTaskActivity).inflate(R.layout.layout_item_daily_title, null);
        }
        return convertView;
    }

    @NonNull
    private View getViewNewerTitle(View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mTaskActivity).inflate(R.layout.layout_item_newer_title, null);
        }
        return convertView;
    }

    @NonNull
    private View getViewNewer(View convertView, int position) {
        ViewHolder holder;
        final ViewHolder finalHolder;
        // A new row looks up its child views once and stores the holder in the view tag, and a
        // recycled row reads it back. ListView hands back only views of the same type, so the tag
        // is expected to be a ViewHolder here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mTaskActivity).inflate(R.layout.layout_item_task, null);
            holder = new ViewHolder();
            holder.ll_detail = convertView.findViewById(R.id.ll_detail);
            holder.rl_title = convertView.findViewById(R.id.rl_title);
            holder.line1 = convertView.findViewById(android.support.v4.R.id.line1);
            holder.line = convertView.findViewById(R.id.line);
            holder.yuan = convertView.findViewById(R.id.yuan);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.iv_statusicon = (ImageView) convertView.findViewById(R.id.iv_statusicon);
            holder.iv_statusicon_top = (ImageView) convertView.findViewById(R.id.iv_statusicon_top);
            holder.tv_coins = (TextView) convertView.findViewById(R.id.tv_coins);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.btn_go = (TextView) convertView.findViewById(R.id.btn_go);
            holder.iv_complete = (ImageView) convertView.findViewById(R.id.iv_complete);
            holder.tv_money.getPaint().setFakeBoldText(true);
            holder.tv_coins.getPaint().setFakeBoldText(true);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        finalHolder = holder;
        final TaskInfo.TaskBean bean = (TaskInfo.TaskBean) getItem(position);
        // Flipping showDetail and calling notifyDataSetChanged rebinds the rows at once, setting
        // the arrow to its final angle. The animator then turns it over 300 ms, from 0 to 180
        // degrees when opening or 180 to 0 when closing, reading the already flipped flag on each
        // frame.
        holder.rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.setShowDetail(!bean.isShowDetail());
                notifyDataSetChanged();

                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (Float) valueAnimator.getAnimatedValue();
                        if (bean.isShowDetail()) {
                            ViewCompat.setRotation(finalHolder.iv_icon, value * 180);
                        } else {
                            ViewCompat.setRotation(finalHolder.iv_icon, (1 - value) * 180);
                        }
                    }
                });
                animator.setDuration(300);
                animator.start();

            }
        });

        holder.tv_title.setText(bean.getName());


        if (!TextUtils.isEmpty(bean.getStatusIcon())) {
            holder.iv_statusicon_top.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mTaskActivity, bean.getStatusIcon(), holder.iv_statusicon_top);
        } else {
            holder.iv_statusicon_top.setVisibility(View.INVISIBLE);
        }

        // Status 0 is a task still to do: non-zero rewards are listed, the button shows the bean's
        // own label on red, and a tap calls go.
        if (bean.getStatus() == 0) {
            if (bean.getCoins() != 0) {
                holder.tv_coins.setText("+" + bean.getCoins()+"金币");
                holder.tv_coins.setVisibility(View.VISIBLE);
            } else {
                holder.tv_coins.setText("");
                holder.tv_coins.setVisibility(View.GONE);
            }

            // Money is kept as a string and shown only when SettingParser.toFloat of it is
            // non-zero; the original text, not the parsed number, is displayed.
            if (SettingParser.toFloat(bean.getMoney()) != 0f) {
                holder.tv_money.setText("+" + bean.getMoney()+"元");
                holder.tv_money.setVisibility(View.VISIBLE);
            } else {
                holder.tv_money.setText("");
                holder.tv_money.setVisibility(View.GONE);
            }
            holder.iv_complete.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getTipsIcon())) {
                holder.iv_statusicon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mTaskActivity, bean.getTipsIcon(), holder.iv_statusicon);
            } else {
                holder.iv_statusicon.setVisibility(View.INVISIBLE);
            }
            holder.btn_go.setBackgroundResource(R.drawable.bg_red_circular);
            holder.btn_go.setText(bean.getButtonName());
        } else if (bean.getStatus() == 1) {//已经领取
            holder.tv_coins.setVisibility(View.GONE);
            holder.tv_money.setVisibility(View.GONE);
            holder.iv_statusicon.setVisibility(View.GONE);
            holder.iv_complete.setVisibility(View.VISIBLE);
            holder.btn_go.setBackgroundResource(R.drawable.bg_red_circular);
            holder.btn_go.setText("已完成");
        } else if (bean.getStatus() == 2) {//领取奖励
            if (bean.getCoins() != 0) {
                holder.tv_coins.setText("+" + bean.getCoins()+"金币");
                holder.tv_coins.setVisibility(View.VISIBLE);
            } else {
                holder.tv_coins.setText("");
                holder.tv_coins.setVisibility(View.GONE);
            }

            if (SettingParser.toFloat(bean.getMoney()) != 0f) {
                holder.tv_money.setText("+" + bean.getMoney()+"元");
                holder.tv_money.setVisibility(View.VISIBLE);
            } else {
                holder.tv_money.setText("");
                holder.tv_money.setVisibility(View.GONE);
            }
            holder.iv_complete.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getTipsIcon())) {
                holder.iv_statusicon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mTaskActivity, bean.getTipsIcon(), holder.iv_statusicon);
            } else {
                holder.iv_statusicon.setVisibility(View.INVISIBLE);
            }
            holder.btn_go.setBackgroundResource(R.drawable.bg_yellow_circular);
            holder.btn_go.setText("立即领取");
        }

        holder.tv_content.setText(bean.getDetail());
        // Detail visibility, arrow angle and marker background are set from the bean on every
        // bind, so a recycled row never keeps another task's expanded state.
        if (bean.isShowDetail()) {
            holder.line1.setVisibility(View.GONE);
            ViewCompat.setRotation(holder.iv_icon, 180);
            holder.ll_detail.setVisibility(View.VISIBLE);
            holder.yuan.setBackgroundResource(R.drawable.bg_yuan_select);
        } else {
            ViewCompat.setRotation(holder.iv_icon, 0);
            holder.ll_detail.setVisibility(View.GONE);
            holder.line1.setVisibility(View.VISIBLE);
            holder.yuan.setBackgroundResource(R.drawable.bg_yuan);
        }


        // A fresh listener is set on each bind so it captures the current bean; other statuses
        // match neither branch and the tap is ignored.
        holder.btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getStatus() == 0) {
                    listener.go(bean);
                } else if (bean.getStatus() == 2) {
                    listener.getReward(bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Implemented by the owner to act on a task's button: go for a task not yet done, getReward
     * for one waiting to be claimed.
     */
    public interface GetRewardListener {
        void getReward(TaskInfo.TaskBean bean);

        void go(TaskInfo.TaskBean bean);
    }

    /**
     * Caches a task row's child views; line1 is shown only while the detail panel is closed.
     */
    private class ViewHolder {
        private TextView tv_title, tv_coins, tv_money, tv_content, btn_go;
        private ImageView iv_icon, iv_complete;
        public ImageView iv_statusicon, iv_statusicon_top;
        private View ll_detail;
        public View line1,line,yuan,rl_title;
    }
}
