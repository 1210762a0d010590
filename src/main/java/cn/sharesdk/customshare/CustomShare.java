/*
 * Collects share parameters through setters, shows a bottom ShareDialog, and sends each button to
 * a ShareSDK OnekeyShare call, the system chooser, a screenshot editor or the clipboard. Each
 * constructor call replaces the static curCustomShare, which QQShareActivity reads to reach
 * shareComplete. Platform results pass through the wrapper callback in showShare, which clears the
 * static isShareing flag and forwards to a CustomPlatformActionListener, and that listener
 * forwards to shareComplete. Setters must run before a button is pressed, since showShare and
 * shareToSystem read shareParams at click time.
 */
package cn.sharesdk.customshare;

import app.device.DeviceUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.mob.MobSDK;
import com.dorlatra.wnbrowser.R;
import com.prirolin.activity.IMGEditActivity;
import com.oa.prirolin.ui.widget.MessageToast;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ScreenshotHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

public class CustomShare implements View.OnClickListener {

	/**
	 * The host Activity receives this request code in onActivityResult for the image editor that
	 * shareScreenshots launches.
	 */
	public static final int ScreenshotCode = 520;
	/**
	 * Set true when a share starts, and cleared by the wrapper callback. onCancel forwards only
	 * while the flag is still true, so a cancel that arrives after complete or error is dropped.
	 */
	public static boolean isShareing = false;

	/**
	 * Holds the last constructed instance; each new CustomShare overwrites it.
	 */
	public static CustomShare curCustomShare;

	public static CustomShare getCustomShare() {
		return curCustomShare;
	}

	PlatformActionListener platformActionListener;

	Context context;
	ShareDialog shareDialog;

	private IWXAPI mWXApi;

	/**
	 * One mutable parameter holder shared by the setters, the onClick branches and showShare. The
	 * clipboard branch rewrites its title and image fields in place.
	 */
	Platform.ShareParams shareParams;

	public ShareCompleteImpl shareComplete;
	/**
	 * Platform name from the most recent showShare call.
	 */
	public static String sCurShareName;

