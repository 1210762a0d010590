/*
 * Shows one comment in a list header with its replies listed beneath it, paging the replies
 * through CommentDetailPresenter. initView reads the comment, news and source type from the Intent
 * extras, finds the views and, when the SDK shows the reply bar, lifts the list above the bar. It
 * then builds and fills the header, hands the data to the presenter and asks for the first page.
 * The presenter's results come back through addComments, addComment and addZanCount. Taps on the
 * like icon, bottom bar, first item, back and close are all forwarded to the presenter.
 */
package com.gx.dfttsdk.sdk.news.business.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.Comment;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.User;
import com.gx.dfttsdk.sdk.news.bean.enumparams.CommentDetailsEnum;
import com.gx.dfttsdk.sdk.news.business.adapter.CommentListAdapter;
import com.gx.dfttsdk.sdk.news.business.comment.presenter.CommentDetailPresenter;
import com.gx.dfttsdk.sdk.news.common.utils.TimeFormatter;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListView;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListViewListener;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

import java.util.ArrayList;

/**
 * <p>描述：评论详情界面</p>
 */
@RequiresPresenter(CommentDetailPresenter.class)
public class CommentDetailActivity extends BaseActivity<CommentDetailPresenter> implements CommentActionListener<CommentDetailsEnum>, XListViewListener {
    /**
     * 评论信息
     */
    public static final String EXTRA_COMMENT_INFO = "dftt_news_comment_info";

    /**
     * 新闻信息
     */
    public static final String EXTRA_NEWS_INFO = "dftt_news_info";

    /**
     * 新闻来源
     */
    public static final String EXTRA_FROM_TYPE = "dftt_news_frometype";

    /**
     * Read from the Intent extra, so it is null when the extra is missing; bindHeadView and the
     * like click both skip their work when it is empty.
     */
    Comment comment;

    //----------------------------------------添加列表头部-----------------------------------------

    private LinearLayout commentLayout;

    private RelativeLayout topHeadLayout;

    private TextView commentText;

    private ImageView avatarImage;

    /**
     * Sends a like for the shown comment when tapped; addZanCount swaps its icon to the liked
     * state.
     */
    private ImageView zanImage;

    private TextView zanCountText;

    private TextView userNameText;

    private TextView timeText;

    //--------------------------------------------------------------------------------------------

    private ArrayList<Comment> comments = new ArrayList<>();

    /**
     * Stays null until addComments or addComment creates it; later batches only call
     * notifyDataSetChanged.
     */
    private CommentListAdapter adapter;

    /**
     * Turns true with the first non-empty page, so the header and adapter are set up once and
     * later pages only refresh.
     */
    private boolean headViewAdded;

    private News news;

    private String fromType;

    /**
     * Inflated in initHeadView but only attached to the list by addComments, so the header appears
     * when the first non-empty page of replies arrives.
     */
    private View headView;

    /**
     * Always this activity; assigned in initView and passed as the adapter's context.
     */
    private CommentDetailActivity activity;

    /**
     * Decides in initView whether the bottom reply bar and the list's bottom margin are shown.
     */
    private DFTTSdkNews sdk;

    //--------------------------------------------------------------------------------------------

    private TextView backText;

    private TextView closeText;

    private TextView titleText;

    private XListView listView;

    private View commentContainer;

    private CommentBottomView commentBottomView;

    /**
     * Only sets the fixed title-bar labels and shows the close button; no text size is changed.
     */
    private void applyFontSizes() {
        titleText.setText("评论详情");
        backText.setText("返回");
        closeText.setText("关闭");
        closeText.setVisibility(View.VISIBLE);
    }

    /**
     * Only pull-up loading is enabled; each pull calls onLoadMore, and the footer stays hidden
     * until a load shows it.
     */
    private void initListView() {
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setFootViewVisibility(View.GONE);
    }

