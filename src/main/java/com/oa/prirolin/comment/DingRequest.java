/*
 * Sends a ding request for one comment and reports the server's answer through a ResultListener.
 * ding stores the context and listener, then sendDing builds the form parameters, posts them as a
 * MultipartRequest and hands the response to DingCallback. The callback passes the parsed JSON to
 * checkDingResult, which accepts only a "code" of 200.
 */
package com.oa.prirolin.comment;

import android.content.Context;
import android.util.Log;

import com.oa.prirolin.domain.CommentInfo;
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

public class DingRequest extends BaseCommentRequest {
	private String dingUrl = "http://comment.example/comment/v1/comment/ding";
	ResultListener listener;
	Context context;

	public DingRequest(Context context, TopNewsInfo info, String newsIndex, String from) {
		super(context, info, newsIndex, from);
	}

	private void sendDing(CommentInfo commentInfo) {
		MultipartRequest request = new MultipartRequest(context, dingUrl, buildDingParams(commentInfo));
		request.upload(new DingCallback(context, commentInfo, listener));
	}

	/**
	 * Call ding rather than sendDing, because sendDing and the callback read the context and
	 * listener fields set here; each call overwrites the ones from the previous call.
	 */
	public void ding(Context context, CommentInfo commentInfo, ResultListener listener) {
		this.context = context;
		this.listener = listener;
		sendDing(commentInfo);
	}

	class DingCallback extends JsonResultCallback {

		CommentInfo info;

		public DingCallback(Context context, CommentInfo commentInfo, ResultListener listener) {
			super(context, listener);
			this.info = commentInfo;
		}

		@Override
		public void parseJson(JSONObject jsonObject) throws JSONException {
			Log.e("tag", "ok===>" + jsonObject);
			try {
				// A code other than 200 already reports ERROR_DATA inside checkDingResult and
				// returns false, so onSuccess is skipped. A missing or non-integer "code" throws
				// and falls into the catch, which reports the same error.
				boolean rlt = checkDingResult(jsonObject);
				if (rlt) listener.onSuccess(rlt);
			} catch (Exception e) {
				e.printStackTrace();
				listener.onError(ResultListener.ERROR_DATA);
			}
		}
	}

	private boolean checkDingResult(JSONObject jsonObject) throws JSONException {
		int code = jsonObject.getInt("code");
		if (code != 200) {
			listener.onError(ResultListener.ERROR_DATA);
			return false;
		}
		return true;
	}

	/**
	 * The shared base parameters go first. The comment's identifiers follow, then ding and rev
	 * turned into strings by concatenation, then the user's id, nickname and picture.
	 */
	private List<NameValuePair> buildDingParams(CommentInfo info) {
		List<NameValuePair> params = new ArrayList<>();
		params.addAll(buildCommonParams());
		params.add(new BasicNameValuePair("aid", info.getAid()));
		params.add(new BasicNameValuePair("rowkey", info.getRowkey()));
		params.add(new BasicNameValuePair("reviewto", info.getCk()));
		params.add(new BasicNameValuePair("ding", info.getDing() + ""));
		params.add(new BasicNameValuePair("rev", info.getRev() + ""));
		params.add(new BasicNameValuePair("userid", accountId));
		params.add(new BasicNameValuePair("username", nickname));
		params.add(new BasicNameValuePair("userpic", userPic));
		params.add(new BasicNameValuePair("callbackparam", "callbackparam"));
		return params;
	}

}
