/*
 * Shows the list in a ListView whose adapter is set up once, with row data arriving through
 * PayWayListCallback, which also ends the spinner. The confirm dialog for a bound way and the
 * result dialog both use ConfirmDialog, with listeners that hold this activity. submitExchange
 * owns one lazily created loading dialog, which PayWayDismissDialogTask dismisses.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.PayWayViewAdapter;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.entity.Common;
import com.oa.prirolin.entity.PayWayInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.CacheManager;
import com.oa.prirolin.util.ConfirmDialog;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现方式: the signed-in account's pay ways from the account server. A bound one, once confirmed, takes the
 * cash-out of the amount (and tier code) the caller passes as "Money" and "Code"; an unbound one leads to its
 * binding. Pull to refresh, or coming back from a binding, reloads the list.
 */
public class PayWayListActivity extends BaseXINActivity
        implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout refreshLayout;
    TextView emptyView;
    PayWayViewAdapter adapter;
    /**
     * Rows in the order last loaded; onItemClick reads it by position, so it has to match what the
     * adapter shows.
     */
    List<PayWayInfo.PayListBean> payList = new ArrayList<PayWayInfo.PayListBean>();
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_history);
        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        ((TextView) findViewById(R.id.tv_title)).setText("提现方式");
        ImageView back = (ImageView) findViewById(R.id.title_left);
        back.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new PayWayBackListener(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(this);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        // The adapter's mode comes from the static AccountManagementActivity.pageMode, read once
        // when the screen is created.
        adapter = new PayWayViewAdapter(this, AccountManagementActivity.pageMode);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate loads nothing; this call loads the list on first show and again on every
        // return, such as from a binding screen.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // The request is built in AccountManagementActivity; this screen only supplies the
        // callback that receives the response.
        AccountManagementActivity.requestAccountLists(this, new PayWayListCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PayWayInfo.PayListBean bean = payList.get(position);
        // Unbound ways never reach the confirm dialog: the WeChat code opens the in-app binding
        // screen, any other code opens its bind URL, and the tap ends there.
        if (!bean.isHasBind()) {
            if (bean.getPayCode().equals("Weichat")) {
                startActivity(new Intent(this, WechatBindActivity.class));
            } else {
                CacheManager.openIntegralActivity(this, bean.getBindUrl(), true);
            }
            return;
        }
        ConfirmDialog cd = new ConfirmDialog(this);
        cd.setMessage2(getString(R.string.Tips));
        // The amount is the raw Money extra, so a Money of "10" reads 提现10元到 followed by the pay
        // type.
        cd.setMessageHtml("提现" + getIntent().getStringExtra("Money") + "元到" + bean.getPayType());
        cd.setPositiveButton2(getString(R.string.Confirm), new PayItemDialogListener(this, bean));
        cd.setNegativeButton(getString(R.string.Cancel), new NoOpPayWayDialogListener(this));
        cd.show();
    }

    /** Sends the cash-out to the pay way payCode; the fingerprint signs the account, the amount and the pay code. */
    void submitExchange(String payCode) {
        // Created once and reused, so repeated submissions show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.show();
        String accid = AccountManager.getInstance(this).getAccid();
        String money = getIntent().getStringExtra("Money");
        // The fingerprint input is the three values joined with no separator: accid "u1", money
        // "10" and pay code "X" sign "u110X". A missing Money extra enters both the URL and the
        // fingerprint as the text null.
        String url = "https://www.api-host.example/api/ExchangeNew.aspx?UserName=" + accid + "&Money=" + money
                + "&PayCode=" + payCode + "&FingerPrint=" + AccountManager.computeFingerprint(accid + money + payCode)
                + JsonUtils.getCommonParams();
        // Code is appended after the common parameters only when the extra is present and
        // non-empty, and it is not part of the fingerprint.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Code"))) {
            url += "&Code=" + getIntent().getStringExtra("Code");
        }
        NetworkHelper.postRequest(this, url, null, String.class, false, true, new PayWayRequestCallback(this));
    }

    void showExchangeResult(Common common) {
        ConfirmDialog cd = new ConfirmDialog(this);
        // Only a success of exactly 1 gets the first title; the server's message is shown either
        // way.
        cd.setMessage2(getString(common.getSuccess() == 1 ? R.string.exchenge_tip1 : R.string.IeConfirmDlg));
        cd.setMessageHtml(common.getMessage());
        cd.setPositiveButton2(getString(R.string.Confirm), new FinishOnDialogOkListener(this, common));
        cd.setNegativeButton(getString(R.string.Cancel), new NoOpDialogListener(this));
        cd.show();
    }
}
