/*
 * Shows one comment as a single text line inside an inflated layout. setCommentContent builds the
 * displayed string, stores the comment and then sets the colour, so updateTextColor depends on
 * that stored comment. setMaxLines and setTextSize only adjust the inner ellipsizing text view,
 * which both constructors look up in initView before any other call can use it.
 */
package com.gx.dfttsdk.sdk.news.common.widget.commentview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.Comment;
import com.gx.dfttsdk.sdk.news.bean.CommentAtInfo;
import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;

public class CommentOneView extends LinearLayout {
    /**
     * Kept so setTextSize can convert sp to pixels; it is set once in initView.
     */
    private Context context;

    private CustomEllipseEndTextView textView;

    /**
     * The last comment passed to setCommentContent, null until then; while it is null,
     * updateTextColor picks the regular colour.
     */
    private Comment comment;

    public CommentOneView(Context context) {
        super(context);

        initView(context);
    }

    public CommentOneView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(this.context, R.layout.shdsn_layout_item_comment_one, this);

        textView = (CustomEllipseEndTextView) findViewById(R.id.tv_comment);
    }

    public void updateTextColor() {
        // A delete state of exactly "1" marks a removed comment and selects red; any other value,
        // or no comment yet, gets the regular colour.
        if (comment != null && "1".equals(comment.getDeleteState())) {
            textView.setTextColor(getContext().getResources().getColor(R.color.shdsn_main_red_day));

        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.shdsn_color_4));

        }
    }

    public CustomEllipseEndTextView getTextView() {
        return textView;
    }

    /**
     * 设置评论内容，带上回复/转发内容
     */
    public void setCommentContent(Comment comment) {

        if ("1".equals(comment.getDeleteState())) {
            textView.setText("该评论已被删除");
        } else {
            // 原评论+回复/转发内容
            String text = comment.getContent();
            // 回复/转发最多只有一条评论
            if (comment.getAtInfos() != null && comment.getAtInfos().size() != 0) {

                // At most one forwarded entry is appended: a list of three gives size 1, and a
                // list of one also gives 1.
                int size = comment.getAtInfos().size() > 1 ?
                        1 : comment.getAtInfos().size();

                for (int i = 0; i < size; i++) {
                    CommentAtInfo task = (CommentAtInfo) comment.getAtInfos().get(i);
                    if (task != null) {
                        // For example, content "nice", nickname "user1" and reply "agreed" give
                        // "nice//@user1:agreed"; a null entry adds nothing.
                        String formatUser = "//@" + task.getNickname() + ":";
                        text += formatUser + task.getContent();
                    }
                }
            } else {
                text = comment.getContent();
            }

            textView.setText(text);
        }

        // Stored before updateTextColor because that method reads this field.
        this.comment = comment;
        updateTextColor();
    }

    public void setMaxLines(int maxLines) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTextSize(int textSize) {
        // The size is taken in sp, converted through DisplayUtils and applied in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.sp2px(context, textSize));
    }

}
