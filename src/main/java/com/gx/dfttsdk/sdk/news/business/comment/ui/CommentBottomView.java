/*
 * Builds a news detail page's comment bar by inflating its layout into this LinearLayout and
 * exposes setters for the saved icon, the comment count badge, the theme and the badge state. Taps
 * on the comment, save and share areas go to a single CommentButtonListener and are ignored while
 * none is set. A static reference to the most recently built bar lets updateSavedIcon change that
 * bar's save icon without holding an instance. The saved flag is kept so that applyTheme can
 * restore the matching save icon after it swaps the other drawables.
 */
package com.gx.dfttsdk.sdk.news.business.comment.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.common.util.ViewStyleUtils;

public class CommentBottomView extends LinearLayout {

    /**
     * Kept for resource lookups in applyTheme.
     */
    private Context context;

    private ImageView writePostIcon;
    /**
     * The most recently inflated view, whose save icon updateSavedIcon changes.
     */
    private static CommentBottomView newest;
    private ImageView saveIcon;
    private ImageView shareIcon;
    private TextView commentCountText;
    private TextView writePostText;
    private TextView commentNumText;
    private TextView topRightNumText;
    private RelativeLayout commentNumberHolder;
    private RelativeLayout bottomLayout;
    private RelativeLayout writePostLayout;
    private RelativeLayout commentNumberLayout;
    private RelativeLayout saveLayout;
    private RelativeLayout shareLayout;
    private View divider;
    private ImageView micIcon;

    /**
     * Last value given to setSaved; applyTheme reapplies it.
     */
    private boolean saved;
    private boolean hasComments;

    /**
     * Wraps the count holder and the count text; setBadgeNightMode forwards its flag to this
     * helper's setState.
     */
    private CommentNumberHelper commentNumberHelper;
    /**
     * Package-private and null until setOnButtonClickListener is called; each click handler checks
     * it before calling back.
     */
    CommentButtonListener listener;

    public CommentBottomView(Context context) {
        this(context, null);
    }

    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attach true makes the layout's root a child of this bar, so the
        // lookups below search this view.
        inflater.inflate(R.layout.shdsn_layout_news_detail_comment_bottomview, this, true);

        writePostIcon = findViewById(R.id.iv_write_post);
        saveIcon = findViewById(R.id.iv_save);
        // Assigned on every construction, so the static reference always points at the last bar
        // built, even one no longer on screen.
        newest = this;
        shareIcon = findViewById(R.id.iv_share);

        writePostText = findViewById(R.id.tv_write_post);
        bottomLayout = findViewById(R.id.layout_bottom);
        writePostLayout = findViewById(R.id.layout_write_post);
        divider = findViewById(R.id.line);

        commentCountText = findViewById(R.id.tv_comment_num_zhengwen);
        commentNumText = findViewById(R.id.tv_commentNum);
        topRightNumText = findViewById(R.id.tv_right_top_num);

        commentNumberHolder = findViewById(R.id.layout_comment_with_number_holder);
        commentNumberLayout = findViewById(R.id.layout_comment_number);
        saveLayout = findViewById(R.id.layout_save);
        shareLayout = findViewById(R.id.layout_share);
        micIcon = findViewById(R.id.voice_rec_small_mic_bottom);

        // 评论数量显示辅助
        commentNumberHelper = new CommentNumberHelper(commentNumberHolder, commentCountText);
        // Created after the lookups above because it needs the holder and count views they found.
        commentNumberHelper.init();

