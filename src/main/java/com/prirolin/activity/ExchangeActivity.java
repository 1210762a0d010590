/*
 * Shows the wallet balance and lets the user withdraw it. On each resume that is not skipped it
 * fetches exchange info from the server, shows up to two payout methods from the comma-separated
 * refund type list, lets the user pick a price tier from a grid, and builds a withdrawal request.
 * State shared across methods lives in fields: info holds the latest response, priceIndex the
 * chosen tier, payType the active method, and firstRefundType and secondRefundType the method held
 * by each of the two buttons. A tap on the exchange button runs a chain of checks (bound account,
 * bound phone, tier limit, balance) before a reward-video prompt. Dialog buttons, grid taps and
 * network results go to listener and callback objects constructed with this activity.
 */
package com.prirolin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.ExchangeViewAdapter;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.entity.Common;
import com.oa.prirolin.entity.ExchangeInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.signin.RewardAdLoader;
import com.oa.prirolin.ui.widget.GridViewEX;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.ConfirmDialog;
import com.oa.prirolin.util.CacheManager;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.Logger;
import com.oa.prirolin.util.UiThreadRunner;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * @desc 兑换界面
 */
@SuppressLint({"ShowToast", "ResourceAsColor", "NewApi"})
public class ExchangeActivity extends BaseXINActivity {

