/*
 * onCreate sets the views up, then hands five springs, the tip springs and a 400 ms fade to
 * LoginAnimationSequence, posted so it runs later. A tap goes through onViewClicked: close, phone
 * (which swaps to LoginByPhoneActivity) or WeChat. A WeChat tap shows loadingDialog and asks
 * ShareSDK for the WeChat user, with this activity as listener. The listener methods move to the
 * UI thread. onComplete passes the user to SsoLoginApi with a SignInResultListener holding the
 * same dialog, while onError and onCancel close it.
 */
package com.prirolin.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.SsoLoginApi;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The sign-in screen that pages open when an action needs an account: WeChat sign-in, or the
 * phone sign-in screen. Its title, logo, buttons and tips spring up into place when it opens.
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener {
    /**
     * How far below their places the springing views start, in dp.
     */
    private static final int SPRING_OFFSET_DP = 60;
    /**
     * The SSOType that the account server knows WeChat by.
     */
    static final int SSO_TYPE_WECHAT = 1;

    TextView tv_title;
    ImageView iv_logo;
    ImageView iv_close;
    TextView tvLoginWeixin;
    TextView tvLoginPhone;
    LinearLayout ll_tips;
    /**
     * Filled in onCreate with one spring per child of ll_tips, in child order; an empty ll_tips
     * leaves it empty.
     */
    final List<SpringAnimation> tipAnimations = new ArrayList<SpringAnimation>();
    /**
     * Created on the first WeChat tap and reused for later taps; it stays null if WeChat is never
     * tapped, which onError and onCancel check for.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);
        SpringAnimation titleAnimation = springUp(tv_title);
        SpringAnimation logoAnimation = springUp(iv_logo);
        SpringAnimation weixinAnimation = springUp(tvLoginWeixin);
        SpringAnimation tipsAnimation = springUp(tvLoginPhone);
        for (int i = 0; i < ll_tips.getChildCount(); i++) {
            tipAnimations.add(springUp(ll_tips.getChildAt(i)));
        }
        // Close and logo start fully transparent. The fade animator runs from 0 to 1 over 400 ms,
        // feeds LoginFadeUpdateListener and is handed to the sequence instead of being started
        // here.
        iv_close.setAlpha(0f);
        iv_logo.setAlpha(0f);
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimator.setDuration(400);
        fadeAnimator.addUpdateListener(new LoginFadeUpdateListener(this));
        // post delays the sequence to a later turn of the main thread, after onCreate has
        // returned.
        ll_tips.post(new LoginAnimationSequence(this, titleAnimation, logoAnimation, weixinAnimation,
                tipsAnimation, fadeAnimator));
    }

    /**
     * A spring that brings view up from below into its place.
     */
    private SpringAnimation springUp(View view) {
        int offset = UiThreadRunner.dpToPx(SPRING_OFFSET_DP);
        SpringAnimation animation = new SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, 0f);
        animation.setStartValue(offset);
        // Low stiffness with medium bouncy damping gives a slow rise that overshoots its place
        // before settling.
        animation.getSpring().setStiffness(SpringForce.STIFFNESS_LOW)
                .setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY);
        // setStartValue only sets where the spring begins; moving the view there now keeps it from
        // showing in its final place during the frames before the spring starts.
        view.setTranslationY(offset);
        return animation;
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_login_weixin:
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(this);
                }
                loadingDialog.show();
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(this);
                platform.SSOSetting(false);
                // showUser(null) asks for the signed-in WeChat user; the answer arrives in
                // onComplete with ACTION_USER_INFOR, or in onError or onCancel.
                platform.showUser(null);
                break;
            case R.id.tv_login_phone:
                startActivity(new Intent(this, LoginByPhoneActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Finished after the start, so the phone screen replaces this one and back from it
                // does not return here.
                finish();
                break;
        }
    }

    /**
     * WeChat gave its user: the account server signs the WeChat account in.
     */
    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
        // Only the user-info reply signs in; other actions do nothing.
        if (action != Platform.ACTION_USER_INFOR) {
            return;
        }
        // ShareSDK callbacks may arrive off the UI thread, so the work moves there before it
        // touches the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setAccid(platform.getDb().getUserId());
                loginInfo.setNickname(platform.getDb().getUserName());
                loginInfo.setFigureurl(platform.getDb().getUserIcon());
                loginInfo.setPlatform(SSO_TYPE_WECHAT);
                new SsoLoginApi().ssoLogin(LoginActivity.this, loginInfo,
                        new SignInResultListener(LoginActivity.this, loadingDialog));
            }
        });
    }

    /**
     * WeChat refused or failed: the loading dialog closes and the error is shown.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
        // Queued after the dismiss task, and runOnUiThread keeps that order, so the dialog closes
        // before the error is shown.
        runOnUiThread(new LoginShareErrorTask(this, platform, action, throwable));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showLongToast(LoginActivity.this, R.string.auth_cancel);
            }
        });
    }
}
