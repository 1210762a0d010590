/*
 * Connects the web page to native screens. addJavascriptInterface exposes an inner
 * JavascriptInterface object to the page as window.jsInterface. Its methods act only while
 * pageTrusted is true, and then open another web screen, share content, or move to a native screen
 * through the goBackTo methods. excuteJavaScript works in the other direction: it runs a page
 * function and hands the result to the jsInterface method of the same name. The hosting activity
 * sets pageTrusted at each page start.
 */
package com.oa.prirolin.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.sharesdk.customshare.CustomShare;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.FavoritesActivity;
import com.oa.prirolin.FeedbackActivity;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.SettingActivity;
import com.oa.prirolin.activity.LoginActivity;
import com.oa.prirolin.activity.SmsVerifyActivity;
import com.oa.prirolin.activity.UpdateActivity;
import com.oa.prirolin.utils.AppContext;
import com.tencent.smtt.sdk.WebView;

public class JavaScriptHelper {
	private String url;
	/**
	 * Cast from the constructor argument, so the helper must be created with an Activity; any
	 * other Context throws ClassCastException during construction.
	 */
	Activity context;
	/** 当前页面与启动页同站时为 true（在主线程设置，桥接方法在后台线程读取）；否则桥接方法不执行 */
	volatile boolean pageTrusted;

	public JavaScriptHelper(Context context) {
		this.context = (Activity) context;
	}

	@SuppressLint("JavascriptInterface")
	public void addJavascriptInterface(WebView webView) {
		JavascriptInterface jsinterface = new JavascriptInterface(context);
		webView.addJavascriptInterface(jsinterface, "jsInterface");
	}

	public void doShare(String shareParams) {
		try {
			// Fields are separated by the literal sequence @#$ and read in the order image, title,
			// subtitle, link. For example, "a.png@#$Hi@#$Sub@#$x.com" gives image a.png, title Hi
			// and subtitle Sub, and x.com becomes both the title link and the share link. A null
			// string or one with fewer than four fields throws, the exception is only printed, and
			// no panel shows.
			String[] params = shareParams.split("@#\\u0024");
			String shareImageUrl = params[0];
			String shareTitle = params[1];
			String shareSubTitle = params[2];
			String shareMsg = params[3];

			/************** 自定义分享面板处理--Start ***************/
			CustomShare cs = new CustomShare(context, "5", null);
			cs.setTitle(shareTitle);
			cs.setTitleUrl(shareMsg);
			cs.setText(shareSubTitle);
			cs.setImageUrl(shareImageUrl);	
			cs.setDefaultShareType();	
			cs.setUrl(shareMsg);
			cs.show();
			/************** 自定义分享面板处理--End ***************/
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class JavascriptInterface {
		Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Empty, because the matching js-m-action address is handled by the activity through
		 * onBackPressed.
		 */
		@android.webkit.JavascriptInterface
		public void backToLastView() {

		}

		@android.webkit.JavascriptInterface
		public void goToViewWithTag(String tag) {
			// Unknown tags, including null, match no branch and do nothing. Each known tag opens
			// one screen through its goBackTo method.
			if (!pageTrusted) return;
			System.out.println("tag=" + tag);
			if ("tag:newslist".equals(tag)) {
				goBackToNewslist();
			} else if ("tag:my".equals(tag)) {
				goBackToMine();
			} else if ("tag:favorite".equals(tag)) {
				goBackToFavorite();
			} else if ("tag:message".equals(tag)) {
				goBackToMsgList();
			} else if ("tag:feedback".equals(tag)) {
				goBackToFeedBack();
			} else if ("tag:setting".equals(tag)) {
				goBackToSetting();
			} else if ("tag:signin".equals(tag)) {
				goBackToLogin();
			} else if ("tag:forgetpwd".equals(tag)) {
				goBackToForgetPwd();
			} else if ("tag:changepwd".equals(tag)) {
				goBackToMdfPwd();
			} else if ("tag:signup".equals(tag)) {
				goBackToRegister();
			} else if ("tag:bindmobile".equals(tag)) {
				goBackToBindMobile();
			}
		}

		@android.webkit.JavascriptInterface
		public void backToNotWebView() {

		}

		/**
		 * 跳转新webview
		 * 
		 * @param url
		 */
		@android.webkit.JavascriptInterface
		public void newWebViewWithUrl(String url) {
			if (!pageTrusted) return;
			// Opens IntegralActivity with the address supplied by the page.
			startActivity(url);
			Log.e("tag", "push_small=====>" + url);
		}

		/**
		 * 分享
		 * 
		 * @param shareParams
		 */
		@android.webkit.JavascriptInterface
		public void shareWithWebdata(String shareParams) {
			if (!pageTrusted) return;
			Log.e("tag", "shareParams===>" + shareParams);
			doShare(shareParams);
		}

	}

	public String getUrl() {
		return url;
	}

	public void startActivity(String url) {
		// The intent is built from the application context but started from the activity. The
		// slide animation applies to this transition.
		Intent intent = new Intent(AppContext.getContext(), IntegralActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void goBackToNewslist() {
		// CLEAR_TOP returns to an existing MainActivity and closes the screens above it. The
		// "TYPE_TOLIST" extra is the only difference from goBackToMine.
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", "TYPE_TOLIST");
		context.startActivity(intent);
	}

	public void goBackToMine() {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public void goBackToFavorite() {
		Intent intent = new Intent(context, FavoritesActivity.class);
		context.startActivity(intent);
	}

	public void goBackToMsgList() {
		Intent intent = new Intent(context, MessageListActivity.class);
		context.startActivity(intent);
	}

	public void goBackToFeedBack() {
		Intent intent = new Intent(context, FeedbackActivity.class);
		context.startActivity(intent);
	}

	public void goBackToSetting() {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	public void goBackToLogin() {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 忘记密码界面
	 */
	public void goBackToForgetPwd() {
		Intent intent = new Intent(context, SmsVerifyActivity.class);
		// Same screen as register and bind-mobile, told apart only by the type extra 3; the other
		// two pass no type.
		intent.putExtra("type", 3);
		context.startActivity(intent);
	}

	/**
	 * 修改密码界面
	 */
	public void goBackToMdfPwd() {
		Intent intent = new Intent(context, UpdateActivity.class);
		context.startActivity(intent);
	}

	public void goBackToRegister() {
		Intent intent = new Intent(context, SmsVerifyActivity.class);
		context.startActivity(intent);
	}

	public void goBackToBindMobile() {
		Intent intent = new Intent(context, SmsVerifyActivity.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@SuppressLint("NewApi")
	public void excuteJavaScript(WebView webView, String methodName, boolean hasParam) {
		String url;
		if (hasParam) {
			// For example, "shareWithWebdata" with hasParam gives javascript:(function(){var
			// params =shareWithWebdata(); window.jsInterface.shareWithWebdata(params);  })(), so
			// the page must define a function of that name. Without hasParam, the bridge method is
			// called with no argument.
			url = "javascript:(function(){var params =" + methodName + "(); window.jsInterface." + methodName + "(params);  })()";
		} else {
			url = "javascript:(function(){" + methodName + "(); window.jsInterface." + methodName + "();  })()";
		}
		// API 19 and later use evaluateJavascript with an EvaluateCallback; earlier versions load
		// the javascript: address instead.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.evaluateJavascript(url, new EvaluateCallback(this));
		} else {
			webView.loadUrl(url);
		}
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
