/*
 * Fills each comment row from a Comment and its User, and wires three click targets through
 * action(), which reports the row's position, the action kind and the Comment to the listener. A
 * null listener, which the two-argument constructor passes, makes every click do nothing. Rows are
 * recycled, so every text, image and click handler is set again on each getView call.
 */
package com.gx.dfttsdk.sdk.news.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.Comment;
import com.gx.dfttsdk.sdk.news.bean.User;
import com.gx.dfttsdk.sdk.news.bean.enumparams.CommentDetailsEnum;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.utils.TimeFormatter;

import java.util.List;

/**
 * 评论（或回复）列表：头像、昵称、内容、时间、赞数和“回复”。
 * 点赞 → COMMENT_LIKE，点“回复” → COMMENT_FIRST_ITEM，点这一行 → COMMENT_DETAILS，交给监听者。
 */
public class CommentListAdapter extends ListItemAdapter<Comment> {

    /**
     * May be null; action() checks it when a click happens.
     */
    private final CommentActionListener<CommentDetailsEnum> listener;

    public CommentListAdapter(Context context, List<Comment> comments) {
        this(context, comments, null);
    }

    public CommentListAdapter(Context context, List<Comment> comments, CommentActionListener<CommentDetailsEnum> listener) {
        super(context, comments);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shdsn_item_news_comment, parent, false);
        }
        final Comment comment = getItem(position);
        // A comment without a user shows an empty name and the default avatar.
        User user = comment.getUser();
        ((TextView) convertView.findViewById(R.id.tv_username)).setText(user == null ? "" : user.getNickName());
        ((TextView) convertView.findViewById(R.id.tv_commenttext)).setText(comment.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeFormatter.formatTime(TimeFormatter.parseTime(comment.getCreateTime())));
        // A like count of zero shows no number; for example, 5 shows "5".
        int zanCount = comment.getZanCount();
        ((TextView) convertView.findViewById(R.id.tv_zan_number)).setText(zanCount == 0 ? "" : zanCount + "");
        ImageView zan = (ImageView) convertView.findViewById(R.id.iv_zan);
        zan.setImageResource(comment.isZan() ? R.drawable.shdsn_ic_user_comment_has_zan_day : R.drawable.shdsn_ic_user_comment_zan_day);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        // The default avatar is set explicitly when there is no url; otherwise a recycled row
        // would keep the previous user's picture.
        if (user != null && !StringUtils.isEmpty(user.getAvatarUrl())) {
            BaseActivity.loadImage(context, user.getAvatarUrl(), avatar, null);
        } else {
            avatar.setImageResource(R.drawable.shdsn_ic_comment_avatar);
        }
        // A missing, empty or "0" reply count shows only the word for reply; for example, "12"
        // becomes "12回复".
        String replies = comment.getReplyCount();
        ((TextView) convertView.findViewById(R.id.tv_reply)).setText(
                StringUtils.isEmpty(replies) || "0".equals(replies) ? "回复" : replies + "回复");
        // The handlers are replaced on every bind so that a recycled view reports the current
        // position and Comment, not those of the row it showed before.
        zan.setOnClickListener(action(position, CommentDetailsEnum.COMMENT_LIKE, comment));
        convertView.findViewById(R.id.tv_reply).setOnClickListener(action(position, CommentDetailsEnum.COMMENT_FIRST_ITEM, comment));
        convertView.setOnClickListener(action(position, CommentDetailsEnum.COMMENT_DETAILS, comment));
        return convertView;
    }

    /**
     * Captures the bind-time values in final parameters so the anonymous listener can use them.
     */
    private View.OnClickListener action(final int position, final CommentDetailsEnum type, final Comment comment) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(position, type, comment);
                }
            }
        };
    }
}
