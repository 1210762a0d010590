/*
 * Shows one comment, the news item it belongs to and its replies, and lets the user like the
 * comment or post a reply. onCreate reads the news item and comment from the intent, builds the
 * screen and header, creates a ReviewPresenter and hands it the comment. Results come back through
 * the ReviewCallback methods: onReviewDeleted fills the header and creates the adapter, and
 * onReviewLiked and onReviewSubmittedTo add to the same comments list. Writing a reply needs the
 * user to be unbanned and online. Otherwise the login screen opens with request code 2, and the
 * dialog reopens on return once the user is online.
 */
package com.prirolin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.CommentDetailAdapter;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.dialog.CommentDialog;
import com.oa.prirolin.domain.CommentInfo;
import com.oa.prirolin.domain.Image;
import com.oa.prirolin.domain.ReviewInfo;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.presenter.ItemClickListener;
import com.oa.prirolin.ui.widget.MessageToast;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.activity.task.ReviewCallback;
import com.oa.prirolin.activity.task.ReviewPresenter;
import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseXINActivity implements ReviewCallback {

    private RelativeLayout headerLayout;
    private View topLine;
    private View headLine;
    private View bottomLine;
    private ImageView backButton;
    private TextView titleView;
    private ImageView writePostIcon;
    private TextView writePostText;
    private RelativeLayout bottomLayout;
    private LinearLayout writePostLayout;
    private ListView commentList;
    private View headerView;
    private RelativeLayout backgroundLayout;
    private LinearLayout avatarContainer;
    private RelativeLayout zanAvatarLayout;
    private ImageView avatarView;
    private ImageView newsImage;
    private LinearLayout newsLayout;
    private TextView usernameView;
    private ImageView commentIcon;
    private TextView commentText;
    private TextView newsTitleView;
    private TextView timeView;
    private ImageView zanIcon;
    private ImageView hasZanIcon;
    private TextView zanCountView;
    private LinearLayout failLayout;
    private TextView commentCountView;
    private LinearLayout commentLayout;
    private TextView addOneView;
    private RelativeLayout reviewLayout;
    private ImageView arrowIcon;
    CommentDialog commentDialog;
    private TopNewsInfo newsInfo;
    CommentInfo commentInfo;
    private List<CommentInfo> comments;
    private CommentDetailAdapter adapter;
    /**
     * Ban flag for writing. It starts at 0 and readIntentData replaces it with the comment's isban
     * value; any value above 0 makes onWriteCommentClick show a toast instead of opening the
     * dialog.
     */
    private int banStatus = 0;
    /**
     * Read from the comment_review_ban extra, default 0; above 0, the comment dialog opens with
     * its select option made non-clickable.
     */
    private int reviewBan = 0;
    ReviewPresenter presenter;
    /**
     * The three listeners are built as fields during construction, so they exist before initViews
     * and initHeaderView attach them; each holds this activity.
     */
    View.OnClickListener clickListener = new CommentDetailClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new CommentScrollListener(this);
    private ItemClickListener adapterClickListener = new CommentDingCallback(this);

    /**
     * Fills the header from commentInfo and newsInfo. It returns early when commentInfo is null,
     * but newsInfo must be set, since it is read without a check.
     */
    private void bindHeaderData() {
       final CommentInfo info = commentInfo;
        if (info == null) {
            return;
        }
        ImageLoader.loadImage(this, info.getUserpic(), avatarView);
        List<Image> images = newsInfo.getMiniimg();
        // Uses the first mini image when the list has one; a null or empty list passes an empty
        // string instead.
        ImageLoader.loadImage(this, images != null && images.size() > 0 ? images
                .get(0).getSrc() : "", newsImage);
        usernameView.setText(info.getUsername());
        commentText.setText(info.getContent());
        newsTitleView.setText(newsInfo.getTopic());
        timeView.setText(DeviceUtils.formatRelativeTime(info.getCts() + "", this));
        // Counts are turned into strings first, because TextView.setText(int) would treat the
        // number as a string resource id.
        zanCountView.setText("" + info.getDing());
        commentCountView.setText("" + info.getRev());
    }

    /**
     * The intent must carry comment_data_comment, as getIsban is called on it without a null
     * check; newsInfo is not checked here.
     */
    private void readIntentData() {
        newsInfo = (TopNewsInfo) getIntent().getSerializableExtra(
                "comment_data_newsinfo");
        commentInfo = (CommentInfo) getIntent().getSerializableExtra(
                "comment_data_comment");
        reviewBan = getIntent().getIntExtra("comment_review_ban", 0);
        // banStatus is still 0 at this point, so the comment's isban value is always copied in.
        if (banStatus == 0 || banStatus == 1) {
            banStatus = commentInfo.getIsban();
        }
        // Starts empty; the callbacks append to this same list, which the adapter later shows.
        comments = new ArrayList<CommentInfo>();
    }

    /**
     * Fills the header row with default avatars, as many as fit in one line. Example: density 2
     * and screenWidth2 1080 leave 1080 - 262 = 818 px, with 54 px images and 20 px left margins,
     * so 818 / 74 gives 11 placeholders. The cast truncates, so an image that only partly fits is
     * dropped.
     */
    private void addAvatarPlaceholders() {
        // 添加占位的头像
        float density = getResources().getDisplayMetrics().density;
        float availableWidth = BaseApplication.screenWidth2 - (int) (131 * density);
        float imageSize = 27 * density;
        float spacing = 10 * density;
        int countPerLine = (int) (availableWidth / (imageSize + spacing));

        for (int i = 0; i < countPerLine; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.image_usr_default);
            // A dimmed alpha is used when isNightMode is set, matching the night palette in
            // applyThemeColors.
            if (BaseApplication.isNightMode) {
                ViewCompat.setAlpha(imageView, 0.7f);
            } else {
                ViewCompat.setAlpha(imageView, 1);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) imageSize, (int) imageSize);
            params.gravity = Gravity.CENTER;
            params.setMargins((int) spacing, 0, 0, 0);
            imageView.setLayoutParams(params);
            avatarContainer.addView(imageView);
        }
    }

    /**
     * Inflates the list header with no parent, which is why the lint warning is suppressed; the
     * header is only added to the list later, in onReviewDeleted. The like-avatar row starts
     * hidden.
     */
    @SuppressLint("InflateParams")
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(
                R.layout.item_comment_detail_header, null);
        backgroundLayout = (RelativeLayout) headerView
                .findViewById(R.id.layout_bg);
        bottomLine = headerView.findViewById(R.id.bottom_line);
        zanAvatarLayout = (RelativeLayout) headerView
                .findViewById(R.id.layout_zan_avatar);
        newsLayout = (LinearLayout) headerView.findViewById(R.id.layout_news);
        avatarContainer = (LinearLayout) headerView
                .findViewById(R.id.layout_image_container);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
        newsImage = (ImageView) headerView.findViewById(R.id.iv_news_image);
        commentIcon = (ImageView) headerView.findViewById(R.id.iv_comment);
        zanIcon = (ImageView) headerView.findViewById(R.id.iv_zan);
        hasZanIcon = (ImageView) headerView.findViewById(R.id.iv_has_zan);
        arrowIcon = (ImageView) headerView.findViewById(R.id.iv_arrow_right);
        usernameView = (TextView) headerView.findViewById(R.id.tv_username);
        commentText = (TextView) headerView.findViewById(R.id.tv_comment);
        newsTitleView = (TextView) headerView.findViewById(R.id.tv_news_title);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        commentCountView = (TextView) headerView
                .findViewById(R.id.tv_comment_number);
        zanCountView = (TextView) headerView.findViewById(R.id.tv_zan_number);
        addOneView = (TextView) headerView.findViewById(R.id.tv_add_one);
        commentLayout = (LinearLayout) headerView
                .findViewById(R.id.layout_comment);
        commentLayout.setOnClickListener(clickListener);
        zanAvatarLayout.setOnClickListener(clickListener);
        zanIcon.setOnClickListener(clickListener);
        zanAvatarLayout.setVisibility(View.GONE);
        addAvatarPlaceholders();
        // Must run after initViews, since applyThemeColors also colours views found there, such as
        // topLine and headerLayout; before initViews those fields would be null.
        applyThemeColors();
    }

    /**
     * Finds the activity's own views; the review area and failure view both start hidden until a
     * presenter callback picks one.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        writePostIcon = (ImageView) findViewById(R.id.iv_write_post);
        titleView = (TextView) findViewById(R.id.tv_title);
        writePostText = (TextView) findViewById(R.id.tv_write_post);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        writePostLayout = (LinearLayout) findViewById(R.id.layout_write_post);
        commentList = (ListView) findViewById(R.id.listview);
        commentList.setOnScrollListener(scrollListener);
        topLine = findViewById(R.id.line);
        headLine = findViewById(R.id.head_line);
        failLayout = (LinearLayout) findViewById(R.id.ll_fail_laoding);
        headerLayout = (RelativeLayout) findViewById(R.id.layout_header);
        reviewLayout = (RelativeLayout) findViewById(R.id.ll_review_content);
        reviewLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        // Tapping the failure view goes through the same shared click listener as the back and
        // write buttons.
        failLayout.setOnClickListener(clickListener);
        titleView.setText(getResources().getString(
                R.string.commentdetail_activity_title));
        backButton.setOnClickListener(clickListener);
        writePostLayout.setOnClickListener(clickListener);
    }

    /**
     * Checks run in order. A ban wins even for an online user, then an online user gets the
     * dialog, and anyone else is sent to login with request code 2, which onActivityResult
     * matches.
     */
    final void onWriteCommentClick() {
        if (banStatus > 0 ) {
            MessageToast.show(CommentDetailActivity.this,
                    R.string.user_cant_review, 0);
        } else if (AccountManager.getInstance(CommentDetailActivity.this)
                .isOnLine()) {
            showCommentDialog();
        } else {
            goToLogin(2);
        }

    }

    /**
     * Builds a fresh dialog on every call and keeps only the latest in commentDialog, which is the
     * one onDestroy dismisses.
     */
    private void showCommentDialog() {
        commentDialog = new CommentDialog(CommentDetailActivity.this,
                R.style.comment_dialog);
        if (reviewBan > 0) {
            commentDialog.setSelectClickable(false);
        }
        commentDialog
                .setCommentListener(new CommentDialogCallback(this));
        commentDialog.show();
        // Sets the dialog window to always show the soft keyboard, so typing can start at once.
        commentDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Two palettes are applied: the night one when isNightMode is set, otherwise the light one.
     */
    private void applyThemeColors() {
        // isNightMode is read once, when the header is built; praiseComment reads it again on its
        // own.
        if (BaseApplication.isNightMode) {
            topLine.setBackgroundColor(Color.parseColor("#292929"));
            bottomLine.setBackgroundColor(Color.parseColor("#292929"));
            headLine.setBackgroundColor(Color.parseColor("#212121"));
            headerLayout.setBackgroundColor(Color.parseColor("#212121"));
            backgroundLayout.setBackgroundColor(Color.parseColor("#151515"));
            commentList.setBackgroundColor(Color.parseColor("#151515"));
            zanAvatarLayout.setBackgroundColor(Color.parseColor("#292929"));
            newsLayout.setBackgroundColor(Color.parseColor("#292929"));
            bottomLayout.setBackgroundColor(Color.parseColor("#151515"));
            writePostLayout
                    .setBackgroundResource(R.drawable.bg_comment_edit_night);
            // In night mode the avatar is dimmed to 0.7 and the news image to 0.2; the light
            // branch sets both to 1.
            ViewCompat.setAlpha(avatarView , 0.7f);
            ViewCompat.setAlpha(newsImage , 0.2f);

            backButton.setImageResource(R.drawable.back_quick1);
            zanIcon.setImageResource(R.drawable.user_comment_zan_night);
            commentIcon.setImageResource(R.drawable.user_comment_write_night);
            hasZanIcon
                    .setImageResource(R.drawable.user_comment_has_zan_night);
            arrowIcon.setImageResource(R.drawable.go_quick1);
            writePostIcon
                    .setImageResource(R.drawable.user_comment_write_post_night);
            titleView.setTextColor(Color.parseColor("#6a6a6a"));
            usernameView.setTextColor(Color.parseColor("#6a6a6a"));
            commentText.setTextColor(Color.parseColor("#6a6a6a"));
            newsTitleView.setTextColor(Color.parseColor("#6a6a6a"));
            timeView.setTextColor(Color.parseColor("#555555"));
            zanCountView.setTextColor(Color.parseColor("#6a6a6a"));
            commentCountView.setTextColor(Color.parseColor("#6a6a6a"));
            writePostText.setTextColor(Color.parseColor("#555555"));

        } else {
            topLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
            bottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
            headLine.setBackgroundColor(Color.parseColor("#b2b2b2"));
            headerLayout.setBackgroundColor(Color.parseColor("#fdfdfd"));
            backgroundLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            commentList.setBackgroundColor(Color.parseColor("#ffffff"));
            zanAvatarLayout.setBackgroundColor(Color.parseColor("#f3f3f5"));
            newsLayout.setBackgroundColor(Color.parseColor("#f3f3f5"));
            bottomLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
            writePostLayout
                    .setBackgroundResource(R.drawable.bg_comment_edit_day);
            ViewCompat.setAlpha(avatarView , 1);
            ViewCompat.setAlpha(newsImage , 1);

            backButton.setImageResource(R.drawable.ic_arrow_back_black_24dp);
            zanIcon.setImageResource(R.drawable.user_comment_zan_day);
            commentIcon.setImageResource(R.drawable.user_comment_write_day);
            hasZanIcon.setImageResource(R.drawable.user_comment_has_zan_day);
            arrowIcon.setImageResource(R.drawable.ic_usr_page_item_forward);
            writePostIcon
                    .setImageResource(R.drawable.user_comment_write_post_day);
            titleView.setTextColor(Color.parseColor("#333333"));
            usernameView.setTextColor(Color.parseColor("#999999"));
            commentText.setTextColor(Color.parseColor("#333333"));
            newsTitleView.setTextColor(Color.parseColor("#333333"));
            timeView.setTextColor(Color.parseColor("#BBBBBB"));
            zanCountView.setTextColor(Color.parseColor("#999999"));
            commentCountView.setTextColor(Color.parseColor("#999999"));
            writePostText.setTextColor(Color.parseColor("#AAAAAA"));
        }

    }

    /**
     * resultCode is not checked. The dialog opens only for request code 2 and only if the account
     * is now online, so leaving login without signing in opens nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && AccountManager.getInstance(CommentDetailActivity.this)
                .isOnLine()) {
            showCommentDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiThreadRunner.setStatusBarTint(this , 0xffffffff , false);
        setContentView(R.layout.activity_comment_detail);
        // Order matters here. readIntentData sets newsInfo before the presenter gets it, and
        // initViews runs before initHeaderView because theming touches both sets of views. The
        // presenter is called last, so its callbacks find the header ready.
        readIntentData();
        initViews();
        presenter = new ReviewPresenter(this, this, newsInfo, "0", null);
        initHeaderView();
        presenter.submitComment(commentInfo);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A showing dialog is dismissed so its window does not outlive the destroyed activity.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
            commentDialog = null;
        }
    }

    /**
     * A null result is treated as a failure and shows the failure view. Otherwise the replies are
     * appended, commentInfo is replaced by the one in the result and the header is rebound. The
     * adapter is created here, so onReviewLiked and onReviewSubmittedTo need this call to have
     * happened first.
     */
    @Override
    public void onReviewDeleted(ReviewInfo reviewInfo) {
        if (reviewInfo == null) {
            onReviewCancelled();
            return;
        }
        reviewLayout.setVisibility(View.VISIBLE);
        comments.addAll(reviewInfo.getCommentList());
        commentInfo = reviewInfo.getCommentInfo();
        bindHeaderData();
        adapter = new CommentDetailAdapter(CommentDetailActivity.this,
                comments, R.layout.item_comment_detail);
        adapter.setOnClickListener(adapterClickListener);
        // The header is added before setAdapter, since older Android versions throw if
        // addHeaderView follows setAdapter.
        commentList.addHeaderView(headerView);
        commentList.setAdapter(adapter);
    }

    /**
     * Appends a further batch of replies to the shared list; a null result is ignored, and the
     * adapter must already exist.
     */
    @Override
    public void onReviewLiked(ReviewInfo reviewInfo) {
        if (reviewInfo == null) {
            return;
        }
       final List<CommentInfo> list = reviewInfo.getCommentList();
        comments.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReviewSubmitted(ReviewInfo reviewInfo) {
    }

    /**
     * Likes a comment once; if isToped is already set, only a toast is shown. Example: ding 4
     * becomes 5, the comment is marked as toped, and the header counter shows 5. The like icon and
     * colour switch to the liked style for the current mode, and the presenter is told after the
     * local update.
     */
    void praiseComment(CommentInfo comment) {
        if (comment.isToped()) {
            MessageToast.show(this, R.string.you_have_prarised, 0);
        } else {
            int dingcount = comment.getDing();
            dingcount++;
            comment.setDing(dingcount);
            comment.setToped(true);
            zanCountView.setText("" + dingcount);
            if (BaseApplication.isNightMode) {
                zanIcon.setImageResource(R.drawable.user_comment_has_zan_night);
                zanCountView.setTextColor(Color.parseColor("#55aaec"));
            } else {
                zanCountView.setTextColor(Color.parseColor("#F44B50"));
                zanIcon.setImageResource(R.drawable.user_comment_has_zan_day);
            }

            presenter.reportComment(comment);

        }
    }

    /**
     * Hides the review area and shows the failure view, which is clickable through the shared
     * listener.
     */
    @Override
    public void onReviewCancelled() {
        reviewLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter is used as the request code; this class only passes 2.
     */
    private void goToLogin(int activity) {
        Intent intent = new Intent(CommentDetailActivity.this,
                LoginActivity.class);
        startActivityForResult(intent, activity);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Called with a newly posted reply. The header's reply count goes up by one, e.g. 7 to 8, and
     * the reply is inserted at index 0 so it appears first. commentInfo and the adapter must both
     * be set already.
     */
    @Override
    public void onReviewSubmittedTo(ReviewInfo info, String reviewId) {
        // 评论提交成功
        commentInfo.setRev(commentInfo.getRev() + 1);
        commentCountView.setText("" + commentInfo.getRev());
        comments.add(0, info.getCommentInfo());
        adapter.notifyDataSetChanged();
    }

}
