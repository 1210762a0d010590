/*
 * Built in one go by its constructor from every field of a comment-server answer. Afterwards only
 * the reply list, the end key and the comment itself can be read back; the other values are kept
 * but not exposed here.
 */
package com.oa.prirolin.domain;

import java.util.List;

/**
 * One answer of the comment server: a page of replies (commentList) to a comment, the comment itself, the paging keys
 * and the ban flags of the asking user.
 */
public class ReviewInfo {
	private int code;
	private List<CommentInfo> commentList;
	private String endkey;
	private int isban;
	private int isblack;
	private String msg;
	private String startkey;
	private int totalding;
	private int totalrev;
	private TopNewsInfo newsInfo;
	private CommentInfo commentInfo;

	public ReviewInfo(int code, List<CommentInfo> commentList, String endkey, int isban, int isblack, String msg,
			String startkey, int totalding, int totalrev, TopNewsInfo newsInfo, CommentInfo commentInfo) {
		this.code = code;
		this.commentList = commentList;
		this.endkey = endkey;
		this.isban = isban;
		this.isblack = isblack;
		this.msg = msg;
		this.startkey = startkey;
		this.totalding = totalding;
		this.totalrev = totalrev;
		this.newsInfo = newsInfo;
		this.commentInfo = commentInfo;
	}

	/**
	 * Returns the stored list itself, and it is null if the constructor received null.
	 */
	public List<CommentInfo> getCommentList() {
		return commentList;
	}

	public String getEndkey() {
		return endkey;
	}

	public CommentInfo getCommentInfo() {
		return commentInfo;
	}
}
