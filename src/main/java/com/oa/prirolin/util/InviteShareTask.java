/*
 * When the task result arrives, it closes the loading dialog and builds invite text that embeds
 * the logged-in user's invite code. It then shares that text to WeChat Moments through ActionUtil,
 * and MomentsShareCallback credits the share.
 */
package com.oa.prirolin.util;

import android.app.Activity;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.ui.widget.LoadingDialog;

final class InviteShareTask implements BaseTaskActivity {
	final LoadingDialog dialog;
	final Activity activity;

	InviteShareTask(LoadingDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onResult(Object response) {
		this.dialog.dismiss();
		String code = "为您推荐一款看新闻就能赚现金的软件，填写我的邀请码"
				+ AccountManager.getInstance(this.activity).loadLoginInfo(this.activity).getInviteCode()
				+ "，就能领取现金奖励！点我下载：https://a.app.qq.com/o/simple.jsp?pkgname=com.dorlatra.wnbrowser";
		ActionUtil helper = new ActionUtil(this.activity);
		// The response must be a String; it is cast and passed to share along with the title, the
		// text and the download link.
		helper.share(this.activity, "↓↓看新闻赚现金↓↓",
				code, "https://a.app.qq.com/o/simple.jsp?pkgname=com.dorlatra.wnbrowser", (String) response,
				WechatMoments.NAME, new MomentsShareCallback(this));
	}
}
