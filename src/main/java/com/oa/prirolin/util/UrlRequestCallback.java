/*
 * Network callback that reads the Url field from a successful JSON response and posts an
 * ImageDownloadTask carrying it to the UI thread; a failure instead posts NetErrorRunnable to show
 * a network error.
 */
package com.oa.prirolin.util;

import android.content.Context;

import com.oa.prirolin.BaseTaskActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class UrlRequestCallback implements
		com.oa.prirolin.mobiletool.NetworkHelper.ResponseCallback<String> {
	final Context context;
	final BaseTaskActivity listener;

	UrlRequestCallback(Context context1, BaseTaskActivity basetaskactivity) {
		context = context1;
		listener = basetaskactivity;
	}

	@Override
	public void onFail(com.oa.prirolin.mobiletool.NetworkHelper.ErrorType errortype,
			String s, String s1) {
		UiThreadRunner.runOnUiThread(new NetErrorRunnable(this));
	}

	@Override
	public void onStart(String s) {

	}

	@Override
	public void onStop(String s) {

	}

	@Override
	public void onSuccess(String s, String s1) {
		String s2;
		try {
			// A first argument that is not a JSON object is logged and dropped, so nothing is
			// posted.
			s2 = (new JSONObject(s)).optString("Url");
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			return;
		}
		UiThreadRunner.runOnUiThread(new ImageDownloadTask(this, s2));
	}
}
