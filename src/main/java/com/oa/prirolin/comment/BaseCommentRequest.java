/*
 * Adds article context to the shared request fields and builds the common parameter list that
 * every comment request starts from. After the super constructor has filled the device and account
 * fields, the constructor derives encodedUrl from the article URL and then newsId from encodedUrl,
 * in that order.
 */
package com.oa.prirolin.comment;

import android.content.Context;

import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.util.InputValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseCommentRequest extends ApiRequest {
	protected TopNewsInfo info;
	protected String newsIndex;
	protected String from;
	protected String to;
	protected String hot;
	protected String fromUrl;
	protected String encodedUrl;
	protected String newsId;
	private String browserType;
	protected String recommendType;
	protected String newsType;
	protected String isPush;

	public BaseCommentRequest(Context context, TopNewsInfo info, String newsIndex, String from) {
		super(context);
		this.info = info;
		this.newsIndex = newsIndex;
		this.from = from;
		// Must run before extractNewsId, which reads encodedUrl.
		encodedUrl = encodeUrl();
		newsId = extractNewsId();
	}

	private String encodeUrl() {
		String url = info != null ? info.getUrl() : null;
		// Assigns the field as well as returning it; when info is null, a null URL is passed to
		// stripQuery.
		encodedUrl = InputValidator.stripQuery(url);
		return encodedUrl;
	}

	// The news id is the last path segment without its extension
	private String extractNewsId() {
		// Example: a path ending a/b/12345.html gives the last segment 12345.html and then 12345;
		// a null encodedUrl throws NullPointerException here.
		String[] firstStrings = encodedUrl.split("/");
		String keyword = firstStrings[firstStrings.length - 1];
		String lastString = keyword.split("\\.")[0];
		return lastString;
	}

	@Override
	protected void initParams() {
		super.initParams();
	}

	protected List<NameValuePair> buildCommonParams() {
		// Reloads login state so that a login or profile change since construction reaches
		// ttloginid and the user fields the subclasses send.
		loadUserInfo();
		List<NameValuePair> params = new ArrayList<>();
		// The list order is the order the pairs take in the query or form; loginid is always sent
		// as a null value.
		params.add(new BasicNameValuePair("qid", qid));
		params.add(new BasicNameValuePair("uid", deviceUid));
		params.add(new BasicNameValuePair("loginid", null));
		params.add(new BasicNameValuePair("softtype", softType));
		params.add(new BasicNameValuePair("softname", softName));
		params.add(new BasicNameValuePair("newstype", newsType));
		params.add(new BasicNameValuePair("from", from));
		params.add(new BasicNameValuePair("to", to));
		params.add(new BasicNameValuePair("os_type", osType));
		params.add(new BasicNameValuePair("browser_type", browserType));
		params.add(new BasicNameValuePair("pixel", pixel));
		params.add(new BasicNameValuePair("ime", deviceUid));
		params.add(new BasicNameValuePair("idx", newsIndex));
		params.add(new BasicNameValuePair("ishot", hot));
		params.add(new BasicNameValuePair("fr_url", fromUrl));
		params.add(new BasicNameValuePair("ver", version));
		params.add(new BasicNameValuePair("appqid", appQid));
		params.add(new BasicNameValuePair("ttloginid", accountId));
		params.add(new BasicNameValuePair("apptypeid", appTypeId));
		params.add(new BasicNameValuePair("appver", appVersion));
		params.add(new BasicNameValuePair("recommendtype", recommendType));
		params.add(new BasicNameValuePair("ispush", isPush));
		params.add(new BasicNameValuePair("deviceid", deviceId));
		return params;
	}

}
