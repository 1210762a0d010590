package com.oa.prirolin.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.ImageShareActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.CoinTaskApi;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.ui.widget.LoadingDialog;

import java.util.HashMap;

import cn.sharesdk.customshare.CustomShare;
import cn.sharesdk.customshare.ShareCompleteImpl;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Sharing: the share panel for a page or an image, and the invite shares, which send the user's
 * invite card and invite code to one platform or show the card for a face-to-face share.
 */
public class ActionUtil {

    private static final String INVITE_TITLE = "↓↓看新闻赚现金↓↓";
    private static final String DOWNLOAD_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.dorlatra.wnbrowser";

    final Activity context;

    public ActionUtil(Activity context) {
        this.context = context;
    }

    /**
     * Opens the share panel for a page; imageUrl, if any, is the page's picture.
     */
    public CustomShare createShare(String title, String url, String imageUrl) {
        CustomShare customShare = new CustomShare(context, null, null);
        customShare.setTitle(title);
        customShare.setText(title);
        customShare.setTitleUrl(url);
        customShare.setUrl(url);
        customShare.setDefaultShareType();
        if (!TextUtils.isEmpty(imageUrl)) {
            customShare.setImageUrl(imageUrl);
        }
        customShare.show();
        return customShare;
    }

    /**
     * Opens the share panel for a page; imagePath, if any, is a local picture of it.
     */
    public void share(String title, String url, String imagePath) {
        share(title, title, url, imagePath, null);
    }

    public void share(String title, String text, String url, String imagePath) {
        share(title, text, url, imagePath, null);
    }

    /**
     * Opens the share panel for the given title, text, link and local image, each of which may
     * be null. callback, if any, hears once the panel is done with, whether anything was shared
     * or not.
     */
    public void share(String title, String text, String url, String imagePath, final BaseTaskActivity callback) {
        ShareCompleteImpl shareComplete = null;
        if (callback != null) {
            shareComplete = new ShareCompleteImpl() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                    callback.onResult(platform);
                }

                @Override
                public void onError() {
                    callback.onResult(null);
                }

                @Override
                public void onCancel() {
                    callback.onResult(null);
                }
            };
        }
        CustomShare customShare = new CustomShare(context, null, shareComplete);
        customShare.setTitle(title);
        customShare.setText(text);
        customShare.setTitleUrl(url);
        customShare.setUrl(url);
        if (!TextUtils.isEmpty(url)) {
            customShare.setDefaultShareType();
        }
        if (!TextUtils.isEmpty(imagePath)) {
            customShare.setImagePath(imagePath);
        }
        customShare.show();
    }

    /**
     * A share made through the panel went out: it is credited to the signed-in user.
     */
    public void onShareSuccess(String platformName) {
        if (AccountManager.getInstance(context).isLoggedIn()) {
            CoinTaskApi.addTaskCoinsDefault("ShareRevenue", "", context);
        }
    }

    public static void shareToWechat(Activity activity) {
        shareInvite(activity, Wechat.NAME);
    }

    public static void shareToWechatMoments(Activity activity) {
        shareInvite(activity, WechatMoments.NAME);
    }

    public static void shareToQQ(Activity activity) {
        shareInvite(activity, QQ.NAME);
    }

    public static void shareToQZone(Activity activity) {
        shareInvite(activity, QZone.NAME);
    }

    public static void shareToSina(Activity activity) {
        shareInvite(activity, SinaWeibo.NAME);
    }

    /**
     * Shows the invite card full screen, for a friend to scan.
     */
    public static void shareToFace(Activity activity) {
        shareInvite(activity, null);
    }

    /**
     * Draws the user's invite card off the main thread behind a loading dialog, then shares it
     * with the invite text to platformName, or shows it when platformName is null.
     */
    private static void shareInvite(final Activity activity, final String platformName) {
        final LoginInfo loginInfo = AccountManager.getInstance(activity).loadLoginInfo(activity);
        if (loginInfo == null) {
            ToastUtils.showShortMessage(activity, activity.getString(R.string.nologin_tips));
            return;
        }
        final LoadingDialog dialog = LoadingDialog.create(activity);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path;
                try {
                    path = ShareImageUtil.createShareImage(activity, loginInfo.getInviteCode(),
                            loginInfo.getAllMoney(), "share_image_1.png", Color.YELLOW, 220, 720);
                } catch (Exception e) {
                    // Without the card the invite goes out as text and link only.
                    path = null;
                }
                final String imagePath = path;
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (platformName == null) {
                            Intent intent = new Intent(activity, ImageShareActivity.class);
                            intent.putExtra("imgPath", imagePath);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            return;
                        }
                        CustomShare customShare = new CustomShare(activity, null, null);
                        customShare.setTitle(INVITE_TITLE);
                        customShare.setText("为您推荐一款看新闻就能赚现金的软件，填写我的邀请码" + loginInfo.getInviteCode()
                                + "，就能领取现金奖励！点我下载：" + DOWNLOAD_URL);
                        customShare.setTitleUrl(DOWNLOAD_URL);
                        customShare.setUrl(DOWNLOAD_URL);
                        customShare.setImagePath(imagePath);
                        customShare.showShare(platformName);
                    }
                });
            }
        }).start();
    }
}