	public CustomShare(Context context, String shareConfig,
			ShareCompleteImpl shareComplete) {
		this.context = context;
		shareParams = new Platform.ShareParams();
		initWechatShare();

		this.shareComplete = shareComplete;
		// The listener wraps shareComplete, so a null shareComplete still gives toasts but nothing
		// more.
		platformActionListener = new CustomPlatformActionListener(context,
				shareComplete);

		curCustomShare = this;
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

	/**
	 * Output path given to the image editor, separate from the JPEG capture path used as its
	 * input.
	 */
	public static final String saveToPath = AppConfig.webIconCacheDir + File.separator
			+ "current_save_icon.png";

	/**
	 * 截取屏幕并打开图片编辑页面
	 */
	private void shareScreenshots() {
		// 截取屏幕
		Bitmap bitmap = ScreenshotHelper.captureScreen((Activity) context);
		// A null capture starts no editor, and the click still closes the dialog.
		if (bitmap != null) {
			String urlIconPath = AppConfig.webIconCacheDir + File.separator
					+ "current_url_icon.jpg";
			// Writes the capture to the cache file, then passes that same file to the editor as a
			// file Uri.
			DeviceUtils.saveBitmap(bitmap, urlIconPath);
			String filePath = AppConfig.webIconCacheDir + File.separator
					+ "current_url_icon.jpg";

			Intent mIntent = new Intent();
			mIntent.setClass(context, IMGEditActivity.class);
			mIntent.putExtra("IMAGE_URI", Uri.fromFile(new File(filePath)));
			mIntent.putExtra("IMAGE_SAVE_PATH", saveToPath);
			((Activity) context).startActivityForResult(mIntent,
					ScreenshotCode);
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			break;
		case R.id.iv_share_qq:
			if (JsonUtils.isAppInstalled(context,
					"com.tencent.mobileqq")) {
				showShare(QQ.NAME);
			} else {
				MessageToast.show(context,
						context.getString(R.string.qq_share_error), Toast.LENGTH_SHORT, false);
			}
			MobclickAgent.onEvent(context,"newsshare_qq");
			break;
		case R.id.iv_share_qzone:
			if (JsonUtils.isAppInstalled(context,
					"com.tencent.mobileqq")) {
				showShare(QZone.NAME);
				// Qzone and Moments also show a background-share toast after starting; the QQ and
				// WeChat branches do not.
				MessageToast.show(context,
						context.getString(R.string.share_background), Toast.LENGTH_SHORT, false);
			} else {
				MessageToast.show(context,
						context.getString(R.string.qqzone_share_error), Toast.LENGTH_SHORT, false);
			}
			MobclickAgent.onEvent(context,"newsshare_qqzone");
			break;
		case R.id.iv_share_weixin:
			if (JsonUtils.isAppInstalled(context,
					"com.tencent.mm")) {
				showShare(Wechat.NAME);
			} else {
				MessageToast.show(context,
						context.getString(R.string.wechat_share_error), Toast.LENGTH_SHORT, false);
			}
			MobclickAgent.onEvent(context,"newsshare_wechat");
			break;
		case R.id.iv_share_weixinpengyou:
			if (JsonUtils.isAppInstalled(context,
					"com.tencent.mm")) {
				showShare(WechatMoments.NAME);
				MessageToast.show(context,
						context.getString(R.string.share_background), Toast.LENGTH_SHORT, false);
			} else {
				MessageToast.show(context,
						context.getString(R.string.wechatment_share_error), Toast.LENGTH_SHORT, false);
			}
			MobclickAgent.onEvent(context,"newsshare_wechatmoments");
			break;
		case R.id.iv_share_screenshots:
			MobclickAgent.onEvent(context,"newsshare_screenshots");
			shareScreenshots();
			break;
		// This button id leads to a Sina Weibo share. It copies the text into the title, downloads
		// the image URL into AppConfig.imageDir, and shares the local file from the download
		// callback.
		case R.id.iv_share_clipboard:
			MobclickAgent.onEvent(context,"newsshare_sina");
			shareParams.setTitle(shareParams.getText());
			final AQuery aq = new AQuery(context);

			// fileName keeps its leading slash. For an image URL ending in /a/pic.png, substring
			// from lastIndexOf("/") gives "/pic.png", which is appended directly to imageDir.
			String fileName = "";
			if (shareParams.getImageUrl() != null) {
				fileName = shareParams.getImageUrl().substring(
						shareParams.getImageUrl().lastIndexOf("/"),
						shareParams.getImageUrl().length());
			}
			aq.download(shareParams.getImageUrl(), new File(
					AppConfig.imageDir
							+ fileName), new AjaxCallback<File>() {
				public void callback(String url, File file, AjaxStatus status) {
					super.callback(url, file, status);
					// Clearing the URL makes showShare use only a local path. If the download
					// failed, only a path set earlier through setImagePath remains.
					shareParams.setImageUrl(null);
					// 下载失败时 file 为 null
					if (file != null) {
						shareParams.setImagePath(file.getAbsolutePath());
					}
					showShare(SinaWeibo.NAME);
					isShareing = true;
					aq.clear();
				};

			});
			// This toast appears at once, before the download callback runs.
			MessageToast.show(context, context.getString(R.string.share_background), Toast.LENGTH_SHORT, false);
			break;
		case R.id.iv_share_more:
			MobclickAgent.onEvent(context,"newsshare_more");
			shareToSystem();
			break;
		case R.id.iv_share_copy:
			MobclickAgent.onEvent(context,"newsshare_copy");
			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies only the URL given to setUrl, with the clip labelled "text".
			cmb.setPrimaryClip(ClipData.newPlainText("text",
					shareParams.getUrl()));
			MessageToast.show(context, "复制成功", Toast.LENGTH_SHORT, false);
			break;

		}
		// Every branch, including unmatched ids, ends by dismissing. This fires the dismiss
		// listener set in show(boolean, boolean), so shareComplete.onCancel is called even after a
		// share has started.
		shareDialog.dismiss();
	}

	public void setDefaultShareType() {
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
	}

	public void setImagePath(String imagePath) {
		shareParams.setImagePath(imagePath);
	}

	public void setImageUrl(String imageUrl) {
		shareParams.setImageUrl(imageUrl);
	}

	public void setText(String context) {
		shareParams.setText(context);
	}

	public void setTitle(String title) {
		shareParams.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParams.setTitleUrl(titleUrl);
	}

	public void setUrl(String url) {
		shareParams.setUrl(url);
	}

	public void shareToSystem() {
		// 没有图片时分享文字，否则分享图片
		if (TextUtils.isEmpty(shareParams.getImagePath())) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, shareParams.getTitle());// 设置分享内容的标题
			intent.putExtra(Intent.EXTRA_TEXT, shareParams.getTitle()
					+ shareParams.getUrl());

			intent = Intent.createChooser(intent, "分享");
			context.startActivity(intent);
		} else {
			Uri imageUri = Uri.fromFile(new File(shareParams.getImagePath()));
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			shareIntent.setType("image/*");
			context.startActivity(Intent.createChooser(shareIntent, "分享到"));
		}

	}

	public void show() {
		show(false, false);
	}

	/**
	 * MobSDK is initialised on every call, before the OnekeyShare is built.
	 */
	public void showShare(String platformName) {
		sCurShareName = platformName;
		MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");

		OnekeyShare oks = new OnekeyShare();
		isShareing = true;
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		if (!TextUtils.isEmpty(platformName)) {
			oks.setPlatform(platformName);
		}
		oks.setTitle(shareParams.getTitle());
		oks.setTitleUrl(shareParams.getTitleUrl());
		oks.setText(shareParams.getText());
		String imageUrl = shareParams.getImageUrl();
		String imagePath = shareParams.getImagePath();
		// Image URL and image path are each passed only when non-empty, so either one, both or
		// neither may reach OnekeyShare.
		if (!TextUtils.isEmpty(imageUrl)) {
			oks.setImageUrl(imageUrl);
		}
		if (!TextUtils.isEmpty(imagePath)) {
			oks.setImagePath(imagePath);
		}
		// The target URL comes from titleUrl, not url. setUrl only feeds the copy button and the
		// system chooser.
		oks.setUrl(shareParams.getTitleUrl());
		oks.setComment(shareParams.getComment());
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onCancel(Platform platform, int action) {
				// Cancel is forwarded at most once per share. It is skipped if complete, error or
				// an earlier cancel has already cleared the flag.
				if (isShareing) {
					isShareing = false;
					if (platformActionListener != null) {
						platformActionListener.onCancel(platform, action);
					}
				}
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> result) {
				if (platformActionListener != null) {
					platformActionListener.onComplete(platform, action, result);
				}
				isShareing = false;
			}

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				if (platformActionListener != null) {
					platformActionListener.onError(platform, action, throwable);
				}
				isShareing = false;
			}
		});
		oks.show(context);
	}

	/**
	 * headImg controls the screenshot button and showCopy the copy button. Each call builds a
	 * fresh dialog and replaces shareDialog.
	 */
	public void show(boolean headImg, boolean showCopy) {
		ShareDialog.Builder builder = new ShareDialog.Builder(context);
		builder.setOnClickListener(this);
		shareDialog = builder.create(headImg, showCopy);
		shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (shareComplete != null) {
					shareComplete.onCancel();
				}
			}
		});
		shareDialog.show();
	}

}
