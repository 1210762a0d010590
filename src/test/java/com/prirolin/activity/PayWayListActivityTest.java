/*
 * Tests PayWayListActivity, opened with the Money and Code extras of one cash-out tier. The
 * SampleAccount rule prepares account 10001 and supplies app and the server state. row() renders
 * an adapter row to read its title and status. choose() clicks a row, confirms the question dialog
 * and returns the result dialog. The unbound way must lead to WechatBindActivity. The 0.30 tier
 * must succeed, leave the account at 320 and close the screen. The 1.00 tier must be refused, keep
 * the screen open and leave the money unchanged.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.SampleAccount;
import com.dorlatra.wnbrowser.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pay-way list of a cash-out against the stand-in's account 10001 (3.50 yuan, Alipay bound, WeChat not).
 */
@RunWith(RobolectricTestRunner.class)
public class PayWayListActivityTest {

    @Rule
    public final SampleAccount account = new SampleAccount("10001", "13800000001", "WN10001", "12.80");
    private final Application app = account.app;
    private ActivityController<PayWayListActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Destroys any earlier screen before opening the next tier, so two instances never run at
     * once.
     */
    private PayWayListActivity open(String money, String code) throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Intent intent = new Intent(app, PayWayListActivity.class).putExtra("Money", money).putExtra("Code", code);
        controller = Robolectric.buildActivity(PayWayListActivity.class, intent).setup();
        StandIn.settle();
        return controller.get();
    }

    private static String row(ListView list, int position) {
        // getView with a null convertView builds a fresh row from the adapter, without depending
        // on list layout.
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(R.id.tv_title)).getText() + " " + ((TextView) v.findViewById(R.id.tv_status)).getText();
    }

    /** Taps a row; a bound one asks first, and its yes sends the cash-out: the result dialog is returned. */
    private static Dialog choose(PayWayListActivity activity, int position) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The question text is built from the Money extra; for "0.30" it reads 提现0.30元到支付宝. This
        // assert only fits the Alipay row, so choose() is only used for bound Alipay rows.
        assertEquals("提现" + activity.getIntent().getStringExtra("Money") + "元到支付宝",
                ((TextView) ask.findViewById(R.id.content_text)).getText().toString());
        ask.findViewById(R.id.sure).performClick();
        StandIn.settle();
        // After "sure" the request is settled, and the newest dialog is the server's answer rather
        // than the question.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void boundWayTakesTheCashOutUnboundLeadsToBinding() throws Exception {
        PayWayListActivity activity = open("0.30", "new_0.3");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("支付宝 点击提现", row(list, 0));
        assertEquals("微信 未开通", row(list, 1));

        // Tapping the unbound way skips the question and goes straight to binding.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(WechatBindActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Dialog result = choose(activity, 0);
        assertEquals("提现申请已提交，预计1-3个工作日到账", ((TextView) result.findViewById(R.id.content_text)).getText().toString());
        // The server's stored money for 10001 must show the deduction right after a successful
        // cash-out.
        assertEquals(320, account.state().money("10001"));
        result.findViewById(R.id.sure).performClick();
        assertTrue(activity.isFinishing());

        // A tier the account has not earned is refused by the server, and the screen stays for another try.
        activity = open("1.00", "");
        result = choose(activity, 0);
        assertEquals("您当前无该提现额度，连续阅读或签到可获得提现额度和零钱",
                ((TextView) result.findViewById(R.id.content_text)).getText().toString());
        result.findViewById(R.id.sure).performClick();
        assertFalse(activity.isFinishing());
        // A refused tier leaves the stored money exactly as the successful one left it.
        assertEquals(320, account.state().money("10001"));
    }
}
