/*
 * Builds shares through ShareSDK. The instance methods open the CustomShare panel for a page or a
 * local image, or point OnekeyShare at one platform. The static invite methods first draw the
 * user's invite card: each creates a LoadingDialog and hands it, with a callback for its platform,
 * to makeInviteCard, which checks the login, shows the dialog and draws the card on a new thread.
 * Listener objects built here are given this ActionUtil, whose context is the Activity passed in.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.dorlatra.wnbrowser.R;
import com.mob.MobSDK;
import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.CoinTaskApi;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.ui.widget.LoadingDialog;

import cn.sharesdk.customshare.CustomShare;
import cn.sharesdk.customshare.ShareCompleteImpl;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * Sharing: the share panel for a page or an image, and the invite shares, which send the user's
 * invite card and invite code to one platform or show the card for a face-to-face share.
 */
public class ActionUtil {

    /**
     * The activity every share panel is shown from and every credit is made against.
     */
    final Activity context;

    public ActionUtil(Activity context) {
        this.context = context;
    }

    /**
     * Opens the share panel for a page; imageUrl, if any, is the page's picture.
     */
    public CustomShare createShare(String title, String url, String imageUrl) {
        // Unlike the local-image share below, this panel is always set to the default share type,
        // and the CustomShare is returned so the caller can keep it.
        CustomShare customShare = new CustomShare(context, null, new ShareSuccessListener(this));
        customShare.setTitle(title);
        // The title doubles as the share text, since this overload takes no separate text.
        customShare.setText(title);
        customShare.setTitleUrl(url);
        customShare.setUrl(url);
        customShare.setDefaultShareType();
        // An empty or null imageUrl leaves the panel without a picture.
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
     * be null. A share that goes out is credited, and callback, if any, hears of it.
     */
    public void share(String title, String text, String url, String imagePath, BaseTaskActivity callback) {
        // ShareRevenueListener is given this object and the callback, which may be null.
        CustomShare customShare = new CustomShare(context, null, new ShareRevenueListener(this, callback));
        customShare.setTitle(title);
        customShare.setText(text);
        customShare.setTitleUrl(url);
        customShare.setUrl(url);
        // The default share type is set only when there is a link; without one the panel keeps
        // CustomShare's own type, as for a plain image share.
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
        // A share made while signed out earns nothing. platformName is not checked, so every
        // platform earns the same.
        if (AccountManager.getInstance(context).isLoggedIn()) {
            CoinTaskApi.addTaskCoinsDefault("ShareRevenue", "", context);
        }
    }

    /**
     * Shares title, text, link and local image straight to one platform; callback, if any, hears
     * the result.
     */
    public void shareToPlatform(Activity activity, String title, String text, String url, String imagePath,
            String platformName, ShareCompleteImpl callback) {
        // MobSDK is initialised on every direct share, before OnekeyShare is built.
        MobSDK.init(activity, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        OnekeyShare oks = new OnekeyShare();
        // Single sign-on through a platform's installed app is turned off for authorisation.
        oks.disableSSOWhenAuthorize();
        // setPlatform sends the share straight to that platform instead of showing the platform
        // list.
        oks.setPlatform(platformName);
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        if (!TextUtils.isEmpty(imagePath)) {
            oks.setImagePath(imagePath);
        }
        oks.setUrl(url);
        // ShareActionListener gets this object, the caller's callback (which may be null) and the
        // activity, so results are reported against the activity that started the share.
        oks.setCallback(new ShareActionListener(this, callback, activity));
        oks.show(activity);
    }

    /**
     * Only delegates to shareToPlatform with the same arguments.
     */
    public void share(Activity activity, String title, String text, String url, String imagePath,
            String platformName, ShareCompleteImpl callback) {
        shareToPlatform(activity, title, text, url, imagePath, platformName, callback);
    }

    /**
     * Shares the local image to QQ.
     */
    static void shareImage(Activity activity, String title, String text, String url, String imagePath) {
        // A new ActionUtil is made for each call because these methods are static. No callback is
        // passed, so only ShareActionListener sees the result.
        new ActionUtil(activity).shareToPlatform(activity, title, text, url, imagePath, QQ.NAME, null);
    }

    /**
     * Shares the local image to QZone.
     */
    static void shareImageSecondary(Activity activity, String title, String text, String url, String imagePath) {
        new ActionUtil(activity).shareToPlatform(activity, title, text, url, imagePath, QZone.NAME, null);
    }

    /**
     * The invite methods differ only in the callback class, which picks the platform. The dialog
     * is created here but shown by makeInviteCard only when someone is signed in.
     */
    public static void shareToWechat(Activity activity) {
        LoadingDialog dialog = LoadingDialog.create(activity);
        makeInviteCard(activity, dialog, new WechatInviteShareCallback(dialog, activity));
    }

    public static void shareToWechatMoments(Activity activity) {
        LoadingDialog dialog = LoadingDialog.create(activity);
        makeInviteCard(activity, dialog, new InviteShareTask(dialog, activity));
    }

    public static void shareToQQ(Activity activity) {
        LoadingDialog dialog = LoadingDialog.create(activity);
        makeInviteCard(activity, dialog, new QQInviteShareCallback(dialog, activity));
    }

    public static void shareToQZone(Activity activity) {
        LoadingDialog dialog = LoadingDialog.create(activity);
        makeInviteCard(activity, dialog, new QZoneInviteShareCallback(dialog, activity));
    }

    public static void shareToSina(Activity activity) {
        LoadingDialog dialog = LoadingDialog.create(activity);
        makeInviteCard(activity, dialog, new SinaInviteShareCallback(dialog, activity));
    }

    /**
     * Shows the invite card full screen, for a friend to scan.
     */
    public static void shareToFace(Activity activity) {
        // ImageShareCallback receives the card's path in the same way as the platform callbacks.
        LoadingDialog dialog = LoadingDialog.create(activity);
        makeInviteCard(activity, dialog, new ImageShareCallback(dialog, activity));
    }

    /**
     * Draws the signed-in user's invite card on a worker thread behind dialog, then hands its
     * path (null when it could not be drawn) to callback on that thread, which closes the dialog
     * and shares or shows the card.
     */
    private static void makeInviteCard(final Activity activity, LoadingDialog dialog, final BaseTaskActivity callback) {
        // The login info is read on the calling thread, before the dialog is shown or the worker
        // exists.
        final LoginInfo loginInfo = AccountManager.getInstance(activity).loadLoginInfo(activity);
        // When signed out, a toast is shown and this method never shows the caller's dialog, so
        // there is nothing to close.
        if (loginInfo == null) {
            ToastUtils.showShortMessage(activity, activity.getString(R.string.nologin_tips));
            return;
        }
        // The dialog is shown before the thread starts, so the callback that closes it cannot run
        // before it is up.
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path;
                try {
                    // The card carries the invite code and total money and is written as
                    // share_image_1.png in yellow; 220 and 720 go to ShareImageUtil unchanged.
                    path = ShareImageUtil.createShareImage(activity, loginInfo.getInviteCode(),
                            loginInfo.getAllMoney(), "share_image_1.png", Color.YELLOW, 220, 720);
                } catch (Exception e) {
                    // Without the card the invite goes out as text and link only.
                    path = null;
                }
                // Runs on the worker thread, so any UI work in the callback, such as closing the
                // dialog, has to be moved to the main thread by the callback itself.
                callback.onResult(path);
            }
        }).start();
    }
}
