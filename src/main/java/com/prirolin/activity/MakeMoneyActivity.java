/*
 * onCreate finds the views, wires the WeChat and phone buttons, posts AnimationStartRunnable with
 * five springs prepared by springUp, and calls loadContent. loadContent sends the user's name and
 * fingerprint to MAKE_MONEY_URL. A reply with success 1 is drawn by showContent, which rebuilds
 * the function rows and middle banners each time. WeChat sign-in reports through
 * ShareActionListener to tipHandler on the main looper, and message 4 runs signInWith.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.SsoLoginApi;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.entity.MakeMoneyInfo;
import com.oa.prirolin.entity.UserInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.request.ToastErrorListener;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;

import org.greenrobot.eventbus.EventBus;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The make-money screen, opened from the head picture and the user name of the task screen: the
 * server's top banner, ways to earn and banners, and for a visitor the WeChat and phone sign-in.
 * Its parts spring up one after another when it opens.
 */
public class MakeMoneyActivity extends BaseXINActivity {
    /**
     * Base address only; loadContent appends the query string itself.
     */
    private static final String MAKE_MONEY_URL = "http://www.appserver.example/api/GetMakeMoneyInfo.aspx";
    /**
     * Springs here start 80 dp below their places, further down than the sign-in screen's 60 dp.
     */
    private static final int SPRING_OFFSET_DP = 80;

    private ImageView topBannerView;
    /**
     * Holds both sign-in buttons; onResume and signInWith set its visibility.
     */
    private View loginLayout;
    private LinearLayout functionLayout;
    private LinearLayout middleBannerLayout;
    /**
     * The phone sign-in button.
     */
    View phoneLoginView;
    /**
     * The WeChat sign-in button.
     */
    View firstRefundType;
    LoadingDialog loadingDialog;

