/*
 * Lists a news item's comments in one of two widgets: a DfttOtherListView with a custom
 * loading/no-more footer (the default), or an XListView when useOtherListView is false. Callers
 * set the news, source type and list mode before initData runs. initData depends on sdk from
 * onCreateView and on the views found in initViews. NewsCommentListPresenter drives loading and
 * calls back refreshComments, showLoadingFooter, showNoMoreFooter and finishLoad. It reads the
 * shared comments list, news and source type through the getters. An empty list shows the sofa
 * placeholder, whose tap opens the input dialog when the SDK's reply view is enabled.
 */
package com.gx.dfttsdk.sdk.news.business.comment.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.TimeUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.Comment;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.adapter.CommentListAdapter;
import com.gx.dfttsdk.sdk.news.business.comment.presenter.NewsCommentListPresenter;
import com.gx.dfttsdk.sdk.news.common.base.BaseFragment;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.widget.DfttOtherListView;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListView;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RequiresPresenter(NewsCommentListPresenter.class)
public class NewsCommentListFragment extends BaseFragment<NewsCommentListPresenter> {

    private XListView listView;

    /**
     * Used only when useOtherListView is true; it is the only list that carries footerView.
     */
    private DfttOtherListView otherListView;

    /**
     * Placeholder shown when there are no comments.
     */
    private LinearLayout sofaLayout;

    private CommentListAdapter commentAdapter;

    /**
     * The same list object goes to the adapter and out through getComments, so items added through
     * either appear after notifyDataSetChanged.
     */
    private ArrayList<Comment> comments;

    private News news;

    private String fromType;

    private View footerView;

    private View rootView;

    private ViewGroup container;

    /**
     * Reset to false each time the view is created and set to true once setViewListener has run.
     */
    private boolean viewListenerBound = false;

    /**
     * Defaults to true and must be set before initData, which picks the list widget from it.
     */
    private boolean useOtherListView = true;

    //--------------------------------------------------------------------------------------------

    private ProgressBar loadingBar;

    private TextView promptText;

    //--------------------------------------------------------------------------------------------

    /**
     * 更多评论数据加载完成
     */
    public void finishLoad() {
        // Ends both XListView loading states, stamps the refresh time and hides its footer.
        listView.setRefreshTime(TimeUtils.getCurrentTime());
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setFootViewVisibility(View.GONE);
    }

//--------------------------------------------------------------------------------------------

    public NewsCommentListFragment() {
        comments = new ArrayList<>();
    }

//--------------------------------------------------------------------------------------------

    public void setNews(News news) {
        this.news = news;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void showLoadingFooter(boolean isVisible) {
        Logger.d("isAttach>>" + isAttach);

        // The footer only exists in other-list mode; INVISIBLE keeps its space instead of
        // collapsing it.
        if (!ObjectUtils.isEmpty(footerView) && useOtherListView) {
            footerView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            loadingBar.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            promptText.setText("正在加载更多数据...");
        }
    }

    public void refreshComments() {
        // Skipped when the activity is gone or finishing, the fragment is detached, or views and
        // adapter are not built yet.
        if (getActivity() != null && !getActivity().isFinishing() && isAttach
                && !ObjectUtils.isEmpty(sofaLayout) && !ObjectUtils.isEmpty(commentAdapter)) {

            finishLoad();
            commentAdapter.notifyDataSetChanged();

            if (useOtherListView) {
                // With no comments the list turns INVISIBLE and the sofa shows; with comments, the
                // sofa is GONE.
                otherListView.setVisibility(ObjectUtils.isEmpty(comments) ? View.INVISIBLE : View.VISIBLE);
            }

            sofaLayout.setVisibility(ObjectUtils.isEmpty(comments) ? View.VISIBLE : View.GONE);
        }
    }

    public void setUseOtherListView(boolean useOtherListView) {
        this.useOtherListView = useOtherListView;
    }

//--------------------------------------------------------------------------------------------

    /**
     * 底部加载更多
     */
    public void loadMore() {
        // Forwarded only in other-list mode and while attached, since the XListView reports
        // load-more to the presenter on its own.
        if (isAttach && !ObjectUtils.isEmpty(otherListView) && useOtherListView) {
            getPresenter().onLoadMore();
        }
    }

    public void showNoMoreFooter() {
        // Shows the prompt text without the spinner.
        if (!ObjectUtils.isEmpty(footerView) && useOtherListView) {
            footerView.setVisibility(View.VISIBLE);
            promptText.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.INVISIBLE);
            promptText.setText("已无更多评论");
        }
    }

//--------------------------------------------------------------------------------------------

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public News getNews() {
        return news;
    }

