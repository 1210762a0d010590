/*
 * Fetches one page of replies to a comment and turns the JSON answer into a ReviewInfo for the
 * caller. requestComments stores the listener, builds the review URL from the comment's identity
 * and a paging key, and issues a GET whose callback parses the reply through parseComments. The
 * listener field is shared between the request and its callback, so a second call on the same
 * object replaces the listener for any answer still pending.
 */
package com.oa.prirolin.comment;

import android.content.Context;
import android.util.Log;

import com.oa.prirolin.domain.CommentInfo;
import com.oa.prirolin.domain.ReviewInfo;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.request.JsonResultCallback;
import com.oa.prirolin.request.SimpleGetRequest;
import com.oa.prirolin.request.listener.ResultListener;
import com.oa.prirolin.util.InputValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListRequest extends BaseCommentRequest {

	private ResultListener listener;
	private String reviewUrl;

	public CommentListRequest(Context context, TopNewsInfo info, String newsIndex, String from) {
		super(context, info, newsIndex, from);
	}

	private void sendRequest() {
		SimpleGetRequest request = new SimpleGetRequest(context, reviewUrl);
		Log.e("tag", "reviewUrl==>" + reviewUrl);
		request.load(new CommentListCallback(context, listener));
	}

	public void requestComments(CommentInfo commentInfo, String rowkey, ResultListener listener) {
		this.listener = listener;
		// The comment's own rowkey, author id, name and picture identify the thread; the rowkey
		// argument here is the paging key placed after it in the path.
		reviewUrl = buildCommentUrl(commentInfo.getRowkey(), commentInfo.getUserid(), commentInfo.getUsername(), commentInfo.getUserpic(), rowkey);
		sendRequest();
	}

	class CommentListCallback extends JsonResultCallback {

		public CommentListCallback(Context context, ResultListener listener) {
			super(context, listener);
		}

		@Override
		public void parseJson(JSONObject jsonObject) throws JSONException {
			// Any parse failure, such as a missing field, is reported as ERROR_DATA. A non-200
			// code reports ERROR_DATA inside parseComments and returns null, so onSuccess is
			// skipped.
			try {
				ReviewInfo info = parseComments(jsonObject);
				if (info != null) listener.onSuccess(info);
			} catch (Exception e) {
				e.printStackTrace();
				listener.onError(ResultListener.ERROR_DATA);
			}
		}
	}

	private ReviewInfo parseComments(JSONObject jsonObject) throws JSONException {
		// Every field read with getString, getInt or getLong is required: a missing one throws
		// JSONException and ends the whole parse.
		int code = jsonObject.getInt("code");
		if (code != 200) {
			listener.onError(ResultListener.ERROR_DATA);
			return null;
		}
		JSONArray jsonArray = jsonObject.getJSONArray("data");
		List<CommentInfo> list = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			String aid = json.getString("aid");
			String ck = json.getString("ck");
			String content = json.getString("content");
			long cts = json.getLong("cts");
			String date = json.getString("date");
			int ding = json.getInt("ding");
			int idx = json.getInt("idx");
			int isRoboot = json.getInt("isRoboot");
			int isban = json.getInt("isban");
			int isblack = json.getInt("isblack");
			int issyncart = json.getInt("issyncart");
			int rev = json.getInt("rev");
			String reviewto = json.getString("reviewto");
			String rowkey = json.getString("rowkey");
			String userid = json.getString("userid");
			String username = json.getString("username");
			String userpic = json.getString("userpic");
			// Entries whose isblack is not 0 are dropped, so the list can be shorter than the data
			// array.
			if (isblack == 0) {
				CommentInfo info = new CommentInfo(aid, ck, content, cts, date, ding, idx, isRoboot, isban, isblack, issyncart, rev, reviewto, rowkey, userid,
						username, userpic, false);
				list.add(info);
			}
		}
		CommentInfo comment = null;
		// The top-level comment is optional and stays null when it is absent or when its isblack
		// is not 0.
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
			if (isblack == 0) {
				comment = new CommentInfo(aid, ck, content, cts, date, ding, idx, isRoboot, isban, isblack, issyncart, rev, reviewto, rowkey, userid, username,
						userpic, false);
			}

		}
		String endkey = jsonObject.getString("endkey");
		int isban = jsonObject.getInt("isban");
		int isblack = jsonObject.getInt("isblack");
		String msg = jsonObject.getString("msg");
		String startkey = jsonObject.getString("startkey");
		// totalding and totalrev are optional and default to 0.
		int totalding = 0;
		if (jsonObject.has("totalding")) {
			totalding = jsonObject.getInt("totalding");
		}
		int totalrev = 0;
		if (jsonObject.has("totalrev")) {
			totalrev = jsonObject.getInt("totalrev");
		}
		// Here info is the request's TopNewsInfo field, because the CommentInfo locals named info
		// are scoped to the loop and if blocks.
		ReviewInfo information = new ReviewInfo(code, list, endkey, isban, isblack, msg, startkey, totalding, totalrev, info, comment);
		return information;
	}

	private String buildCommentUrl(String article_rowkey, String article_userid, String article_username, String article_userpic, String sinceKey) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Common parameters come first, followed by the comment-specific ones.
		params.addAll(buildCommonParams());
		params.add(new BasicNameValuePair("aid", newsId));
		params.add(new BasicNameValuePair("rowkey", article_rowkey));
		params.add(new BasicNameValuePair("userid", article_userid));
		params.add(new BasicNameValuePair("username", article_username));
		params.add(new BasicNameValuePair("userpic", article_userpic));
		params.add(new BasicNameValuePair("callbackparam", "callbackparam"));
		// Values are joined without encoding; only deviceId was encoded earlier.
		String param = buildQueryString(params);
		// The path is rowkey, paging key and a fixed 20. For rowkey r1 and since key k0 it ends
		// getreview/r1/k0/20, and then the query string is appended.
		reviewUrl = "http://comment.example/comment/v1/comment/getreview/" + article_rowkey + "/" + sinceKey + "/20";
		reviewUrl = InputValidator.appendQuery(reviewUrl, param);
		return reviewUrl;
	}

}
