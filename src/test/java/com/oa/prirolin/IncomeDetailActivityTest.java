/*
 * Drives IncomeDetailActivity under Robolectric with a signed-in sample account and checks what it
 * shows from the StandIn server's ledgers. Each test opens the screen through open(), which builds
 * and sets up the activity and then settles StandIn so the server's replies have reached the views
 * before any assertion. finish() tears the activity down afterwards. Rows are read back as "title
 * value" strings through row(), which reads the adapter's IncomeBean items rather than the row
 * views, so the checks do not depend on layout. The paging test seeds earlier earnings through
 * account.state() before opening, because the screen asks for its first page during setup.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.SampleAccount;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.domain.IncomeInfo;
import com.prirolin.activity.ExchangeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The income detail screen against the stand-in server's ledgers (stubs/standin/data/accounts.json): coins and
 * money tabs, yesterday's sums, paging, and the ways on to the share picture and the cash-out.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeDetailActivityTest {

    /**
     * Gives each test account 10001 with its phone, invite code and balance; app and state() both
     * come from it, and app is read from it only because this field is declared and initialized
     * first.
     */
    @Rule
    public final SampleAccount account = new SampleAccount("10001", "13800000001", "WN10001", "12.80");
    private final Application app = account.app;
    /**
     * Set only by open(), so it stays null in a test that never opens the screen, which finish()
     * checks for.
     */
    private ActivityController<IncomeDetailActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            // Runs the rest of the lifecycle so each test's activity is destroyed before the next
            // test builds its own.
            controller.pause().stop().destroy();
        }
    }

    private IncomeDetailActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(IncomeDetailActivity.class, intent).setup();
        // setup() only sends the requests; without settling here the views would still hold their
        // empty state.
        StandIn.settle();
        return controller.get();
    }

    private static String row(ListView list, int position) {
        // The cast holds because both tabs' lists are backed by adapters of IncomeInfo.IncomeBean
        // items; any other item type would throw ClassCastException here.
        IncomeInfo.IncomeBean bean = (IncomeInfo.IncomeBean) list.getAdapter().getItem(position);
        return bean.getTitle() + " " + bean.getValue();
    }

    @Test
    public void showsCoinsAndMoneyTabsAndLeadsOn() throws Exception {
        // As the task page's coins header opens it: the coins tab, yesterday's coins (120 + 20 + 12).
        IncomeDetailActivity activity = open(new Intent(app, IncomeDetailActivity.class));
        assertEquals("152", activity.coinsView.getText().toString());
        assertEquals("3.50", activity.moneyView.getText().toString());
        assertEquals("金币每日凌晨按汇率自动兑换成零钱", activity.exchangeTipsView.getText().toString());
        ListView coins = (ListView) activity.incomeRefreshLayout.findViewById(R.id.listview);
        // Four coin rows, and row(coins, 3) reads the fourth and last of them.
        assertEquals(4, coins.getAdapter().getCount());
        assertEquals("开宝箱 +30", row(coins, 3));

        // The second tab: the money ledger, the cash-out button.
        activity.findViewById(R.id.tabscrollview).findViewById(1).performClick();
        StandIn.settle();
        ListView money = (ListView) activity.withdrawRefreshLayout.findViewById(R.id.listview);
        assertEquals(2, money.getAdapter().getCount());
        assertEquals("提现到支付宝 -1.00", row(money, 1));
        assertEquals("昨日零钱（元）", activity.coinsTitleView.getText().toString());
        // After the switch the header holds yesterday's money, which is 0.00 for this account's
        // ledger.
        assertEquals("0.00", activity.coinsView.getText().toString());
        assertEquals(View.VISIBLE, activity.withdrawView.getVisibility());

        activity.withdrawView.performClick();
        // getNextStartedActivity removes the intent it returns, so the share click below is
        // checked against its own intent and not the cash-out one.
        assertEquals(ExchangeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_share).performClick();
        assertEquals(ShareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sumsByDayAndPagesTwentyRowsAtATime() throws Exception {
        // Yesterday's money sums what came in that day only; the 23 rows come 20, then 3.
        account.state().earnedEarlier("10001", 1, "好友分红", 0, 150);
        account.state().earnedEarlier("10001", 1, "好友分红", 0, 25);
        account.state().earnedEarlier("10001", 2, "好友分红", 0, 100);
        // 18 one-unit rows on day 3 bring the money ledger to 3 + 18 + the account's own 2 rows =
        // 23, so the first page of 20 is full and the second holds 3.
        for (int i = 0; i < 18; i++) {
            account.state().earnedEarlier("10001", 3, "阅读资讯", 0, 1);
        }
        Intent intent = new Intent(app, IncomeDetailActivity.class);
        intent.putExtra("curPosition", 1); // as the task page's money header opens it
        IncomeDetailActivity activity = open(intent);
        assertEquals("1.75", activity.coinsView.getText().toString());
        ListView money = (ListView) activity.withdrawRefreshLayout.findViewById(R.id.listview);
        assertEquals(20, money.getAdapter().getCount());

        // Settling on the last row loads the next page; a short page ends the paging.
        money.setSelection(19);
        // Lets the list lay out the new selection before the idle event is delivered.
        ShadowLooper.idleMainLooper();
        // Robolectric never scrolls on its own, so the idle scroll state is handed to the list's
        // listener directly.
        shadowOf(money).getOnScrollListener().onScrollStateChanged(money, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.settle();
        assertEquals(23, money.getAdapter().getCount());
        // The account's own cash-out row comes last, after all 21 seeded rows.
        assertEquals("提现到支付宝 -1.00", row(money, 22));
        // The page of 3, shorter than 20, leaves withdrawLoaded false, which is how the test sees
        // that paging has stopped.
        assertEquals(false, activity.withdrawLoaded);
    }
}
