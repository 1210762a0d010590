/*
 * Screen that lists the user's exchange history in a ListView with swipe-to-refresh. onCreate
 * inflates the layout, tints the status bar white, wires the views and requests a page.
 * loadHistory builds the request URL from the account id, a fingerprint, the page number and the
 * page size, then hands the response to ExchangeHistoryCallback. The refresh and scroll listeners
 * and that callback each receive this activity, which exposes page, pageSize, loading, exchanges,
 * adapter, swipeRefresh and emptyText to code in the same package.
 */
package com.prirolin.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.ExchangeHistoryViewAdapter;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.control.MyImageView;
import com.oa.prirolin.entity.ExchangeHistoryInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.Logger;

import java.util.ArrayList;

@SuppressLint({"ShowToast", "ResourceAsColor", "NewApi"})
public class ExchangeHistoryActivity extends BaseXINActivity {
    // Text view shown for the list's empty state; initViews fills it with a loading message while
    // the adapter has no rows.
    TextView emptyText;

    boolean loading;

    private LinearLayout topLayout;
    private TextView titleText;
    private MyImageView leftButton;
    private RelativeLayout contentLayout;
    private MyImageView rightButton;
    private ListView listView;
    private View titleView;
    SwipeRefreshLayout swipeRefresh;
    ExchangeHistoryViewAdapter adapter;

    // Rows asked for per request, sent as PageSize.
    int pageSize = 20;

    // Page number sent as Page, starting at 0. It is also appended to the fingerprint input, so
    // each page gets a different fingerprint.
    int page = 0;

    ArrayList<ExchangeHistoryInfo.ExchangesBean> exchanges = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    } 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_history);
        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        initViews();
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    final void loadHistory() {
        String username = AccountManager.getInstance(this).getAccid();
        // The fingerprint input is the account id followed by the page number. For example,
        // account "abc" on page 2 gives "abc2", and the same text with page 0 gives "abc0".
        String fp = AccountManager.computeFingerprint(username + page);
        String extraArgs = JsonUtils.getCommonParams();
        // The common parameters are appended as-is right after the PageSize value.
        String url = "https://www.appserver.example/api/GetExchangeHistory.aspx?UserName=" + username + "&FingerPrint=" + fp + "&Page=" + page + "&PageSize=" + pageSize + extraArgs;
        Logger.logMessage("devlog", "doExchange:" + url);
        // The query travels in the URL, and the request body is null. String.class sets the
        // response type for ExchangeHistoryCallback, and the two flags are passed on to
        // NetworkHelper unchanged.
        NetworkHelper.postRequest(
                this,
                url,
                null,
                String.class,
                false,
                true,
                new ExchangeHistoryCallback(this)
        );
    }

    private void initViews() {
        titleView = findViewById(R.id.main_title);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.title_exchange_recoder);
        
        leftButton = (MyImageView) findViewById(R.id.title_left);
        rightButton = (MyImageView) findViewById(R.id.title_right);
        leftButton.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new ExchangeHistoryBackListener(this));

        contentLayout = (RelativeLayout) findViewById(R.id.rl_swipe);
        // getColor without a theme reads the plain white color resource.
        contentLayout.setBackgroundColor(this.getResources().getColor(R.color.white));

        listView = (ListView) findViewById(R.id.listview);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        emptyText = (TextView) findViewById(R.id.tv_empty);

        // The refresh listener, the scroll listener and the adapter each receive this activity.
        swipeRefresh.setOnRefreshListener(new ExchangeHistoryRefreshListener(this));
        listView.setOnScrollListener(new ExchangeHistoryScrollListener(this));
        adapter = new ExchangeHistoryViewAdapter(this);
        listView.setAdapter(adapter);
        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

        // The loading text is set only while the adapter reports no rows.
        if (adapter.getCount() == 0) {
            emptyText.setText("正在获取提现记录");
        }
    }

}
