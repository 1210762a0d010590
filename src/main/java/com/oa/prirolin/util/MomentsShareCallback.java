/*
 * Runs after a WeChat Moments share succeeds: it credits the new_CircleOfFriends coin task and
 * logs an analytics event, both against the sharing activity. Cancel and error do nothing.
 */
package com.oa.prirolin.util;

import cn.sharesdk.customshare.ShareCompleteImpl;
import cn.sharesdk.framework.Platform;

import com.oa.prirolin.account.CoinTaskApi;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 分享至朋友圈成功后，更新任务状态
 */
class MomentsShareCallback implements ShareCompleteImpl {
	final InviteShareTask shareTask;

	MomentsShareCallback(InviteShareTask shareTask) {
		this.shareTask = shareTask;
	}

	@Override
	public void onComplete(Platform platform, int count, HashMap<String, Object> values) {
		// The task key comes first and an empty string second; the activity from InviteShareTask
		// supplies the context.
		CoinTaskApi.addTaskCoinsDefault("new_CircleOfFriends", "", this.shareTask.activity);
		MobclickAgent.onEvent(this.shareTask.activity, "inviteshare_wechatmoment_success");
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError() {
	}
}
