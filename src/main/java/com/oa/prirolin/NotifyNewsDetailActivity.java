/*
 * Pass-through activity opened from a news notification. In onCreate it reads url and type from
 * the "topnewsinfo" bundle and increments a stored open counter. It then forwards both values to
 * NewsDetailActivity, logs an analytics event and finishes itself, without setting any content of
 * its own.
 */
package com.oa.prirolin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class NotifyNewsDetailActivity extends BaseXINActivity{
	private String url;
	private String newsType; 

	private void openNewsDetail(){
		Intent intent = getIntent();
		// The intent must carry the topnewsinfo bundle, because its values are read without a null
		// check.
		Bundle bundle = intent.getBundleExtra("topnewsinfo");
		url = bundle.getString("url");
		newsType = bundle.getString("type");
		Intent intent1 = new Intent(NotifyNewsDetailActivity.this, NewsDetailActivity.class);
		// The counter starts from 0 when nothing is stored, so the first open saves 1.
		int count = PreferenceHelper.getInt(UiThreadRunner.getContext(),
				"is_first_open_notify", 0) +1;
		PreferenceHelper.putInt2(UiThreadRunner.getContext(), "is_first_open_notify", count);
		intent1.putExtra("url", url);
		intent1.putExtra("newsType", newsType);
		startActivity(intent1);
		MobclickAgent.onEvent(NotifyNewsDetailActivity.this, "click_push_nocancel");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openNewsDetail();
	}

}
