/*
 * Shows the share dialog for an Activity and routes each button press to an ActionUtil share call
 * for QQ, Qzone, WeChat, WeChat Moments or the clipboard button. The first four branches check
 * that the target app's package is installed and show a short error toast if it is not. Every
 * branch logs an analytics event whether or not sharing started. show() must run before any click
 * arrives, because onClick dismisses the dialog that show() stores.
 */
package cn.sharesdk.customshare;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.ui.widget.MessageToast;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ActionUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class CustomMasterShare implements View.OnClickListener {


	Activity context;
	ShareDialog shareDialog;
	/**
	 * Created on first use and registered with the app id at construction. It is not read anywhere
	 * else in this class.
	 */
	private IWXAPI mWXApi;


	public CustomMasterShare(Activity context) {
		this.context = context;
		initWechatShare();
	}

	/**
	 * 微信
	 */
	private void initWechatShare() {
		if (mWXApi == null) {
			mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		}
		mWXApi.registerApp("YOUR_WECHAT_APP_ID");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_share_qq:
				if (JsonUtils.isAppInstalled(context,
						"com.tencent.mobileqq")) {
					ActionUtil.shareToQQ(context);
				} else {
					MessageToast.show(context,
							context.getString(R.string.qq_share_error), Toast.LENGTH_SHORT, false);
				}
				MobclickAgent.onEvent(context,"newsshare_qq");
				break;
			case R.id.iv_share_qzone:
				if (JsonUtils.isAppInstalled(context,
						"com.tencent.mobileqq")) {
					ActionUtil.shareToQZone(context);
				} else {
					MessageToast.show(context,
							context.getString(R.string.qqzone_share_error), Toast.LENGTH_SHORT, false);
				}
				MobclickAgent.onEvent(context,"newsshare_qqzone");
				break;
			case R.id.iv_share_weixin:
				if (JsonUtils.isAppInstalled(context,
						"com.tencent.mm")) {
					ActionUtil.shareToWechat(context);
				} else {
					MessageToast.show(context,
							context.getString(R.string.wechat_share_error), Toast.LENGTH_SHORT, false);
				}
				MobclickAgent.onEvent(context,"newsshare_wechat");
				break;
			case R.id.iv_share_weixinpengyou:
				if (JsonUtils.isAppInstalled(context,
						"com.tencent.mm")) {
					ActionUtil.shareToWechatMoments(context);
				} else {
					MessageToast.show(context,
							context.getString(R.string.wechatment_share_error), Toast.LENGTH_SHORT, false);
				}
				MobclickAgent.onEvent(context,"newsshare_wechatmoments");
				break;
			case R.id.iv_share_clipboard:
				MobclickAgent.onEvent(context,"newsshare_sina");
				ActionUtil.shareToSina(
						context);
				break;
		}
		// This runs after every branch, including ids that no case matches, so any click closes
		// the dialog. shareDialog is assigned only in show(), so show() must be called first.
		shareDialog.dismiss();
	}

	public void show() {
		ShareDialog.Builder builder = new ShareDialog.Builder(context);
		builder.setOnClickListener(this);
		// With both flags false the screenshot and copy buttons are hidden, which matches this
		// switch having no case for them.
		shareDialog = builder.create(false, false);
		shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
			}
		});
		shareDialog.show();

	}
}
