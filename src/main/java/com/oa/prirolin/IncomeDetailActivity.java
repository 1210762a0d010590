/*
 * Two-tab screen listing income records (tab 0) and withdrawal records (tab 1); each tab is a
 * ListView inside a SwipeRefreshLayout with its own IncomeAdapter and page counter. onCreate sets
 * up the header, builds both tabs into the pager and picks the starting tab from the curPosition
 * extra. It loads the income tab right away only when that is the starting tab. loadPage posts a
 * signed list URL for one tab, and IncomeResponseCallback gets the position and page.
 * Package-visible fields let the listeners and callback, each built with this activity, update
 * adapters, pages and refresh state.
 */
package com.oa.prirolin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.IncomeAdapter;
import com.oa.prirolin.adapter.MyPagerAdapter;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.domain.IncomeInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.ui.widget.TabScrollViewNoElevation;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IncomeDetailActivity extends BaseXINActivity {
    private TextView titleView;
    private ImageView backView;
    private TabScrollViewNoElevation tabScrollView;
    private ViewPager viewPager;
    private MyPagerAdapter pagerAdapter;
    /**
     * Tab roots in pager order: index 0 is income and index 1 is withdraw, the same position
     * values that getPage and setPage use.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();
    private View incomeTabView; // 第一个tab页面
    private View withdrawTabView; // 第二个tab页面

    /**
     * Built with type 1 (income) and type 2 (withdraw), while the request URL sends QueryType 0
     * and 1 for the same tabs.
     */
    IncomeAdapter incomeAdapter;
    IncomeAdapter withdrawAdapter;

    SwipeRefreshLayout incomeRefreshLayout;
    private ListView incomeListView;

    SwipeRefreshLayout withdrawRefreshLayout;
    private ListView withdrawListView;

    boolean withdrawLoaded;
    boolean incomeLoaded;

    FontedTextView withdrawView;

    /**
     * Current page per tab, starting at 0; buildIncomeUrl reads these fields, so a new page must
     * be stored through setPage before loadPage is called.
     */
    int withdrawPage = 0;
    int incomePage = 0;

    private View titleBar;

    IncomeInfo incomeInfo;
    IncomeInfo withdrawInfo;

    TextView coinsTitleView;
    TextView moneyView;
    TextView coinsView;
    TextView exchangeTipsView;

    private TextView shareView;

    /**
     * Starting tab, from the curPosition extra (default 0).
     */
    int currentPosition = 0;

    String lastUrl;
    String lastTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportSildingFinish(false);
        setContentView(R.layout.activity_incomedetail);

        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        BaseActivity.addInterfaceStart("IncomeDetailActivity");
        titleView = (TextView) findViewById(R.id.tv_title);
        titleBar = findViewById(R.id.main_title);
        titleView.setText("收入明细");
        backView = (ImageView) findViewById(R.id.title_left);
        backView.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new IncomeDetailCloseListener(this));
        MobclickAgent.onEvent(this, "IncomeDetailActivity");
        moneyView = (TextView) findViewById(R.id.tv_money);
        coinsView = (TextView) findViewById(R.id.tv_coins);
        exchangeTipsView = (TextView) findViewById(R.id.tv_exchange_tips);
        coinsTitleView = (TextView) findViewById(R.id.tv_coins_title);
        shareView = (TextView) findViewById(R.id.tv_share);
        withdrawView = (FontedTextView) findViewById(R.id.tv_withdraw_cash);
        // With saved login info the text is the share_money format filled with the total money
        // plus a highlighted HTML suffix; without it a plain label is shown.
        if (AccountManager.getInstance(this).loadLoginInfo(this) != null){
            shareView.setText(Html.fromHtml(String.format(getString(R.string.share_money), AccountManager.getInstance(this).loadLoginInfo(this).getAllMoney() + "")+"  <font color= '#ffed22' size='20'>「炫耀一下」</font>"));
        }else{
            shareView.setText("晒收入");
        }
        shareView.setOnClickListener(new IncomeShareListener(this));
        withdrawView.setOnClickListener(new OpenExchangeListener(this));
        moneyView.getPaint().setFakeBoldText(true);
        String[] titles = getResources().getStringArray(R.array.incomedetail_titles);
        tabScrollView = (TabScrollViewNoElevation) findViewById(R.id.tabscrollview);
        // Two opaque ARGB text colours, then the tab background drawable and a colour resource.
        tabScrollView.setStyle(0xFF52ACE5, 0xFF999999, R.drawable.bg_fos_tab_theme_shape, R.color.white);
        tabScrollView.setTitles(titles);
        viewPager = tabScrollView.getPager();
        // The order of these adds fixes the page indexes, so income must be added first.
        pageViews.add(createIncomeTab());
        pageViews.add(createWithdrawTab());
        pagerAdapter = new MyPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        tabScrollView.setOnTabSelectedListener(new IncomeTabListener(this));
        Intent intent = getIntent();

        if (intent != null) {
            currentPosition = intent.getIntExtra("curPosition", 0);
        }

        // With no intent or no extra this stays 0, which opens the income tab.
        tabScrollView.getPager().setCurrentItem(currentPosition);
        // Starting on the withdraw tab issues no load from here.
        if (currentPosition == 0){
            loadPage(currentPosition, incomePage);
        }
    }

    /**
     * Inflates the shared swipe/list layout for tab 0, attaches the type-1 adapter and its refresh
     * and scroll listeners, and turns the spinner on at once.
     */
    private View createIncomeTab() {
        incomeTabView = View.inflate(this, R.layout.swiperefreshlayout_listview, null);
        incomeRefreshLayout = (SwipeRefreshLayout) incomeTabView.findViewById(R.id.swipe_layout);
        incomeListView = (ListView) incomeTabView.findViewById(R.id.listview);
        incomeAdapter = new IncomeAdapter(this, 1);
        incomeListView.setAdapter(incomeAdapter);
        incomeListView.setSelector(R.drawable.listview_item_backgroud);
        incomeRefreshLayout.setOnRefreshListener(new IncomeDetailAllRefreshListener(this));
        incomeListView.setOnScrollListener(new IncomeDetailScrollListener(this));
        incomeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        incomeRefreshLayout.setRefreshing(true);
        return incomeTabView;
    }

    /**
     * Same layout for tab 1, with the type-2 adapter and its own refresh and scroll listeners; it
     * starts without a spinner.
     */
    private View createWithdrawTab() {
        withdrawTabView = View.inflate(this, R.layout.swiperefreshlayout_listview, null);
        withdrawRefreshLayout = (SwipeRefreshLayout) withdrawTabView.findViewById(R.id.swipe_layout);
        withdrawListView = (ListView) withdrawTabView.findViewById(R.id.listview);
        withdrawListView.setSelector(R.drawable.listview_item_backgroud);
        withdrawAdapter = new IncomeAdapter(this, 2);
        withdrawListView.setAdapter(withdrawAdapter);
        withdrawRefreshLayout.setOnRefreshListener(new IncomeDetailOtherRefreshListener(this));
        withdrawListView.setOnScrollListener(new IncomeDetailWithdrawScrollListener(this));
        withdrawRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        return withdrawTabView;
    }

    /**
     * The URL takes its page from the stored counter through getPage; the page argument only
     * reaches IncomeResponseCallback with the position.
     */
    final void loadPage(int position, final int page) {
        String url = buildIncomeUrl(position);
        NetworkHelper.postRequest(this, url, null, String.class, false,true, new IncomeResponseCallback(this,position,page));

    }

    /**
     * Only positions 0 and 1 are stored; any other position is ignored.
     */
    final void setPage(int position, int pageNo) {
        if (position == 0) {
            incomePage = pageNo;
        } else if (position == 1) {
            withdrawPage = pageNo;
        }
    }

    /**
     * Any position other than 0 or 1 gives 0; for example getPage(2) returns 0.
     */
    final int getPage(int position) {
        if (position == 0) {
            return incomePage;
        } else if (position == 1) {
            return withdrawPage;
        } else return 0;
    }

    /**
     * For position 1 at page 3 with accid "u" this builds QueryType=1&Page=3&PageSize=20, and the
     * fingerprint is computed over the string "u13".
     */
    private String buildIncomeUrl(int position) {
        int page = getPage(position);
        // 1 covers position 1 and any other value; only position 0 maps to 0.
        int type = 1;

        if (position == 0) {
            type = 0;
        }

        // If getAccid returns null, Java concatenation puts the text "null" into both UserName and
        // the fingerprint input.
        String accid = AccountManager.getInstance(this).getAccid();
        String url = "http://www.app.example/api/GetIncomeList.aspx?"
                + "UserName="
                + accid
                + "&QueryType="
                + type
                + "&Page="
                + page
                + "&PageSize=20&FingerPrint="
                + AccountManager.computeFingerprint((accid + type + page))
                + JsonUtils.getCommonParams();
        return url;
    }


}