    public String getFromType() {
        return fromType;
    }


    /**
     * Assigned in onCreateView, before initData reads it.
     */
    DFTTSdkNews sdk;

    @Override
    protected void initData(Bundle savedInstanceState) {

        //为底部评论栏留出高度
        adjustBottomMargin();
        Logger.d("news>>" + news + "\nfromType:" + fromType);

        NewsCommentListPresenter presenter = getPresenter();
        // The presenter receives the XListView's pull events directly.
        listView.setXListViewListener(presenter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setPullRefreshAndWithouAnim(true);
        listView.setAutoLoadEnable(false);
        listView.setFootViewVisibility(View.GONE);

        // The cast requires the presenter to implement CommentActionListener, or a
        // ClassCastException is thrown here.
        commentAdapter = new CommentListAdapter(ctx, comments, (CommentActionListener) presenter);
        if (useOtherListView) {
            otherListView.setVisibility(View.VISIBLE);
            // The footer is attached before the adapter is set.
            otherListView.addFooterView(footerView);
            otherListView.setAdapter(commentAdapter);
        } else {
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(commentAdapter);
        }


        presenter.loadComments();
        presenter.loadComments(true);
    }

    private void adjustBottomMargin() {
        // The cast requires the container's parent to be a FrameLayout; the margin is the reply
        // bar's height when that bar is shown, and 0 otherwise.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.bottomMargin = sdk.isShowCommentReplyView() ? (int) ctx.getResources().getDimension(R.dimen.shdsn_news_comment_view_height) : 0;
        container.setLayoutParams(layoutParams);
        container.requestLayout();
    }

    @Override
    protected void initViews(View view) {
        otherListView = (DfttOtherListView) $(view, R.id.dftt_comment_dolv);
        listView = (XListView) $(view, R.id.dftt_comment_xlv);
        sofaLayout = (LinearLayout) $(view, R.id.dftt_newscomment_ll_sofa);
        container = (ViewGroup) $(view, R.id.dftt_fl_comment);

        // Inflated without a parent; it becomes part of the list only through addFooterView in
        // initData.
        footerView = View.inflate(ctx, R.layout.shdsn_layout_comment_view_bottom, null);
        loadingBar = (ProgressBar) $(footerView, R.id.dftt_newscomment_loading);
        promptText = (TextView) $(footerView, R.id.dftt_newscomment_tv_prom);
    }

    @Override
    protected FrameLayout getFrameLayoutPromView() {
        return null;
    }

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery.
        rootView = baseLayoutInflater.inflate(R.layout.shdsn_layout_comment_view, container, false);
        viewListenerBound = false;
        sdk = DFTTSdkNews.getInstance();
        return rootView;
    }


    //-----------------------------------------fragment生命周期方法-----------------------------------


    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空子Fragment管理器引用
        try {
            // Clears the support Fragment's private child-manager field so a later attach does not
            // reuse the old one. Any reflection failure is swallowed, so this step is best-effort.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tells the presenter whether the fragment is visible; showing it again with no comments
        // and views already built triggers a reload.
        getPresenter().setVisibleToUser(!hidden);

        if (!ObjectUtils.isEmpty(listView) && !hidden && ObjectUtils.isEmpty(comments)) {
            getPresenter().loadComments(true);
        }
    }

    //--------------------------------------------------------------------------------------------

    @Override
    protected void setViewListener() {
        sofaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sofa opens an input dialog (type 0, no target comment) only when the reply
                // view is enabled.
                if (sdk.isShowCommentReplyView()) {
                    getPresenter().showInputDialog(0, null);
                }
            }
        });

        viewListenerBound = true;
    }
}
