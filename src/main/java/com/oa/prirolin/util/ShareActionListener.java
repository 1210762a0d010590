/*
 * Platform listener for share actions. It logs each outcome and passes it on to an optional
 * ShareCompleteImpl. On success it also logs an analytics event when the platform is QQ or Sina
 * Weibo.
 */
package com.oa.prirolin.util;

import android.content.Context;

import cn.sharesdk.customshare.ShareCompleteImpl;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

// 与分享事件相关的监听回调
class ShareActionListener implements PlatformActionListener {
	final ActionUtil shareHelper;
	final ShareCompleteImpl callback;
	final Context context;

	ShareActionListener(ActionUtil shareHelper, ShareCompleteImpl callback, Context context) {
		this.shareHelper = shareHelper;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onCancel(Platform platform, int count) {
		Logger.logMessage("ShareActionListener", "取消分享");
		// The callback may be null, and then only the log line is written.
		if (callback != null) {
			callback.onCancel();
		}
	}

	@Override
	public void onComplete(Platform platform, int count, HashMap<String, Object> values) {
		Logger.logMessage("ShareActionListener", "分享成功");
		if (callback != null) {
			// The caller's callback runs before the analytics event is sent.
			callback.onComplete(platform, count, values);
		}
		// Platforms are matched by name; a success on any platform other than QQ or Sina Weibo
		// sends no event.
		if (platform.getName().equals(QQ.NAME)) {
			MobclickAgent.onEvent(context, "inviteshare_qq_success");
		} else if (platform.getName().equals(SinaWeibo.NAME)) {
			MobclickAgent.onEvent(context, "inviteshare_sina_success");
		}
	}

	@Override
	public void onError(Platform platform, int count, Throwable ex) {
		Logger.logMessage("ShareActionListener", "分享失败");
		if (callback != null) {
			callback.onError();
		}
	}
}
