/*
 * Builds an article comment request on the shared comment parameters and keeps the article put
 * endpoint in a field.
 */
package com.oa.prirolin.comment;

import android.content.Context;

import com.oa.prirolin.domain.TopNewsInfo;

public class ArticleCommentRequest extends BaseCommentRequest {

	private String commentUrl = "http://comment.example/comment/v1/comment/put/article";

	public ArticleCommentRequest(Context context, TopNewsInfo info, String newsIndex, String from) {
		super(context, info, newsIndex, from);
	}
}
