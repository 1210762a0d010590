/*
 * Screen that lists the signed-in account's sign-in ways and pay ways and binds new ones. Each
 * resume shows the refresh spinner and posts one request, whose answer AccountRequestCallback
 * handles; taps on the lists go to AccountItemClickListener and PayItemClickListener. A
 * third-party binding starts in authorize, its platform result reaches handleMsg through the
 * handler, and bindSignedIn then binds the account on the server and reloads the lists into the
 * same kind of callback.
 */
package com.prirolin.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.SsoBindApi;
import com.oa.prirolin.adapter.AccountListAdapter;
import com.oa.prirolin.adapter.PayWayViewAdapter;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.entity.AccountManagementInfo;
import com.oa.prirolin.entity.PayWayInfo;
import com.oa.prirolin.entity.UserInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.request.ToastErrorListener;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.WeakMessageHandler;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The signed-in account's bindings, opened from the settings: the sign-in ways (a tap on an unbound one binds a
 * phone through SMS verification or a third-party account through its sign-in) and the pay ways for cash-out.
 * Pull to refresh reloads both lists.
 */
public class AccountManagementActivity extends BaseActivity implements WeakMessageHandler.MessageListener {
    /**
     * The pay-way adapter type of the cash-out page, where a bound pay way reads "点击提现".
     */
    public static final int pageMode = 1;
    /**
     * The SSOType that the account server knows Weibo by (WeChat 1, QQ 2).
     */
    static final int SSO_TYPE_WEIBO = 3;

    private static final String ACCOUNTS_URL = "http://www.newsapp.example/api/GetBindAccounts.aspx";

    /**
     * Passes its messages to handleMsg. onDestroy clears anything still queued, so nothing reaches
     * a finished screen.
     */
    final Handler handler = new WeakMessageHandler(this);
    SwipeRefreshLayout refreshLayout;
    AccountListAdapter accountAdapter;
    PayWayViewAdapter payWayAdapter;
    List<AccountManagementInfo.LoginListBean> accountItems = new ArrayList<AccountManagementInfo.LoginListBean>();
    List<PayWayInfo.PayListBean> payWayItems = new ArrayList<PayWayInfo.PayListBean>();
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.account_management);
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new AccountRefreshListener(this));
        accountAdapter = new AccountListAdapter(this);
        ListView accountList = (ListView) findViewById(R.id.lv_accounts);
        accountList.setAdapter(accountAdapter);
        accountList.setOnItemClickListener(new AccountItemClickListener(this));
        payWayAdapter = new PayWayViewAdapter(this, 0);
        ListView payWayList = (ListView) findViewById(R.id.lv_payways);
        payWayList.setAdapter(payWayAdapter);
        payWayList.setOnItemClickListener(new PayItemClickListener(this));
    }

    /**
     * A binding made on another screen (phone, WeChat pay) shows when this one comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first start, since onResume follows onCreate, so the lists load once
        // per visit.
        refreshLayout.setRefreshing(true);
        loadLoginList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no platform result is handled after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    final void loadLoginList() {
        // A new callback per request, tied to this activity.
        requestAccountLists(this, new AccountRequestCallback(this));
    }

    /**
     * Asks the account server for the signed-in account's sign-in and pay ways (an AccountManagementInfo).
     */
    static void requestAccountLists(Activity activity, NetworkHelper.ResponseCallback<String> callback) {
        String accid = AccountManager.getInstance(activity).getAccid();
        // Identifies the user by the account id and its fingerprint, with the shared parameters
        // appended to the query.
        String url = ACCOUNTS_URL + "?UserName=" + accid + "&FingerPrint=" + AccountManager.computeFingerprint(accid)
                + JsonUtils.getCommonParams();
        NetworkHelper.postRequest(activity, url, null, String.class, false, true, callback);
    }

    /**
     * Asks the platform for its user; the answer comes to the handler through SharePlatformListener.
     */
    final void authorize(String platformName) {
        // Built once and reused for later authorizations; handleMsg dismisses it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.show();
        Platform platform = ShareSDK.getPlatform(platformName);
        // A new listener is set each time, before showUser, so the result comes back to this
        // activity.
        platform.setPlatformActionListener(new SharePlatformListener(this));
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    @Override
    public void handleMsg(Message msg) {
        // The dialog closes for every message, whatever its outcome.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        bindSignedIn(this, msg, new AccountRequestCallback(this));
    }

    /**
     * 2 the user cancelled, 3 the platform failed, 4 it gave its user ({platform name, user map}): that account
     * is bound to the signed-in one on the account server and the sign-in ways reload into reload (the user centre's
     * handler too).
     */
    static void bindSignedIn(final Activity activity, Message msg, final NetworkHelper.ResponseCallback<String> reload) {
        if (msg.what == 2) {
            ToastUtils.showLongToast(activity, R.string.auth_cancel);
        } else if (msg.what == 3) {
            ToastUtils.showLongToast(activity, R.string.auth_error);
        } else if (msg.what == 4) {
            ToastUtils.showLongToast(activity, R.string.auth_complete);
            // msg.obj must be an Object[] whose first entry is the platform name. The user map in
            // entry 1 is not read here, and any other message code does nothing at all.
            String name = (String) ((Object[]) msg.obj)[0];
            Platform platform = ShareSDK.getPlatform(name);
            // Maps the platform name to the server's SSOType: Wechat gives
            // LoginActivity.SSO_TYPE_WECHAT, QQ gives LoginByPhoneActivity.SSO_TYPE_QQ, and any
            // other name, Weibo included, gives 3.
            int ssoType = Wechat.NAME.equals(name) ? LoginActivity.SSO_TYPE_WECHAT
                    : QQ.NAME.equals(name) ? LoginByPhoneActivity.SSO_TYPE_QQ : SSO_TYPE_WEIBO;
            // The user id and token are read from the platform's local store after the platform
            // gave its user.
            new SsoBindApi().bindSso(activity, platform.getDb().getUserId(), platform.getDb().getToken(), ssoType,
                    new ToastErrorListener(activity, null) {
                        @Override
                        public boolean onSuccess(Object result) {
                            // Shows the server's message, then reloads both lists through reload
                            // so the new binding appears.
                            ToastUtils.showShortMessage(context, ((UserInfo) result).getMessage());
                            requestAccountLists(activity, reload);
                            return true;
                        }
                    });
        }
    }
}