    /**
     * Hears the WeChat user-info request (ShareActionListener): 2 cancelled, 3 failed, 4 done with
     * the platform name and its user.
     */
    final Handler tipHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be an Object[] whose first item is the platform name; any other shape
            // throws here.
            if (msg.what == 4) {
                signInWith((String) ((Object[]) msg.obj)[0]);
                return;
            }
            // Any what other than 4 ends the attempt without a user. For example, what 3 closes
            // the dialog and toasts auth_error; only what 2 toasts auth_cancel.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.showLongToast(MakeMoneyActivity.this, msg.what == 2 ? R.string.auth_cancel : R.string.auth_error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_money);
        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("赚钱");
        ImageView backView = (ImageView) findViewById(R.id.top_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new MakeMoneyBackListener(this));
        topBannerView = (ImageView) findViewById(R.id.iv_top_banner);
        loginLayout = findViewById(R.id.ll_login);
        firstRefundType = findViewById(R.id.tv_login_weixin);
        phoneLoginView = findViewById(R.id.tv_login_phone);
        functionLayout = (LinearLayout) findViewById(R.id.ll_functions);
        middleBannerLayout = (LinearLayout) findViewById(R.id.ll_middle_banners);
        // The WeChat tap reuses one loading dialog and sends ShareSDK's answer to a new
        // ShareActionListener, not to this activity.
        firstRefundType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(MakeMoneyActivity.this);
                }
                loadingDialog.show();
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(new ShareActionListener(MakeMoneyActivity.this));
                platform.SSOSetting(false);
                platform.showUser(null);
            }
        });
        phoneLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike LoginActivity, this screen stays open beneath the phone sign-in, and
                // onResume updates it on return.
                startActivity(new Intent(MakeMoneyActivity.this, LoginByPhoneActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // Each springUp call shifts its view at once; AnimationStartRunnable gets the springs in
        // this order: top banner, phone, WeChat, functions, middle banners.
        phoneLoginView.post(new AnimationStartRunnable(this, springUp(topBannerView), springUp(phoneLoginView),
                springUp(firstRefundType), springUp(functionLayout), springUp(middleBannerLayout)));
        // The request starts right away; only the springs wait for the posted runnable.
        loadContent();
    }

    /**
     * The sign-in buttons show while nobody is signed in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a sign-in finished on another screen hides the buttons on
        // return.
        loginLayout.setVisibility(AccountManager.getInstance(this).isLoggedIn() ? View.GONE : View.VISIBLE);
    }

    private SpringAnimation springUp(View view) {
        int offset = UiThreadRunner.dpToPx(SPRING_OFFSET_DP);
        SpringAnimation animation = new SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, 0f);
        animation.setStartValue(offset);
        // Low bouncy damping overshoots less than the sign-in screen's medium bouncy springs.
        animation.getSpring().setStiffness(SpringForce.STIFFNESS_LOW)
                .setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
        view.setTranslationY(offset);
        return animation;
    }

    private void loadContent() {
        // The account id is sent as UserName, and the fingerprint is computed from that same
        // value, so the two always match.
        String userName = AccountManager.getInstance(this).getAccid();
        // For example, accid abc gives MAKE_MONEY_URL?UserName=abc&FingerPrint= plus
        // computeFingerprint("abc"), followed by the common parameters as they come.
        String url = MAKE_MONEY_URL + "?UserName=" + userName + "&FingerPrint="
                + AccountManager.computeFingerprint(userName) + JsonUtils.getCommonParams();
        NetworkHelper.postRequest(this, url, null, String.class, false, true, new NetworkHelper.ResponseCallback<String>() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onSuccess(String response, String url) {
                final MakeMoneyInfo info = JsonUtils.fromJson(MakeMoneyInfo.class, response);
                // A parse failure or any success other than 1 is dropped without a toast, and the
                // screen keeps its layout's views.
                if (info == null || info.getSuccess() != 1) {
                    return;
                }
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply can arrive after the user has left; a finishing screen is not
                        // drawn into.
                        if (!isFinishing()) {
                            showContent(info);
                        }
                    }
                });
            }

            @Override
            public void onFail(NetworkHelper.ErrorType errorType, String url, String message) {
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortMessage(MakeMoneyActivity.this, getString(R.string.net_error));
                    }
                });
            }

            @Override
            public void onStop(String url) {
            }
        });
    }

    void showContent(MakeMoneyInfo info) {
        MakeMoneyInfo.TopBannerBean topBanner = info.getTopBanner();
        // With no top banner or no image URL, the banner view keeps whatever visibility the layout
        // gave it.
        if (topBanner != null && !TextUtils.isEmpty(topBanner.getImgUrl())) {
            topBannerView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, topBanner.getImgUrl(), topBannerView);
            topBannerView.setOnClickListener(new TopBannerClickListener(this, topBanner));
        }
        // Cleared first, so a second reply replaces the rows instead of adding to them.
        functionLayout.removeAllViews();
        if (info.getFunctionList() != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (MakeMoneyInfo.FunctionListBean function : info.getFunctionList()) {
                // Inflated against the parent for its layout params but not attached, then added
                // by hand once its texts and listener are set.
                View item = inflater.inflate(R.layout.item_make_money_function, functionLayout, false);
                ((TextView) item.findViewById(R.id.tv_function_title)).setText(function.getTitle());
                ((TextView) item.findViewById(R.id.tv_function_tips)).setText(function.getTips());
                item.setOnClickListener(new FunctionItemClickListener(this, function));
                functionLayout.addView(item);
            }
        }
        middleBannerLayout.removeAllViews();
        if (info.getMiddleBanner() != null) {
            for (MakeMoneyInfo.MiddleBannerBean banner : info.getMiddleBanner()) {
                ImageView bannerView = new ImageView(this);
                bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each banner spans the width and is 90 dp tall, cropped to fill.
                bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        UiThreadRunner.dpToPx(90)));
                ImageLoader.loadImage(this, banner.getImgUrl(), bannerView);
                bannerView.setOnClickListener(new BannerClickListener(this, banner));
                middleBannerLayout.addView(bannerView);
            }
        }
    }

    /**
     * The platform (WeChat) gave its user: the account server signs it in and the screen drops
     * its sign-in buttons.
     */
    private void signInWith(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setAccid(platform.getDb().getUserId());
        loginInfo.setNickname(platform.getDb().getUserName());
        loginInfo.setFigureurl(platform.getDb().getUserIcon());
        loginInfo.setPlatform(LoginActivity.SSO_TYPE_WECHAT);
        new SsoLoginApi().ssoLogin(this, loginInfo, new ToastErrorListener(this, loadingDialog) {
            @Override
            public boolean onSuccess(Object result) {
                // super.onSuccess runs first; the result must be a UserInfo or the cast throws,
                // and its data is saved with the value 1 before the sign-in event goes out.
                super.onSuccess(result);
                AccountManager.getInstance(context).saveLoginInfo(context, ((UserInfo) result).getData(), 1);
                // Posting eventBusLoginKey informs other subscribers; this screen hides its own
                // buttons directly on the next line.
                EventBus.getDefault().post(AppConfig.eventBusLoginKey);
                loginLayout.setVisibility(View.GONE);
                return true;
            }
        });
    }
}