    // Views bound by ButterKnife.bind in onCreate; none can be used before that call.
    @BindView(R.id.tv_need_money)
    FontedTextView tvNeedMoney;
    @BindView(R.id.gv)
    GridViewEX gv;
    @BindView(R.id.tv_pay_description)
    FontedTextView tvPayDescription;
    @BindView(R.id.iv_pay)
    ImageView ivPay;
    @BindView(R.id.tv_pay_account)
    FontedTextView tvPayAccount;
    @BindView(R.id.tv_withdraw_title)
    TextView tv_withdraw_title;
    @BindView(R.id.tv_withdraw_des)
    TextView tv_withdraw_des;
    @BindView(R.id.tv_complete_des)
    TextView tv_complete_des;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.top_back)
    ImageView titleLeft;
    @BindView(R.id.tv_title)
    FontedTextView title;
    @BindView(R.id.main_title)
    View titleLayout;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    // tvAlipay and tvWeichat are the first and second payout slots, not fixed methods:
    // refreshRefundTypes labels each with whichever type the server lists in that position.
    @BindView(R.id.tv_alipay)
    FontedTextView tvAlipay;
    @BindView(R.id.tv_weichat)
    FontedTextView tvWeichat;
    @BindView(R.id.tv_account_money)
    FontedTextView tvAccountMoney;

    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;

    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;


    @BindView(R.id.line)
    View line;

    // Created in initView; the select methods call setData on it, so they must not run before
    // onCreate has finished.
    ExchangeViewAdapter adapter;

    // Index of the selected tier in info's price list; the select methods reset it to 0 when it
    // exceeds the list, so index 3 with a two-entry list becomes 0.
    int priceIndex = 0;
    LoadingDialog loadingDialog;
    // Latest server exchange data; null until a fetch delivers it, and the UI methods check for
    // that before reading it.
    ExchangeInfo info;
    // Active payout method; this class only assigns "Alipay" or "Wechat", while updateWithdrawUi
    // also recognizes "Coins".
    String payType = "Alipay";
    TTRewardVideoAd rewardVideoAd;
    RewardAdLoader rewardAdLoader;

    // When true, the next onResume is consumed without refetching and the flag is reset.
    boolean skipNextResume = false;
    private String firstRefundType = "";//优先级别最高的跳转方式
    private String secondRefundType = "";// 第二选择的跳转方式
    // Passed as requestComplete to the first fetch only; refreshRefundTypes lets the server's
    // first refund type pick payType only when that flag is true.
    private boolean firstLoad = true;
    // Marks a fetch as in flight so requestExchangeInfo does not start another.
    boolean requesting = false;
    // Reloaded on each resume that is not skipped; every exchange check requires it non-null, so
    // without it the exchange button does nothing.
    LoginInfo loginInfo;

    /**
     * @desc 更新提现界面UI,包括进度条等控制
     */
    final void updateWithdrawUi() {
        // Shows the withdrawal-limit block for the tier at priceIndex; priceIndex must be within
        // the list, which the select methods ensure by clamping when a refund type matches.
        if (info != null && info.getPriceInfoList() != null
                && info.getPriceInfoList().size() > 0) {
            if (payType.equals("Coins")) {
                ll_progress.setVisibility(View.GONE);
            } else {
                // The block appears only for tiers that carry a limit description; all its texts
                // are server-supplied HTML.
                if (info.getPriceInfoList().get(priceIndex)
                        .isHasWithdrawalLimitDes()) {
                    ll_progress.setVisibility(View.VISIBLE);
                    tv_withdraw_title.setText(Html.fromHtml(info.getPriceInfoList()
                            .get(priceIndex).getWithdrawalTitle()));
                    // A negative completion percentage means there is no progress to show: -1
                    // hides the bar row while the title and description stay visible, whereas 40
                    // sets the bar's progress to 40.
                    if (info.getPriceInfoList().get(priceIndex)
                            .getCompletePercentage() >= 0) {
                        rl_progress.setVisibility(View.VISIBLE);
                        progressbar
                                .setProgress(info.getPriceInfoList().get(priceIndex)
                                        .getCompletePercentage());
                        tv_complete_des
                                .setText(Html.fromHtml(info.getPriceInfoList()
                                        .get(priceIndex).getCompleteDes()));
                    } else {
                        rl_progress.setVisibility(View.GONE);
                    }
                    tv_withdraw_des.setText(Html.fromHtml(info.getPriceInfoList()
                            .get(priceIndex).getWithdrawalDes()));
                } else {
                    ll_progress.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * @desc 显示当前提现方式的提示对话框
     */
    final void showSetupTipDialog() {
        // Any payType other than "Wechat" names the Alipay method in the message.
        String pay = "支付宝";
        if (payType.equals("Wechat")) {
            pay = "微信";
        }
        // The method name is substituted into the exchenge_tip3 format string, and the result is
        // rendered as HTML.
        String mess = String.format(getString(R.string.exchenge_tip3), pay);
        ConfirmDialog cd = new ConfirmDialog(this);
        cd.setMessage2(getString(R.string.Tips));
        cd.setMessageHtml(mess);
        cd.setPositiveButton2(getString(R.string.Confirm), new ExchangeConfirmListener(this));
        cd.setNegativeButton(getString(R.string.Cancel), new ExchangeCancelNoopListener(this));
        cd.show();
    }

    private void selectAlipay() {
        // Handles the first slot. Disabling its button marks it as selected and blocks repeat
        // taps, while the other slot's button is re-enabled; payType then follows whatever
        // firstRefundType holds.
        tvAlipay.setEnabled(false);
        tvWeichat.setEnabled(true);
        tvAlipay.setTextColor(getResources().getColor(R.color.bg_titlebar));
        tvWeichat.setTextColor(getResources().getColor(R.color.font_login_black));
        rlPay.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        // If firstRefundType is neither "alipay" nor "wechat", payType and the account row keep
        // their earlier values, and only the withdraw block is refreshed.
        if (firstRefundType.equals("alipay")) {
            payType = "Alipay";
            if (info != null) {
                // An empty account shows the grey icon and a not-bound hint; the row stays
                // tappable through rl_pay so that one can be bound.
                if (TextUtils.isEmpty(info.getAlipayAccount())) {
                    ivPay.setImageResource(R.drawable.alipay_grey);
                    tvPayAccount.setText(getString(R.string.no_alipay_account));
                } else {
                    ivPay.setImageResource(R.drawable.alipay_normal);
                    tvPayAccount.setText(info.getAlipayAccount());
                }
                if (info.getPriceInfoList() != null
                        && info.getPriceInfoList().size() > 0) {
                    // Clamps an index left over from an earlier, longer tier list before it is
                    // used for the grid and the amount text.
                    if (priceIndex > info.getPriceInfoList().size() - 1) {
                        priceIndex = 0;
                    }
                    // Marks the selected tier in the grid adapter and shows that tier's amount in
                    // tvNeedMoney.
                    adapter.setData(info.getPriceInfoList(), priceIndex);
                    tvNeedMoney
                            .setText(getString(
                                    R.string.allaccount_money,
                                    info.getPriceInfoList().get(priceIndex).getMoney()));
                }
                tvPayDescription.setText(Html.fromHtml(info.getAlipayExchangeTips()));
            } else {
                ivPay.setImageResource(R.drawable.alipay_grey);
                tvPayAccount.setText(getString(R.string.no_alipay_account));
            }
        } else if (firstRefundType.equals("wechat")) {
            payType = "Wechat";
            if (info != null) {
                // Whether an account is bound is judged by the account id, but the text shown is
                // the nickname.
                if (TextUtils.isEmpty(info.getWeChatAccount())) {
                    ivPay.setImageResource(R.drawable.weichat_grey);
                    tvPayAccount.setText(getString(R.string.no_weichat_account));
                } else {
                    ivPay.setImageResource(R.drawable.weichat_normal);
                    tvPayAccount.setText(info.getWechatNickName());
                }
                if (info.getPriceInfoList() != null
                        && info.getPriceInfoList().size() > 0) {
                    if (priceIndex > info.getPriceInfoList().size() - 1) {
                        priceIndex = 0;
                    }
                    adapter.setData(info.getPriceInfoList(), priceIndex);
                    tvNeedMoney
                            .setText(getString(
                                    R.string.allaccount_money,
                                    info.getPriceInfoList().get(priceIndex).getMoney()));
                }
                tvPayDescription.setText(Html.fromHtml(info.getWechatExchangeTips()));
            } else {
                ivPay.setImageResource(R.drawable.weichat_grey);
                tvPayAccount.setText(getString(R.string.no_weichat_account));
            }
        }
        // 更新提现UI
        updateWithdrawUi();
    }

    private void selectWechat() {
        // Mirror of selectAlipay for the second slot, keyed on secondRefundType; with a single
        // refund type that field keeps its previous value, initially empty, so neither branch may
        // run.
        tvAlipay.setEnabled(true);
        tvWeichat.setEnabled(false);
        tvAlipay.setTextColor(getResources().getColor(R.color.font_login_black));
        tvWeichat.setTextColor(getResources().getColor(R.color.bg_titlebar));
        rlPay.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        if (secondRefundType.equals("alipay")) {
            payType = "Alipay";
            if (info != null) {
                if (TextUtils.isEmpty(info.getAlipayAccount())) {
                    ivPay.setImageResource(R.drawable.alipay_grey);
                    tvPayAccount.setText(getString(R.string.no_alipay_account));
                } else {
                    ivPay.setImageResource(R.drawable.alipay_normal);
                    tvPayAccount.setText(info.getAlipayAccount());
                }
                if (info.getPriceInfoList() != null
                        && info.getPriceInfoList().size() > 0) {
                    if (priceIndex > info.getPriceInfoList().size() - 1) {
                        priceIndex = 0;
                    }
                    adapter.setData(info.getPriceInfoList(), priceIndex);
                    tvNeedMoney
                            .setText(getString(
                                    R.string.allaccount_money,
                                    info.getPriceInfoList().get(priceIndex).getMoney()));
                }
                tvPayDescription.setText(Html.fromHtml(info.getAlipayExchangeTips()));
            } else {
                ivPay.setImageResource(R.drawable.alipay_grey);
                tvPayAccount.setText(getString(R.string.no_alipay_account));
            }
        } else if (secondRefundType.equals("wechat")) {
            payType = "Wechat";
            if (info != null) {
                if (TextUtils.isEmpty(info.getWeChatAccount())) {
                    ivPay.setImageResource(R.drawable.weichat_grey);
                    tvPayAccount.setText(getString(R.string.no_weichat_account));
                } else {
                    ivPay.setImageResource(R.drawable.weichat_normal);
                    tvPayAccount.setText(info.getWechatNickName());
                }
                if (info.getPriceInfoList() != null
                        && info.getPriceInfoList().size() > 0) {
                    if (priceIndex > info.getPriceInfoList().size() - 1) {
                        priceIndex = 0;
                    }
                    adapter.setData(info.getPriceInfoList(), priceIndex);
                    tvNeedMoney
                            .setText(getString(
                                    R.string.allaccount_money,
                                    info.getPriceInfoList().get(priceIndex).getMoney()));
                }
                tvPayDescription.setText(Html.fromHtml(info.getWechatExchangeTips()));
            } else {
                ivPay.setImageResource(R.drawable.weichat_grey);
                tvPayAccount.setText(getString(R.string.no_weichat_account));
            }
        }
        // 更新提现UI
        updateWithdrawUi();
    }

    // 针对微信提现检查当前选择某档提现条件、提现金额界定以及数额和绑定状态信息
    private void checkWechatExchange() {
        // Checks run in order and each failure ends the chain: bound account, bound phone, tier
        // limit, balance, then the video prompt. Every check needs loginInfo, so nothing happens
        // when it is null.
        if (loginInfo != null && info != null
                && TextUtils.isEmpty(info.getWeChatAccount())) {
            // With no bound account the bind screen opens, and no further checks run.
            openWechatBind();
            return;
        }
        // A missing phone number shows a binding prompt and stops the chain here.
        if (loginInfo != null && TextUtils.isEmpty(loginInfo.getPhone())) {
            ConfirmDialog cd = new ConfirmDialog(ExchangeActivity.this);
            cd.setMessage2(getString(R.string.Tips));
            cd.setMessageHtml(getString(R.string.paybindphone_tips));
            cd.setPositiveButton2("去绑定", new ExchangeSmsVerifyListener(this));
            cd.setNegativeButton(getString(R.string.Cancel), new ExchangeCancelListener(this));
            cd.show();
            return;
        }
        //提现条件不满足
        if (loginInfo != null && info != null && info.getPriceInfoList() != null
                && info.getPriceInfoList().size() > priceIndex
                && info.getPriceInfoList().get(priceIndex)
                .isHasWithdrawalLimitDes()
                && !info.getPriceInfoList().get(priceIndex).isHasWithdrawalLimit()) {
            ToastUtils.showLongMessage(ExchangeActivity.this,
                    "您当前无该提现额度，连续阅读或签到可获得提现额度和零钱");
            return;
        }
        //钱包余额不足
        if (loginInfo != null && info != null && info.getPriceInfoList() != null
                && info.getPriceInfoList().size() > priceIndex
                && info.getCurrentMoney() < Double.valueOf(info.getPriceInfoList().get(priceIndex).getMoney())) {
            ToastUtils.showLongMessage(this, getString(R.string.exchenge_tip2));
            return;
        }
        // All checks have passed; the size test also keeps priceIndex valid for the prompt and for
        // the later submission.
        if (loginInfo != null && info != null && info.getPriceInfoList() != null
                && info.getPriceInfoList().size() > priceIndex) {
            showWatchVideoDialog("微信", payType);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        // Records an analytics event each time this screen is created.
        MobclickAgent.onEvent(this, "withdrawals");
        UiThreadRunner.applyStatusBarColor(this, 0xFFFFFFFF);
        BaseActivity.addInterfaceStart("exchange");
        // 开始拉取视频
        rewardAdLoader = new RewardAdLoader(ExchangeActivity.this, new ExchangeRewardListener(this));
        // Preloads a reward video so one may be ready when showWatchVideoDialog needs it; the
        // loader must exist before any exchange tap.
        rewardAdLoader.requestRewardVideo(false, false, null);
        // Runs after ButterKnife.bind because it configures the bound views and creates the
        // adapter.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Counts resumes; it starts at 0 and only increments, so the resumeCount >= 0 test in onResume
    // holds on each resume that is not skipped.
    int resumeCount = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // A skip consumes the flag and nothing else happens; each other resume refetches exchange
        // info and reloads the login info.
        if (skipNextResume) {
            skipNextResume = false;
        } else if (resumeCount >= 0) {
            // firstLoad is true only on the first pass and is cleared right after, so later
            // fetches pass false.
            requestExchangeInfo(firstLoad);
            firstLoad = false;
            loginInfo = AccountManager.getInstance(this).loadLoginInfo(this);
        }
        resumeCount++;
    }

    @OnClick({R.id.tv_alipay, R.id.tv_weichat, R.id.tv_right,
            R.id.rl_pay, R.id.tv_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The account row opens the bind flow for the active method: bindAlipayUrl for
            // "Alipay", the WeChat bind screen for "Wechat".
            case R.id.rl_pay:
                if (payType.equals("Alipay")) {
                    CacheManager.openIntegralActivity(this, AppConfig.bindAlipayUrl, true);
                } else if (payType.equals("Wechat")) {
                    openWechatBind();
                }
                break;
            case R.id.tv_alipay:
                selectAlipay();
                break;
            // Routes to the check chain of the active method; any other payType does nothing here.
            case R.id.tv_exchange:
                if (payType.equals("Alipay")) {
                    checkAlipayExchange();
                } else if (payType.equals("Wechat")) {
                    checkWechatExchange();
                }
                break;
            case R.id.tv_right:
                // Rapid repeat taps are ignored before the history screen is opened.
                if (JsonUtils.isFastClick(ExchangeActivity.this))
                    return;
                JsonUtils.startActivity(ExchangeActivity.this,
                        ExchangeHistoryActivity.class);

                break;
            case R.id.tv_weichat:
                selectWechat();
                break;
        }
    }

    private void checkAlipayExchange() {
        // Same order of checks as checkWechatExchange, but an unbound account shows a toast and
        // opens bindAlipayUrl.
        if (loginInfo != null && info != null
                && TextUtils.isEmpty(info.getAlipayAccount())) {
            ToastUtils.showLongMessage(this, "设置支付宝信息");
            CacheManager.openIntegralActivity(this, AppConfig.bindAlipayUrl, true);
            return;
        }
        if (loginInfo != null && TextUtils.isEmpty(loginInfo.getPhone())) {
            ConfirmDialog cd = new ConfirmDialog(ExchangeActivity.this);
            cd.setMessage2(getString(R.string.Tips));
            cd.setMessageHtml(getString(R.string.paybindphone_tips));
            cd.setPositiveButton2("去绑定", new ExchangeSmsListener(this));
            cd.setNegativeButton(getString(R.string.Cancel), new DialogCancelListener(this));
            cd.show();
            return;
        }
        //提现条件不满足
        if (loginInfo != null && info != null && info.getPriceInfoList() != null
                && info.getPriceInfoList().size() > priceIndex
                && info.getPriceInfoList().get(priceIndex)
                .isHasWithdrawalLimitDes()
                && !info.getPriceInfoList().get(priceIndex).isHasWithdrawalLimit()) {
            ToastUtils.showLongMessage(ExchangeActivity.this,
                    "您当前无该提现额度，连续阅读或签到可获得提现额度和零钱");
            return;
        }
        //钱包余额不足
        if (loginInfo != null && info != null && info.getPriceInfoList() != null
                && info.getPriceInfoList().size() > priceIndex
                && info.getCurrentMoney() < Double.valueOf(info
                .getPriceInfoList().get(priceIndex).getMoney())) {
            ToastUtils.showLongMessage(this, getString(R.string.exchenge_tip2));
            return;
        }
        if (loginInfo != null && info != null && info.getPriceInfoList() != null
                && info.getPriceInfoList().size() > priceIndex) {
            showWatchVideoDialog("支付宝", payType);
        }
    }

    private void openWechatBind() {
        // Only non-empty account fields become extras, so the bind screen gets no extra for a
        // missing field; with info null it starts with none.
        Intent i = new Intent(this, WechatBindActivity.class);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getWeChatAccount())) {
                i.putExtra("OpenId", info.getWeChatAccount());
            }
            if (!TextUtils.isEmpty(info.getWechatNickName())) {
                i.putExtra("NickName", info.getWechatNickName());
            }
            if (!TextUtils.isEmpty(info.getWeChatName())) {
                i.putExtra("RealName", info.getWeChatName());
            }
            if (!TextUtils.isEmpty(info.getWeChatHeadUrl())) {
                i.putExtra("headPath", info.getWeChatHeadUrl());
            }
        }
        startActivity(i);
    }

    private void initView() {
        title.setText(R.string.title_exchange_cash);
        titleLeft.setVisibility(View.VISIBLE);
        // The adapter must exist before any select method runs, because those methods push the
        // tier list into it.
        adapter = new ExchangeViewAdapter(this);
        gv.setAdapter(adapter);
        titleLeft.setOnClickListener(new ExchangeFinishClickListener(this));
        // Tier taps and the back arrow are handled by listener objects that hold this activity.
        gv.setOnItemClickListener(new ExchangeItemClickListener(this));
    }

    //刷新退款方式列表和选择提现方式
    final void refreshRefundTypes(boolean requestComplete) {
        // Does nothing until info arrives. With refundType "wechat,alipay", wechat goes to the
        // first button and alipay to the second.
        if (info != null) {
            // The pattern keeps two decimals and at least one integer digit: 3.5 shows as 3.50 and
            // 0 as 0.00.
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            tvAccountMoney.setText(getString(R.string.current_money, decimalFormat.format(info.getCurrentMoney())));
            if (!TextUtils.isEmpty(info.getRefundType())) {
                // A single entry hides the second button; two or more show both, and any entries
                // past the second are ignored.
                String[] refunds = info.getRefundType().split(",");
                if (refunds.length == 1) {
                    tvAlipay.setVisibility(View.VISIBLE);
                    tvWeichat.setVisibility(View.GONE);
                    firstRefundType = refunds[0];
                    if (firstRefundType.equals("alipay")) {
                        tvAlipay.setText("支付宝");
                    } else if (firstRefundType.equals("wechat")) {
                        tvAlipay.setText("微信");
                    }
                } else if (refunds.length > 1) {
                    tvAlipay.setVisibility(View.VISIBLE);
                    tvWeichat.setVisibility(View.VISIBLE);
                    firstRefundType = refunds[0];
                    secondRefundType = refunds[1];
                    if (firstRefundType.equals("alipay")) {
                        tvAlipay.setText("支付宝");
                    } else if (firstRefundType.equals("wechat")) {
                        tvAlipay.setText("微信");
                    }
                    if (secondRefundType.equals("alipay")) {
                        tvWeichat.setText("支付宝");
                    } else if (secondRefundType.equals("wechat")) {
                        tvWeichat.setText("微信");
                    }
                }
                // Only when requestComplete is true does the server's first type set payType:
                // "alipay" gives "Alipay" and any other non-empty value gives "Wechat".
                if (!TextUtils.isEmpty(firstRefundType) && requestComplete) {
                    if (firstRefundType.equals("alipay")) {
                        payType = "Alipay";
                    } else {
                        payType = "Wechat";
                    }
                }
            } else {
                // With no refund types both buttons hide, but the slot types from an earlier
                // response are kept.
                tvAlipay.setVisibility(View.GONE);
                tvWeichat.setVisibility(View.GONE);
            }
            //根据当前的payType来切换界面
            if (payType.equals("Alipay")) {
                if (firstRefundType.equals("alipay")) {
                    selectAlipay();
                } else {
                    selectWechat();
                }
            } else if (payType.equals("Wechat")) {
                if (firstRefundType.equals("wechat")) {
                    selectAlipay();
                } else {
                    selectWechat();
                }
            }
        }
    }

    /**
     * 拉取提现信息
     */
    void requestExchangeInfo(final boolean requestComplete) {
        // A call made while a fetch is marked in flight returns at once.
        if (requesting)
            return;
        requesting = true;
        String accid = AccountManager.getInstance(ExchangeActivity.this)
                .getAccid();
        String withDrawUrl;
        // The fingerprint covers only the account id, and the shared common parameters are
        // appended after it.
        withDrawUrl = "https://www.api-host.example/api/GetNewExchangeInfos.aspx?UserName="
                + accid + "&FingerPrint="
                + AccountManager.computeFingerprint(accid)
                + JsonUtils.getCommonParams();
        Log.e("cxh", withDrawUrl);
        // The response goes to ExchangeRequestCallback, which receives this activity and the
        // requestComplete flag.
        NetworkHelper
                .postRequest(ExchangeActivity.this, withDrawUrl, null, String.class, false, true, new ExchangeRequestCallback(this, requestComplete));
    }

    /**
     * 展示观看视频广告dialog
     */
    private void showWatchVideoDialog(String payWay, String payCode) {
        // A dialog appears only when rewardVideoAd holds an ad; otherwise this call only asks
        // rewardAdLoader to load one and shows nothing.
        if (rewardVideoAd != null) {
            ConfirmDialog cd = new ConfirmDialog(ExchangeActivity.this);
            cd.setMessage2(getString(R.string.Tips));
            cd.setMessageHtml("观看视频，获取提现资格");
            cd.setPositiveButton2(getString(R.string.Confirm), new ExchangeWatchVideoListener(this));
            cd.setNegativeButton(getString(R.string.Cancel), new ExchangeCancelNoopListener(this));
            cd.show();
        } else {
            rewardAdLoader.loadRewardVideo(true, false, null, true);
        }

    }

    //提交提现请求
    void submitExchange(final String exType) {
        // The loading dialog is created on first use and reused for later submissions.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(ExchangeActivity.this);
        }
        loadingDialog.show();
        String accid = AccountManager.getInstance(ExchangeActivity.this)
                .getAccid();
        String exchangeURL;
        // Requires info to be non-null and priceIndex to be within the price list. The fingerprint
        // covers account id, tier amount and pay code joined together: account u1, amount 10 and
        // code Wechat are signed as "u110Wechat".
        exchangeURL = "https://www.api-host.example/api/ExchangeNew.aspx?UserName=" + accid + "&Money="
                + info.getPriceInfoList().get(priceIndex).getMoney()
                + "&PayCode=" + exType + "&FingerPrint="
                + AccountManager.computeFingerprint(accid + info.getPriceInfoList().get(priceIndex).getMoney()
                + exType) + JsonUtils.getCommonParams();
        // The tier code is appended only when it is non-empty.
        if (info.getPriceInfoList().get(priceIndex).getCode() != null
                && !TextUtils.isEmpty(info.getPriceInfoList().get(priceIndex)
                .getCode())) {
            exchangeURL += "&Code=" + info
                    .getPriceInfoList().get(priceIndex).getCode();
        }
        // The response goes to ExchangeSubmitCallback, which gets this activity and the pay code.
        Logger.logMessage("exchangeURL", exchangeURL);
        //发送提现请求
        NetworkHelper
                .postRequest(
                        ExchangeActivity.this,
                        exchangeURL,
                        null,
                        String.class,
                        false, true,
                        new ExchangeSubmitCallback(this, exType));
    }

    void showExchangeResult(Common common, String exType) {
        ConfirmDialog cd = new ConfirmDialog(ExchangeActivity.this);
        // Only a getSuccess() value of 1 counts as success, and any other value uses the failure
        // title; a "Coins" exchange gets its own success title.
        if (common.getSuccess() == 1) {
            if (exType.equals("Coins")) {
                cd.setMessage2("兑换申请成功");
            } else {
                cd.setMessage2(getString(R.string.exchenge_tip1));
            }
        } else {
            cd.setMessage2(getString(R.string.IeConfirmDlg));
        }
        // The server message becomes the dialog body as HTML, and the confirm listener receives
        // the whole response.
        cd.setMessageHtml(common.getMessage());
        cd.setPositiveButton2(getString(R.string.Confirm), new ExchangeResultDialogListener(this, common));
        cd.setNegativeButton(getString(R.string.Cancel), new ExchangeDialogNoopListener(this));
        cd.show();
    }
}
