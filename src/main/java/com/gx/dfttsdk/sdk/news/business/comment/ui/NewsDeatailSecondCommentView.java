/*
 * Shows the replies of one news comment inside a news detail page, plus an optional "more" link
 * when the comment has more than three replies. setData takes the parent comment, copies its
 * replies into the shared comments list and builds a fresh CommentAdapter for the inflated list
 * view. It then wires clicks on the link, reply rows and expand control to whichever outer
 * listeners are set. Listener fields are read only when a click happens, so the setters may be
 * called before or after setData. The view hides itself whenever there is no comment or no
 * replies.
 */
package com.gx.dfttsdk.sdk.news.business.comment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.Comment;
import com.gx.dfttsdk.sdk.news.business.adapter.CommentAdapter;

import java.util.ArrayList;

/**
 * 新闻详情二级评论区控件
 */
public class NewsDeatailSecondCommentView extends RelativeLayout {

    /**
     * Row container found in init, from the inflated layout.
     */
    private LinearLayoutListView reviewListView;
    private TextView moreCommentView;
    /**
     * Kept from init so setData and refreshList can build adapters and read string resources.
     */
    private Context context;
    ItemClickListener itemClickListener;
    SkipToCommentDetailListener skipListener;
    ExpandClickListener expandClickListener;
    private CommentAdapter adapter;
    /**
     * Backing list handed to every adapter; setData and refreshList share it, so it is cleared and
     * refilled rather than replaced.
     */
    private ArrayList<Comment> comments = new ArrayList<Comment>();

    public NewsDeatailSecondCommentView(Context context) {
        super(context);
        this.init(context);
    }

    public NewsDeatailSecondCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public NewsDeatailSecondCommentView(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }


    /**
     * 绑定监听
     */
    private void bindListeners(final Comment dftComment,final int position) {
        // The listeners are attached to the adapter created by the preceding setData call, so
        // bindListeners must run after the adapter is built.
        if(!ObjectUtils.isEmpty(adapter)){
			moreCommentView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(!ObjectUtils.isEmpty(skipListener)){
						// Passes the parent comment, not a reply, together with the position given
						// to setData.
						skipListener.onSkipToDetail(dftComment,position);
					}
				}
			});
            adapter.setCommentClickListener(new CommentAdapter.CommentClickListener() {
                @Override
                public void onCommentClick(Comment comment) {
					if(!ObjectUtils.isEmpty(itemClickListener)){
						// The clicked reply is reported with the parent's position, so every row
						// of one block reports the same position.
						itemClickListener.onItemClick(comment,position);
					}
                }
            });
            adapter.setExpandListener(new CommentAdapter.ExpandListener() {
                @Override
                public void onExpand() {
                    if (!ObjectUtils.isEmpty(expandClickListener)) {
                        expandClickListener.onExpand();
                    }
                }
            });
        }
    }

    /**
     * 刷新
     */
    public void refreshList() {
        // The first call builds an adapter over the shared list; later calls only notify the
        // existing one, so refilling comments without calling this leaves old rows on screen.
        if(adapter == null){
            adapter = new CommentAdapter(context,comments);
            reviewListView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        if (reviewListView != null)
            reviewListView.setAdapterAndLoad(adapter);
    }

    /**
     * 设置评论数据
     */
    public void setData(Comment comment,int position) {
        // Cleared first so a hidden view never keeps replies from an earlier comment in the list.
        comments.clear();
        if(ObjectUtils.isEmpty(comment)){
            setVisibility(View.GONE);
        }
        else{
            ArrayList<Comment> dftComments = comment.getReplies();
            if(dftComments == null || dftComments.size() == 0){
                setVisibility(View.GONE);
            }
            else{
                comments.addAll(dftComments);

                //绑定适配器
                adapter = new CommentAdapter(context,comments);
                reviewListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                //设置更多评论文本框状态
                if(comment.getReplyCount() > 3){
                    moreCommentView.setVisibility(View.VISIBLE);
                    moreCommentView.setText(String.format(context.getString(R.string.shdsn_comment_read_more_comment), comment.getReplyCount() + ""));
                }
                else{
                    moreCommentView.setVisibility(View.GONE);
                }
                //绑定监听
                bindListeners(comment,position);
                //打开本view
                setVisibility(View.VISIBLE);
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.shdsn_layout_newsdetail_comment_secondview, this);
        reviewListView = (LinearLayoutListView) findViewById(R.id.dftt_comment_second_reviewlistView);
        moreCommentView = (TextView) findViewById(R.id.dftt_comment_second_tv_more_comment);
    }

    public void setSecCommentItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSecCommentItemExpandClickListener(ExpandClickListener expandListener) {
        this.expandClickListener = expandListener;
    }

	public static interface ItemClickListener{
		void onItemClick(Comment comment, int position);
	}
	
	public static interface ExpandClickListener{
		void onExpand();
	}

	public static interface SkipToCommentDetailListener{
		void onSkipToDetail(Comment data, int position);
	}

    public void setSkipToCommentDetailClickListener(SkipToCommentDetailListener skipListener) {
        this.skipListener = skipListener;
    }
}
