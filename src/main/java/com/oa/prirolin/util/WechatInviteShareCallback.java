/*
 * When a task result arrives, dismisses the loading dialog, builds an invite message containing
 * the signed-in user's invite code and the app's download link, and shares it to WeChat through
 * ActionUtil, passing the result cast to String and a ShareCompleteListener.
 */
package com.oa.prirolin.util;

import android.app.Activity;

import cn.sharesdk.wechat.friends.Wechat;

import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.ui.widget.LoadingDialog;

final class WechatInviteShareCallback implements BaseTaskActivity {
	final LoadingDialog dialog;
	final Activity activity;

	WechatInviteShareCallback(LoadingDialog loadingdialog, Activity activity1) {
		dialog = loadingdialog;
		activity = activity1;
	}

	@Override
	public void onResult(Object obj) {
		dialog.dismiss();
		// The invite code is read from the stored login info at the moment of sharing, not cached.
		String s = (new StringBuilder())
				.append("为您推荐一款看新闻就能赚现金的软件，填写我的邀请码")
				.append(AccountManager.getInstance(activity)
						.loadLoginInfo(activity).getInviteCode())
				.append("，就能领取现金奖励！点我下载：https://a.app.qq.com/o/simple.jsp?pkgname=com.dorlatra.wnbrowser")
				.toString();
		(new ActionUtil(activity)).shareToPlatform(activity,
				"↓↓看新闻赚现金↓↓",
				s,
				"https://a.app.qq.com/o/simple.jsp?pkgname=com.dorlatra.wnbrowser",
				(String) obj, Wechat.NAME,
				new ShareCompleteListener(this));
	}
}
