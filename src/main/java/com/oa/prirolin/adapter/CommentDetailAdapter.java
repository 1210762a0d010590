/*
 * Binds comment rows: each row shows the user name, comment text, relative time, avatar and like
 * count. It then applies the day or night palette and, if the comment is already liked, the liked
 * look. A tap on the like icon goes to OnZanClickListener. It refuses a second like with a toast,
 * tells the registered ItemClickListener, then adds one to the count on the CommentInfo itself and
 * redraws the like views. The palette comes from the static BaseApplication.isNightMode each time
 * a row binds, so a mode change shows only after rows are bound again.
 */
package com.oa.prirolin.adapter;

import app.device.DeviceUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.presenter.ItemClickListener;
import com.oa.prirolin.domain.CommentInfo;
import com.oa.prirolin.ui.widget.MessageToast;
import com.oa.prirolin.util.ImageLoader;

import java.util.List;

public class CommentDetailAdapter extends BaseCommonAdapter<CommentInfo> {

    /**
     * Optional; while null, a like still updates the row and its CommentInfo locally, but nothing
     * outside the adapter is told.
     */
    private ItemClickListener mClickListener;

    public CommentDetailAdapter(Context context, List<CommentInfo> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * Click listeners read this field when tapped, not when built, so rows that are already bound
     * use the most recently set listener.
     */
    public void setOnClickListener(ItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void getAdapterView(BaseCommonViewHolder viewHolder, CommentInfo userCommentInfo, int position) {
        View line = viewHolder.getView(R.id.line);
        RelativeLayout layoutBg = (RelativeLayout) viewHolder.getView(R.id.layout_bg);
        ImageView ivAvatar = (ImageView) viewHolder.getView(R.id.iv_avatar);
        ImageView ivZan = (ImageView) viewHolder.getView(R.id.iv_zan);
        TextView tvUseName = (TextView) viewHolder.getView(R.id.tv_username);
        TextView tvComment = (TextView) viewHolder.getView(R.id.tv_comment);
        TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
        TextView tvZanNumber = (TextView) viewHolder.getView(R.id.tv_zan_number);
        // The timestamp is turned into a String with + "" because the formatter is given text.
        tvTime.setText(DeviceUtils.formatRelativeTime(userCommentInfo.getCts() + "", mContext));
        tvUseName.setText(userCommentInfo.getUsername());
        tvComment.setText(userCommentInfo.getContent());
        tvZanNumber.setText(userCommentInfo.getDing() + "");
        // mContext is cast to Activity, so the adapter must be built with an Activity context or
        // binding throws ClassCastException.
        ImageLoader.loadImage((Activity) mContext, userCommentInfo.getUserpic(), ivAvatar);
        // A new listener is made on each bind so that it holds this row's CommentInfo and views; a
        // recycled row drops the listener of the item it showed before.
        ivZan.setOnClickListener(new OnZanClickListener(userCommentInfo, ivZan, tvZanNumber));
        // Runs after the text is bound so the palette is set over it. Both branches set every view,
        // so a recycled row never keeps the other mode's colours.
        updateNightView(line, layoutBg, ivAvatar, ivZan, tvUseName, tvComment, tvTime, tvZanNumber);
        // Must come after updateNightView, which resets the like icon and count colour to the
        // unliked look; in the other order the liked look would be overwritten.
        if (userCommentInfo.isToped()) {
            doAfterZan(userCommentInfo, ivZan, tvZanNumber);
        }
    }

    private void updateNightView(View line, RelativeLayout layoutBg, ImageView ivAvatar, ImageView ivZan,
                                 TextView tvUseName, TextView tvComment, TextView tvTime, TextView tvZanNumber) {
        // When BaseApplication.isNightMode is set, the dark palette with the dimmed avatar (alpha
        // 0.7) is used. Otherwise the light palette with full alpha is used.
        if (BaseApplication.isNightMode) {
            line.setBackgroundColor(Color.parseColor("#292929"));
            layoutBg.setBackgroundColor(Color.parseColor("#151515"));
            ViewCompat.setAlpha(ivAvatar, 0.7f);
            ivZan.setImageResource(R.drawable.user_comment_zan_night);
            tvUseName.setTextColor(Color.parseColor("#6a6a6a"));
            tvComment.setTextColor(Color.parseColor("#6a6a6a"));
            tvTime.setTextColor(Color.parseColor("#555555"));
            tvZanNumber.setTextColor(Color.parseColor("#6a6a6a"));
        } else {
            line.setBackgroundColor(Color.parseColor("#e3e3e3"));
            layoutBg.setBackgroundColor(Color.parseColor("#ffffff"));
            ViewCompat.setAlpha(ivAvatar, 1.0f);
            ivZan.setImageResource(R.drawable.user_comment_zan_day);
            tvUseName.setTextColor(Color.parseColor("#999999"));
            tvComment.setTextColor(Color.parseColor("#333333"));
            tvTime.setTextColor(Color.parseColor("#BBBBBB"));
            tvZanNumber.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Inner, non-static class so it can use the adapter's mContext, mClickListener and doAfterZan.
     */
    private class OnZanClickListener implements View.OnClickListener {
        private CommentInfo mUserComment;
        ImageView mIvZan;
        TextView mTvZanNumber;

        public OnZanClickListener(CommentInfo userComment, ImageView ivZan, TextView tvZanNumber) {
            mUserComment = userComment;
            mIvZan = ivZan;
            mTvZanNumber = tvZanNumber;
        }

        @Override
        public void onClick(View v) {
            // isToped is the guard against liking twice: once set below it stays set on the
            // CommentInfo, so after a tap raises 5 to 6, a second tap only shows the toast and the
            // count stays 6.
            if (mUserComment.isToped()) {
                MessageToast.show(mContext, R.string.you_have_toped, Toast.LENGTH_SHORT);
                return;
            }
            // Called before the local update, so the listener sees the old count and isToped still
            // false.
            if (null != mClickListener) {
                mClickListener.onItemClick(v, mUserComment);
            }
            // 本地先更新一下赞的数目
            mUserComment.setDing(mUserComment.getDing() + 1);
            mUserComment.setToped(true);
            //更新点赞后布局
            doAfterZan(mUserComment, mIvZan, mTvZanNumber);
        }
    }

    /**
     * Shows the liked state, with the new count and highlight colour, in the palette chosen by
     * BaseApplication.isNightMode.
     */
    private void doAfterZan(CommentInfo mUserComment, ImageView ivZan, TextView tvZanNumber) {
        if (BaseApplication.isNightMode) {
            ivZan.setImageResource(R.drawable.user_comment_has_zan_night);
            // The text is set again here because after a click the bound text still shows the old
            // count.
            tvZanNumber.setText(mUserComment.getDing() + "");
            tvZanNumber.setTextColor(Color.parseColor("#55aaec"));
        } else {
            ivZan.setImageResource(R.drawable.user_comment_has_zan_day);
            tvZanNumber.setText(mUserComment.getDing() + "");
            tvZanNumber.setTextColor(Color.parseColor("#F44B50"));
        }
    }
}
