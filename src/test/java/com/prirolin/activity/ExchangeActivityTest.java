/*
 * Robolectric tests of the cash-out flow: ExchangeActivity with its tiers and payout choices,
 * ExchangeHistoryActivity's order list, and TaskActivity's ticker of paid cash-outs. The
 * SampleAccount rule signs in account 10001 and exposes the server state. Its money and
 * settleNewestOrder calls check balances and mark an order paid. open destroys the previous screen
 * before building the next, so one controller is alive at a time, and taps go through click so
 * ButterKnife handlers fire.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.SampleAccount;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.TaskActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The cash-out against the stand-in server (stubs/standin/data/accounts.json, exchange.json): account 10001 holds
 * 3.50 yuan, has Alipay bound and has signed in 2 days in a row. Payment is not rebuilt: an order stays 审核中
 * until the test settles it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    /**
     * Account id and bound phone first. signIn later passes the same values with an empty phone.
     */
    @Rule
    public final SampleAccount account = new SampleAccount("10001", "13800000001", "WN10001", "12.80");
    private final Application app = account.app;
    private ActivityController<? extends Activity> controller;

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Closing the previous screen first makes a reopened screen load fresh from the server instead
     * of keeping the old instance's state.
     */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent(app, type)).setup();
        controller = c;
        StandIn.settle();
        return c.get();
    }

    /** Taps a view bound by ButterKnife, which takes one tap per main-loop round. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pickTier(ExchangeActivity activity, int position) {
        // performItemClick needs a row view, so one built by the adapter is passed, with the
        // position also used as the id.
        activity.gv.performItemClick(activity.gv.getAdapter().getView(position, null, activity.gv), position, position);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position) {
        // Joins title and status with a space, for example 提现到支付宝0.30元 审核中.
        android.view.View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) v.findViewById(R.id.tv_status)).getText();
    }

    @Test
    public void cashOutToAlipayIsOrderedAndListedUntilPaid() throws Exception {
        ExchangeActivity activity = open(ExchangeActivity.class);
        assertEquals("当前余额：3.50元", activity.tvAccountMoney.getText().toString());
        assertEquals("支付宝", activity.tvAlipay.getText().toString());
        assertEquals("13800000001", activity.tvPayAccount.getText().toString());
        // With nothing picked, the first tier is selected and costs 0.30.
        assertEquals("所需余额：0.30元", activity.tvNeedMoney.getText().toString());

        // No reward video can be had here: the order goes without it.
        click(activity, R.id.tv_exchange);
        StandIn.settle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("提现申请已提交，预计1-3个工作日到账", text(result, R.id.content_text));
        // Money is kept in hundredths of a yuan: 350 − 30 = 320. It is taken as soon as the order
        // is placed, before it is paid.
        assertEquals(320, account.state().money("10001"));
        result.findViewById(R.id.sure).performClick();
        assertEquals(ExchangeHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Confirming the result dialog opens the history and closes the exchange screen.
        assertTrue(activity.isFinishing());

        ExchangeHistoryActivity history = open(ExchangeHistoryActivity.class);
        ListView list = (ListView) history.findViewById(R.id.listview);
        // Two orders: the new 0.30 one on top, still under review, and an earlier 1.00 order from
        // the data file, already paid.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("提现到支付宝0.30元 审核中", row(list, 0));
        assertEquals("提现到支付宝1.00元 审核完成", row(list, 1));

        // Nothing pays an order by itself; once the payment side has paid it, the list says so.
        account.state().settleNewestOrder("10001", "审核完成");
        history = open(ExchangeHistoryActivity.class);
        assertEquals("提现到支付宝0.30元 审核完成", row((ListView) history.findViewById(R.id.listview), 0));
    }

    /**
     * The cash-outs that the earning hall's ticker announces over three of its turns, each once. Robolectric's view
     * switcher writes each turn into the same one of its two texts, so both are read.
     */
    private static List<String> ticker(TaskActivity hall) {
        ViewGroup ticker = (ViewGroup) hall.findViewById(R.id.title_detail);
        List<String> shown = new ArrayList<>();
        for (int turn = 0; turn < 3; turn++) {
            // Each turn advances the main looper three seconds. Texts are kept in first-seen
            // order, skipping blanks and repeats.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            for (int i = 0; i < ticker.getChildCount(); i++) {
                String tip = ((TextView) ticker.getChildAt(i)).getText().toString();
                if (!tip.isEmpty() && !shown.contains(tip)) shown.add(tip);
            }
        }
        return shown;
    }

    @Test
    public void theHallAnnouncesOnlyPaidCashOuts() throws Exception {
        click(open(ExchangeActivity.class), R.id.tv_exchange);
        StandIn.settle();
        assertEquals(320, account.state().money("10001"));
        // The new 0.30 order is still under review and is left out. Only the paid 1.00 order is
        // announced, with the phone masked as 138****0001.
        assertEquals(Arrays.asList("用户138****0001成功提现1.00元"), ticker(open(TaskActivity.class)));

        account.state().settleNewestOrder("10001", "审核完成");
        // Once paid, the 0.30 order is announced ahead of the 1.00 one.
        assertEquals(Arrays.asList("用户138****0001成功提现0.30元", "用户138****0001成功提现1.00元"),
                ticker(open(TaskActivity.class)));
    }

    @Test
    public void refusesWhatTheAccountCannotTake() throws Exception {
        ExchangeActivity activity = open(ExchangeActivity.class);
        // 1 yuan wants 3 days signed in a row; 10 yuan is more than the balance.
        pickTier(activity, 1);
        click(activity, R.id.tv_exchange);
        assertEquals("您当前无该提现额度，连续阅读或签到可获得提现额度和零钱", ShadowToast.getTextOfLatestToast());
        pickTier(activity, 3);
        // Tier 3 needs 10.00 against a balance of 3.50.
        assertEquals("所需余额：10.00元", activity.tvNeedMoney.getText().toString());
        click(activity, R.id.tv_exchange);
        assertEquals("余额不足，无法提现", ShadowToast.getTextOfLatestToast());
        // WeChat is not bound: the exchange leads to binding it.
        click(activity, R.id.tv_weichat);
        assertEquals("未绑定微信账号", activity.tvPayAccount.getText().toString());
        click(activity, R.id.tv_exchange);
        assertEquals(WechatBindActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 320 + 30 = 350, the starting balance: none of the refused attempts took money.
        assertEquals(320 + 30, account.state().money("10001"));

        // No phone bound: the SMS check comes first.
        account.signIn("10001", "", "WN10001", "12.80");
        activity = open(ExchangeActivity.class);
        click(activity, R.id.tv_exchange);
        Dialog phone = ShadowDialog.getLatestDialog();
        assertEquals("提现前需要先绑定手机号，是否现在去绑定？", text(phone, R.id.content_text));
        phone.findViewById(R.id.sure).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsVerifyActivity.class.getName(), sms.getComponent().getClassName());
        // getIntExtra defaults to 0, so the check fails if the type extra is missing.
        assertEquals(4, sms.getIntExtra("type", 0));
    }
}