    private void initHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.shdsn_layout_comment_detail_headview, null);

        commentLayout = (LinearLayout) headView.findViewById(R.id.ll_comment);
        topHeadLayout = (RelativeLayout)headView.findViewById(R.id.rl_tophead);
        commentText = (TextView) headView.findViewById(R.id.tv_commenttext);
        avatarImage = (ImageView) headView.findViewById(R.id.iv_avatar);
        zanImage = (ImageView) headView.findViewById(R.id.iv_zan);
        zanCountText = (TextView) headView.findViewById(R.id.tv_zan_number);
        userNameText = (TextView) headView.findViewById(R.id.tv_username);
        timeText = (TextView) headView.findViewById(R.id.tv_time);

        zanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(comment)) {
                    getPresenter().likeComment(comment);
                }
            }
        });
    }

    /**
     * Does nothing when comment is empty; the avatar and name are skipped when the user is empty,
     * but the text, count and time are still set.
     */
    private void bindHeadView() {
        if(!ObjectUtils.isEmpty(comment)){

            String content = comment.getContent();
            // The raw create time is parsed to a long and then formatted back for display.
            long createTime = TimeFormatter.parseTime(comment.getCreateTime());
            int zanCount = comment.getZanCount();

            User user = comment.getUser();

            if(!ObjectUtils.isEmpty(user)){
                String avatarUrl = user.getAvatarUrl();
                String nickName = user.getNickName();

                // An empty avatar URL falls back to a fixed default image address.
                if(ObjectUtils.isEmpty(avatarUrl)){
                    avatarUrl = "https://img.example/app/default.png";
                }

                loadImage(this, avatarUrl, avatarImage, errorOptions);
                userNameText.setText(nickName);
            }

            commentText.setText(content);
            // Zero likes shows blank rather than "0"; for example, 7 shows "7".
            zanCountText.setText(zanCount == 0 ? "" : zanCount + "");
            timeText.setText(TimeFormatter.formatTime(createTime));
        }
    }

    //--------------------------------------------------------------------------------------------

    @Override
    protected int setupContentFrame() {
        return R.layout.shdsn_activity_comment_detail_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();

        // Each extra is null when absent, which the header binding tolerates.
        comment = intent.getParcelableExtra(EXTRA_COMMENT_INFO);
        news = intent.getParcelableExtra(EXTRA_NEWS_INFO);
        fromType = intent.getStringExtra(EXTRA_FROM_TYPE);

        sdk = DFTTSdkNews.getInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The views below are set up from the extras and the SDK, so those are read first.
        initData(savedInstanceState);
        activity = this;

        backText = (TextView) findView(R.id.action_bar_tv_back);
        closeText = (TextView) findView(R.id.action_bar_tv_close);
        titleText = (TextView) findView(R.id.action_bar_tv_title);
        commentContainer = findView(R.id.dftt_fl_comment);
        listView = (XListView) findView(R.id.dftt_comment_xlv);
        commentBottomView = (CommentBottomView) findView(R.id.dftt_commentdetail_fab);
        
        // The cast below requires the list container's parent to be a FrameLayout; a bottom margin
        // equal to the bar height keeps the last rows from sitting under the bar.
        if (sdk.isShowCommentReplyView()) {
            commentBottomView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commentContainer.getLayoutParams();
            layoutParams.bottomMargin = sdk.isShowCommentReplyView() ? (int) context.getResources().getDimension(R.dimen.shdsn_news_comment_view_height) : 0;
            commentContainer.setLayoutParams(layoutParams);
        } else {
            commentBottomView.setVisibility(View.GONE);
        }

        //设置标题栏文字
        applyFontSizes();
        //初始化列表控件
        initListView();
        //初始化列表头部
        initHeadView();
        //绑定列表头部数据
        bindHeadView();

        // bindComment runs first so the presenter holds the comment, news and source type before
        // the first page is requested.
        getPresenter().bindComment(comment, news, fromType);
        getPresenter().loadComments();

        commentBottomView.showWritePost();
    }

    /**
     * Puts a single comment at the top of the list and ignores an empty one; if no page has
     * arrived yet, it creates the adapter without an action listener and does not attach the
     * header.
     */
    public void addComment(Comment comment) {
        if (!ObjectUtils.isEmpty(comment)) {
            comments.add(0, comment);
            if (adapter == null) {
                adapter = new CommentListAdapter(activity, comments);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each call (one per page) appends the batch; the adapter is built and the header is added
     * with the first batch only, later batches refresh it. An empty batch is ignored.
     */
    public void addComments(ArrayList<Comment> comments) {
        if (!ObjectUtils.isEmpty(comments)) {
            this.comments.addAll(comments);
            if (!headViewAdded) {
                headViewAdded = true;
                adapter = new CommentListAdapter(activity, this.comments, this);
                // Removing the header before adding it keeps it from being added twice, and it is
                // added before setAdapter.
                listView.removeHeaderView(headView);
                listView.addHeaderView(headView);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Bumps the shown count by one (for example, 4 becomes 5) and marks the comment liked, so the
     * liked icon is always chosen and the count is tinted.
     */
    public void addZanCount(){
        comment.setZanCount(comment.getZanCount() + 1);
        comment.setZan(true);
        zanImage.setImageResource((comment.isZan() ? R.drawable.shdsn_ic_user_comment_has_zan_day : R.drawable.shdsn_ic_user_comment_zan_day));;
        zanCountText.setText(comment.getZanCount() + "");
        zanCountText.setTextColor(context.getResources().getColor(R.color.shdsn_comment_zan));
    }

    @Override
    protected void initListener() {
        // Back and close both end through finishOnSuccess, with true and false respectively.
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().finishOnSuccess(true);
            }
        });

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().finishOnSuccess(false);
            }
        });

        commentBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar opens the input dialog for the shown comment, using the
                // bottom-view input type.
                getPresenter().showInputDialog(NewsDetailCommentView.INPUT_TYPE_BOTTOM_VIEW, comment);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only COMMENT_FIRST_ITEM is acted on; position and object are ignored, and other types do
     * nothing.
     */
    @Override
    public void onAction(int position, CommentDetailsEnum type, Object object) {
        switch (type) {
            case COMMENT_FIRST_ITEM:
                getPresenter().showInputDialog(NewsDetailCommentView.INPUT_TYPE_FIRST_ITEM, comment);
                break;
        }
    }

    /**
     * Pull-to-refresh is disabled in initListView, so nothing is done here.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Each pull-up asks the presenter for one more page of replies.
     */
    @Override
    public void onLoadMore() {
        getPresenter().loadComments();
    }
}
