/*
 * Binds a WeChat account to the current user. Tapping the WeChat row runs ShareSDK authorization
 * with this activity as listener; onComplete, onError and onCancel relay the user-info action to
 * handleMsg as messages 4, 3 and 2. Message 4 reads openId, nickname and avatar from the
 * platform's stored data, which may replace values first filled from intent extras. The confirm
 * button needs a non-empty openId and real name, then posts the bind request with a fingerprint.
 * One lazily created loading dialog is shared by authorization and binding.
 */
package com.prirolin.activity;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.ui.widget.CircularImage;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.Logger;
import com.oa.prirolin.util.NetworkUtil;
import com.oa.prirolin.util.WeakMessageHandler;

import java.util.HashMap;

public class WechatBindActivity extends BaseXINActivity implements PlatformActionListener,
        WeakMessageHandler.MessageListener{

    /**
     * Carries the platform callbacks' messages to handleMsg; onDestroy removes all its pending
     * messages and posts with a null token.
     */
    private Handler handler = new WeakMessageHandler(this);
    private LoginInfo loginInfo;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.top_back)
    ImageView top_back;

    @BindView(R.id.tv_title)
    FontedTextView title;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_weichat_name)
    FontedTextView tvWeichatName;
    @BindView(R.id.img_user_head)
    CircularImage img_user_head;

    /**
     * Empty until authorization or an OpenId extra fills it; the confirm button refuses to bind
     * while it is empty.
     */
    private String openId = "";

    private String nickName = "";
    private String headPath = "";
    /**
     * Filled from the RealName extra or, on confirm, from the name field; sent URL-encoded in the
     * bind request.
     */
    private String realName = "";

    LoadingDialog loadingDialog;

    /**
     * Gender code from the saved login info, used to pick the default avatar placeholder; 0 when
     * loading that info throws.
     */
    int sex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK initialization has to happen before ShareSDK.getPlatform is called when the WeChat
        // row is tapped.
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        setContentView(R.layout.activity_bind_wechat);
        // Binding follows setContentView so the annotated views exist before initTitleBar and
        // readIntentExtras touch them.
        ButterKnife.bind(this);
        UiThreadRunner.useDefaultStatusBar(this);

        // A null login info makes getSex throw, which lands in the catch: sex becomes 0 and
        // loginInfo stays null.
        try {
            loginInfo = AccountManager.getInstance(this).loadLoginInfo(this);
            sex = loginInfo.getSex();
        } catch (Exception e) {
            sex = 0;
        }

        initTitleBar();
        readIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued auth messages so handleMsg does not update views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Dismissed after the back handling so a pending authorization or bind request does not
        // leave the dialog on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.rl_wechat, R.id.tv_ensure, R.id.top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat:
                // Authorization starts only if this package is installed; otherwise a toast asks
                // the user to install it and no dialog is shown.
                if (JsonUtils.isAppInstalled(this, "com.tencent.mm")) {
                    // Created once and reused by later authorizations and bind requests.
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialog.create(this);
                    }
                    loadingDialog.show();
                    Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                    startWechatAuth(weChat);
                } else {
                    ToastUtils.showLongMessage(this, "请先安装微信。");
                }
                break;
            case R.id.tv_ensure:
                // Binding needs an openId from authorization or the intent and a name that is not
                // blank after trimming; if either is missing a toast is shown and no request is
                // sent.
                if(TextUtils.isEmpty(openId)){
                    ToastUtils.showLongMessage(this, "请先微信授权登录");
                    return;
                }
                if(TextUtils.isEmpty(etName.getText().toString().trim())){
                    ToastUtils.showLongMessage(this, "真实姓名不能为空");
                    return;
                }
                // Stored untrimmed: only the check above trims, so a name typed as "  x  " is sent
                // with its spaces.
                realName = etName.getText().toString();
                bindWechatAccount();
                break;
            case R.id.top_back:
                onBackPressed();
                break;
        }
    }

    private void bindWechatAccount() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.show();
        String accid = AccountManager.getInstance(this).getAccid();
        // Name, nickname and avatar path are URL-encoded, while accid and openId are added as they
        // are. The fingerprint is computed over accid, openId and headPath joined in that order,
        // and the common params are appended last.
        String url = AppConfig.bindWechatPayUrl + "?UserName="
                + accid + "&OpenId=" + openId
                + "&RealName=" + Uri.encode(realName)
                + "&NickName=" + Uri.encode(nickName)
                + "&headPath=" + Uri.encode(headPath)
                + "&FingerPrint=" + AccountManager.computeFingerprint(accid + openId + headPath)
                + JsonUtils.getCommonParams();

        // Only the base URL is logged, not the query with its id and name values.
        Logger.logMessage("BindWechatActivity", "bindurl:" + AppConfig.bindWechatPayUrl);

        // The reply goes to BindWechatCallback; nothing in this method dismisses the loading
        // dialog shown above.
        NetworkHelper.postRequest(this, url,null, String.class, false, true, new BindWechatCallback(this));
    }

    /**
     * The showUser outcome comes back through onComplete, onError or onCancel with the user-info
     * action, which those methods forward to handleMsg.
     */
    private void startWechatAuth(Platform wechat) {
        // 设置授权侦听器
        wechat.setPlatformActionListener(this);
        // 关闭SSO授权
        wechat.SSOSetting(false);
        // 获取授权基本资料
        wechat.showUser(null);
    }

    private void initTitleBar() {
        applyTitleBarStyle();
        title.setText("微信");
    }

    /**
     * Each extra is read only when present, so absent keys keep the empty-string defaults. The
     * avatar request uses sex, which is why onCreate calls this after loading it.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("NickName")) {
            nickName = intent.getStringExtra("NickName");
            tvWeichatName.setText(nickName);
        }
        if (intent.hasExtra("RealName")) {
            realName = intent.getStringExtra("RealName");
            etName.setText(realName);
        }
        if (intent.hasExtra("headPath")) {
            headPath = intent.getStringExtra("headPath");
            // The default head icon for the user's sex shows until the image loads, and the result
            // is circle-cropped into the head view.
            DrawableRequestBuilder<String> request = Glide.with(this).load(headPath);
            request.placeholder(AccountManager.getInstance(this).getDefaultHeadIcon(sex));
            request.transform(new BitmapTransformation[]{new ImageLoader.CircleCropTransform(this)});
            request.into(img_user_head);
        }
        if (intent.hasExtra("OpenId")) {
            openId = intent.getStringExtra("OpenId");
        }
    }

    /**
     * The error dialog is posted for every action, but only the user-info action also sends
     * message 3, which dismisses the loading dialog.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        handler.post(new ShowErrorDialogTask(this, platform, action, throwable));
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(3);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Only the user-info action is relayed; cancels of other actions are ignored.
        if (i == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> res) {
        if (i == Platform.ACTION_USER_INFOR) {
            // Message 4 carries the platform name and the result map as a two-element array;
            // handleAuthComplete reads only index 0.
            Message msg = new Message();
            msg.what = 4;
            msg.obj = new Object[]{ platform.getName(), res };
            handler.sendMessage(msg);
        }
    }

    /**
     * White title text and back arrow on the title-bar color; applied before initTitleBar sets the
     * title text.
     */
    private void applyTitleBarStyle() {
        titleBar.setBackgroundResource(R.color.bg_titlebar);
        title.setTextColor(getResources().getColor(R.color.white));
        top_back.setImageResource(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            // Code 4 dismisses the dialog, shows a toast and then reads the platform's data; codes
            // 3 and 2 only dismiss the dialog and show a toast.
            case 4: { // authorization complete
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showLongToast(this, R.string.auth_complete);

                // Runs even if the activity is closing; loadPlatformUser checks for that before
                // touching views.
                handleAuthComplete(msg);
            }
            break;
            case 3: { // authorization error
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showLongToast(this, R.string.auth_error);
            }
            break;
            case 2: { // authorization cancelled
                // Only the cancel path wraps the dismiss in a try; any exception is swallowed and
                // the toast still shows.
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                ToastUtils.showLongToast(this, R.string.auth_cancel);
            }
            break;
        }
    }

    private void handleAuthComplete(Message msg) {
        if (msg == null) {
            return;
        }
        // Relies on obj being the array built in onComplete; the platform name at index 0 is used
        // to fetch the platform again.
        Object[] result = (Object[]) msg.obj;
        String platform = (String) result[0];

        loadPlatformUser(platform);
    }

    private void loadPlatformUser(String p) {
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone; either condition stops the view updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        if (isFinishing()) {
            return;
        }

        Platform platform = ShareSDK.getPlatform(p);
        if (platform != null) {
            // The user id from the platform's local store becomes the openId that lets the confirm
            // button proceed; icon and name replace any values from the intent.
            openId = platform.getDb().getUserId();
            headPath = platform.getDb().getUserIcon();
            nickName = platform.getDb().getUserName();
            tvWeichatName.setText(nickName);

            // Same avatar request as in readIntentExtras, now with the icon URL from the
            // platform's stored data.
            DrawableRequestBuilder<String> request = Glide.with(this).load(headPath);
            request.placeholder(AccountManager.getInstance(this).getDefaultHeadIcon(sex));
            request.transform(new BitmapTransformation[]{new ImageLoader.CircleCropTransform(this)});
            request.into(img_user_head);
        }
    }

}