        // Handlers are attached once here; the listener they call can be replaced later.
        bindClickListeners();
    }

    private void bindClickListeners() {
        // 评论，点击回调
        commentNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onCommentClick();
            }
        });

        // 收藏，点击回调
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onSaveClick();
            }
        });

        // 分享，点击回调
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onShareClick();
            }
        });
    }

    /**
     * This static variant changes the newest view's icon without an instance. It does nothing until
     * some view has been inflated.
     */
    public static void updateSavedIcon(boolean savedToLocal) {
        // Before any bar is built, newest is null and the call does nothing.
        if (!ObjectUtils.isEmpty(newest)) {
            newest.setSaved(savedToLocal);
        }
    }

    // 更新评论气球和评论数量相关背景设置
    private void updateCommentNumberBackground() {
        // The same drawable is set whatever the count, so zero and non-zero counts look alike
        // here.
        commentNumText.setBackgroundResource(R.drawable.shdsn_ic_news_detail_comment_number_normal);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 底部行为
    ///////////////////////////////////////////////////////////////////////////

    // 隐藏按钮区
    public void hideActions() {
        // Hides the three action areas but leaves the write-post area as it is.
        commentNumberLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
    }

    public void setSaved(boolean savedToLocal) {
        // saved is updated only when the save icon exists, so a missing icon also leaves the
        // stored flag unchanged.
        if (!ObjectUtils.isEmpty(saveIcon)) {
            saved = savedToLocal;
            if (saved) {
                saveIcon.setImageResource(R.drawable.shdsn_ic_news_detail_saved_day);
            } else {
                saveIcon.setImageResource(R.drawable.shdsn_ic_news_detail_save_day);
            }
        }
    }

    public void showWritePost() {
        // Leaves the write-post area as the only one of the four areas visible.
        writePostLayout.setVisibility(View.VISIBLE);
        commentNumberLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
    }

    public void setBadgeNightMode(boolean enable) {
        if (commentNumberHelper != null) {
            // A null helper makes the call do nothing; initViews creates it during construction.
            commentNumberHelper.setState(enable);
        }
    }

    // 底部评论框背景颜色控制
    public void applyTheme(boolean secondaryShown) {
        // true selects the first fixed set of colors and drawables. false selects the second,
        // which also gives the top-right count a rounded background in the shdsn_comment_bg_blue
        // color.
        if (secondaryShown) {
            divider.setBackgroundColor(Color.parseColor("#f6f6f6"));
            bottomLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
            writePostLayout.setBackgroundResource(R.drawable.shdsn_bg_comment_edit_day);
            writePostText.setTextColor(Color.parseColor("#aaaaaa"));
            writePostIcon.setImageResource(R.drawable.shdsn_ic_user_comment_write_post_day);
            shareIcon.setImageResource(R.drawable.shdsn_ic_news_detail_share_day);
            commentCountText.setTextColor(getResources().getColor(R.color.shdsn_common_text_red_day));
            commentCountText.setBackgroundResource(R.drawable.shdsn_ic_news_detail_comment_number_zhengwen);
        } else {
            divider.setBackgroundColor(Color.parseColor("#000000"));
            bottomLayout.setBackgroundColor(Color.parseColor("#000000"));
            writePostLayout.setBackgroundResource(R.drawable.shdsn_image_news_comment_edit);
            writePostText.setTextColor(Color.parseColor("#999999"));
            writePostIcon.setImageResource(R.drawable.shdsn_ic_user_comment_write_post_day);
            shareIcon.setImageResource(R.drawable.shdsn_ic_news_detail_share_night);
            commentCountText.setTextColor(getResources().getColor(R.color.shdsn_common_text_red_day));
            commentCountText.setBackgroundResource(R.drawable.shdsn_ic_news_detail_comment_number_zhengwen);
            ViewStyleUtils.setBackground(topRightNumText, ViewStyleUtils.createRoundedDrawable(context.getResources().getColor(R.color.shdsn_comment_bg_blue), 5));//评论数设置背景框
        }

        // The count background is reset after either set is applied.
        updateCommentNumberBackground();
        // The save icon is reapplied from this view's state after the theme change.
        setSaved(saved);
    }

    public void setCommentNum(String commentNum) {
        try {
            // Non-numeric or null text makes parseInt throw; the exception is printed and the
            // badge keeps its old text.
            int num = Integer.parseInt(commentNum);
            String type = "";
            // Zero hides the badge entirely instead of showing 0.
            if (num == 0) {
                hasComments = false;
                topRightNumText.setText("");
                topRightNumText.setVisibility(View.GONE);
                updateCommentNumberBackground();
            } else {
                // Counts from 10000 up are shown in whole units of 10000 with the suffix 万,
                // rounded down by integer division: 25300 gives "2万", while 9999 stays "9999". A
                // negative count such as -3 is shown as "-3".
                if (num >= 10000) {
                    type = (num / 10000) + "万";
                } else {
                    type = num + "";
                }
                hasComments = true;
                topRightNumText.setText(type);
                topRightNumText.setVisibility(View.VISIBLE);
                updateCommentNumberBackground();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 回调接口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 编辑评论的点击回调
     */
    public interface CommentButtonListener {
        // 点击评论按钮回调
        void onCommentClick();

        // 点击收藏按钮回调
        void onSaveClick();

        // 点击分享按钮回调
        void onShareClick();
    }

    /**
     * Replaces any earlier listener; passing null turns clicks on the three areas into no-ops.
     */
    public void setOnButtonClickListener(CommentButtonListener listener) {
        this.listener = listener;
    }
}
