/*
 * Runs a QQ or Qzone share from intent extras, then finishes once the Tencent SDK returns its
 * result to onActivityResult. The int extra "type" picks the target: 0 means QQ and any other
 * value means Qzone. The whole extras Bundle becomes the share parameters. Results pass through
 * ShareIUiListener into a CustomPlatformActionListener built on the current CustomShare's
 * shareComplete, so no share starts when no CustomShare exists.
 */
package cn.sharesdk.customshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.oa.prirolin.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareActivity extends Activity {

	Bundle shareParams;
	int type = 0;
	ShareIUiListener qqShareListener;
	ShareToTencent shareToTencent;

	private void init() {

		if (getIntent() == null) {
			finish();
		}

		shareParams = getIntent().getExtras();

		// Without extras the activity stays open and starts no share.
		if (shareParams == null) {
			return;
		}

		// getInt returns 0 when the key is absent, which selects QQ.
		type = shareParams.getInt("type");

		shareToTencent = new ShareToTencent(this);
		if (CustomShare.getCustomShare() != null) {
			if (type == 0) {
				qqShareListener = new ShareIUiListener(
						ShareSDK.getPlatform(QQ.NAME),
						new CustomPlatformActionListener(this,
								CustomShare.getCustomShare().shareComplete));
				shareToTencent.setQQShareParams(shareParams);
				shareToTencent.shareToQQ(qqShareListener);
			} else {

				qqShareListener = new ShareIUiListener(
						ShareSDK.getPlatform(QZone.NAME),
						new CustomPlatformActionListener(this,
								CustomShare.getCustomShare().shareComplete));
				shareToTencent.setQZoneShareParams(shareParams);
				shareToTencent.shareToQZone(qqShareListener);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logMessage("tag", "onactivity=========>");
		// Hands the result to the listener built in init; qqShareListener is still null if init
		// returned early.
		Tencent.onActivityResultData(requestCode, resultCode, data,
				qqShareListener);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Translates Tencent IUiListener callbacks into PlatformActionListener calls, always with
	 * action code 0.
	 */
	class ShareIUiListener implements IUiListener {
		PlatformActionListener platformActionListener;
		Platform platform;

		public ShareIUiListener(Platform platform,
				PlatformActionListener platformActionListener) {
			this.platformActionListener = platformActionListener;
			this.platform = platform;
		}

		@Override
		public void onCancel() {
			platformActionListener.onCancel(platform, 0);
		}

		@Override
		public void onComplete(Object response) {

			if (platformActionListener != null) {
				platformActionListener.onComplete(platform, 0, null);
				// Dropping the listener after the first completion makes any later onComplete do
				// nothing.
				platformActionListener = null;
			}
		}

		@Override
		public void onError(UiError error) {
			platformActionListener.onError(platform, 0, null);
		}
	}
}
