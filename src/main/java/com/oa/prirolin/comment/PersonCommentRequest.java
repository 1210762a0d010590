/*
 * Posts a reply to a comment as a multipart upload and hands the created comment back wrapped in a
 * ReviewInfo. putPersonComment stores the listener. buildPersonParams merges the common parameters
 * with the target comment's ids, the reply text, the sync flag and the current user's profile. The
 * callback then parses the answer through parseReviewInfo. The listener field is shared with the
 * callback, so overlapping posts on one object send every answer to the latest listener.
 */
package com.oa.prirolin.comment;

import android.content.Context;
import android.util.Log;

import com.oa.prirolin.domain.CommentInfo;
import com.oa.prirolin.domain.ReviewInfo;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.request.JsonResultCallback;
import com.oa.prirolin.request.MultipartRequest;
import com.oa.prirolin.request.listener.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonCommentRequest extends BaseCommentRequest {
	private String personUrl = "http://comment.example/comment/v1/comment/put/person";
	private ResultListener listener;

	public PersonCommentRequest(Context context, TopNewsInfo info, String newsIndex, String from) {
		super(context, info, newsIndex, from);
	}

	private void sendPersonComment(CommentInfo info, String content, String isSyncArticle) {
		MultipartRequest request = new MultipartRequest(context, personUrl, buildPersonParams(info, content, isSyncArticle));
		request.upload(new PersonCommentCallback(context, listener));
	}

	public void putPersonComment(CommentInfo info, String content, String isSyncArticle, ResultListener listener) {
		this.listener = listener;
		sendPersonComment(info, content, isSyncArticle);
	}

	class PersonCommentCallback extends JsonResultCallback {

		public PersonCommentCallback(Context context, ResultListener listener) {
			super(context, listener);
		}

		@Override
		public void parseJson(JSONObject jsonObject) throws JSONException {
			Log.e("tag", "revu===>" + jsonObject);
			// There is no try block here: a JSONException from parseReviewInfo, including the
			// non-200 case, leaves parseJson, and onSuccess is not called.
			ReviewInfo info = parseReviewInfo(jsonObject);
			PersonCommentRequest.this.listener.onSuccess(info);
		}
	}

	private List<NameValuePair> buildPersonParams(CommentInfo info, String content, String isSyncArticle) {
		List<NameValuePair> params = new ArrayList<>();
		params.addAll(buildCommonParams());
		// aid is the article id taken from the URL, while rowkey, reviewto and the counters
		// identify the comment being replied to.
		params.add(new BasicNameValuePair("aid", newsId));
		params.add(new BasicNameValuePair("rowkey", info.getRowkey()));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("reviewto", info.getCk()));
		params.add(new BasicNameValuePair("ding", info.getDing() + ""));
		params.add(new BasicNameValuePair("rev", info.getRev() + ""));
		params.add(new BasicNameValuePair("userid", accountId));
		params.add(new BasicNameValuePair("username", nickname));
		params.add(new BasicNameValuePair("userpic", userPic));
		// isSyncArticle is passed through as given and is not checked here.
		params.add(new BasicNameValuePair("issyncart", isSyncArticle));
		params.add(new BasicNameValuePair("callbackparam", "callbackparam"));
		return params;
	}

	private ReviewInfo parseReviewInfo(JSONObject jsonObject) throws JSONException {
		int code = jsonObject.getInt("code");
		if (code != 200) {
			// The message combines the code and the server msg, so code 403 with msg denied gives
			// "code 403: denied"; optString gives empty text when msg is absent.
			throw new JSONException("code " + code + ": " + jsonObject.optString("msg"));
		}
		CommentInfo comment = null;
		if (jsonObject.has("comment")) {
			JSONObject commentObj = jsonObject.getJSONObject(("comment"));
			String aid = commentObj.getString("aid");
			String ck = commentObj.getString("ck");
			String content = commentObj.getString("content");
			long cts = commentObj.getLong("cts");
			String date = commentObj.getString("date");
			int ding = commentObj.getInt("ding");
			int idx = commentObj.getInt("idx");
			int isRoboot = commentObj.getInt("isRoboot");
			int isban = commentObj.getInt("isban");
			int isblack = commentObj.getInt("isblack");
			int issyncart = commentObj.getInt("issyncart");
			int rev = commentObj.getInt("rev");
			String reviewto = commentObj.getString("reviewto");
			String rowkey = commentObj.getString("rowkey");
			String userid = commentObj.getString("userid");
			String username = commentObj.getString("username");
			String userpic = commentObj.getString("userpic");
			// The comment is kept here whatever its isblack value, unlike in the list parse.
			comment = new CommentInfo(aid, ck, content, cts, date, ding, idx, isRoboot, isban, isblack, issyncart, rev, 
					reviewto, rowkey, userid, username, userpic, false);

		}
		int isban = jsonObject.getInt("isban");
		int isblack = jsonObject.getInt("isblack");
		String msg = jsonObject.getString("msg");
		List<CommentInfo> list = new ArrayList<>();
		// The list always has exactly one element, which is null when the answer has no comment
		// object.
		list.add(comment);
		// The paging keys are empty and both totals are 0; info is the request's TopNewsInfo.
		ReviewInfo information = new ReviewInfo(code, list, "", isban, isblack, msg, "", 0, 0, info, comment);
		return information;
	}
}
