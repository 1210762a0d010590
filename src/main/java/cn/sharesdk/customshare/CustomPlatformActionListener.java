/*
 * Turns share platform callbacks into toasts and forwards them to an optional ShareCompleteImpl.
 * Cancel and complete post a toast through UiThreadRunner. Errors show no toast and forward
 * onError without its arguments.
 */
package cn.sharesdk.customshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.UiThreadRunner;

import java.util.HashMap;

class CustomPlatformActionListener implements PlatformActionListener {
	Context context;
	ShareCompleteImpl shareComplete;

	public CustomPlatformActionListener(Context context,
			ShareCompleteImpl shareComplete) {
		this.context = context;
		this.shareComplete = shareComplete;
	}

	@Override
	public void onCancel(Platform platform, int i) {
		UiThreadRunner.showToastOnUi(context,
				context.getString(R.string.share_cancel));
		// shareComplete may be null, so every forward is guarded.
		if (shareComplete != null) {
			shareComplete.onCancel();
		}
	}

	@Override
	public void onComplete(Platform platform, int i,
			HashMap<String, Object> hashMap) {
		UiThreadRunner.showToastOnUi(context,
				context.getString(R.string.share_success));
		if (shareComplete != null) {
			// Platform, action code and result map are passed through unchanged.
			shareComplete.onComplete(platform, i, hashMap);
		}
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		if (shareComplete != null) {
			shareComplete.onError();
		}
	}
}
