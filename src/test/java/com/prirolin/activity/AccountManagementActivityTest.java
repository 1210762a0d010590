/*
 * Opens AccountManagementActivity under Robolectric for an account signed in through the base
 * class's signIn, and reads its two lists, bound accounts and pay ways, row by row. row and tap
 * build each row through the adapter rather than from the laid-out children, so every position can
 * be reached whatever is on screen. Each tap is checked by what it starts: a toast, no activity, a
 * bind screen, or a web page url. The second test goes through SMS verification and back, to see
 * the list reload on resume.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/**
 * The bound accounts of the signed-in account, as the stand-in server keeps them, and the bind step each row
 * leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementActivityTest extends AccountScreenTest {

    private static String row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row. The title and status are joined
        // by one space, as in 手机号 已绑定.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) view.findViewById(R.id.tv_status)).getText();
    }

    private static void tap(ListView list, int position) {
        // The adapter-built view is passed in, with its position also used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void listsTheBindingsAndATapReachesTheBindStep() throws Exception {
        signIn("10001", "蜗牛小白");
        // The settings' account entry opens it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.tv_account).performClick();
        ActivityController<AccountManagementActivity> controller = Robolectric.buildActivity(
                AccountManagementActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup();
        AccountManagementActivity activity = controller.get();
        StandIn.settle();
        // After settling, the refresh layout has stopped refreshing, so the rows hold the loaded
        // bindings.
        assertFalse(activity.refreshLayout.isRefreshing());
        ListView accounts = activity.findViewById(R.id.lv_accounts);
        ListView payWays = activity.findViewById(R.id.lv_payways);
        assertEquals("手机号 已绑定", row(accounts, 0));
        assertEquals("微信 未绑定", row(accounts, 1));
        assertEquals("QQ 未绑定", row(accounts, 2));
        assertEquals("支付宝 已开通", row(payWays, 0));
        assertEquals("微信 未开通", row(payWays, 1));

        // WeChat has no client here: its sign-in fails and says so.
        tap(accounts, 1);
        ShadowLooper.idleMainLooper();
        // The loading dialog is closed again after the failed sign-in.
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(activity.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());
        tap(accounts, 0);
        // The phone is already bound, so tapping it starts nothing.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        tap(payWays, 1);
        assertEquals(WechatBindActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(payWays, 0);
        // The url carries the signed-in account id 10001 as UserName.
        assertEquals("http://www.portal.example/api/BindAlipayOnline.aspx?UserName=10001",
                Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aBoundPhoneShowsOnReturn() throws Exception {
        signIn("10003", "新来的");
        ActivityController<AccountManagementActivity> controller = Robolectric.buildActivity(
                AccountManagementActivity.class, new Intent(app, AccountManagementActivity.class)).setup();
        AccountManagementActivity activity = controller.get();
        StandIn.settle();
        ListView accounts = activity.findViewById(R.id.lv_accounts);
        assertEquals("手机号 未绑定", row(accounts, 0));
        tap(accounts, 0);
        Intent verify = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsVerifyActivity.class.getName(), verify.getComponent().getClassName());
        // The verify screen is started with a type extra of 4.
        assertEquals(4, verify.getIntExtra("type", 0));

        SmsVerifyActivity sms = Robolectric.buildActivity(SmsVerifyActivity.class, verify).setup().get();
        ((EditText) sms.findViewById(R.id.edit_accountname)).setText("13900000006");
        verify(sms);
        setPassword(sms, "abc123");

        // Pausing and resuming reloads the bindings, so the phone bound during verification shows
        // without rebuilding the activity.
        controller.pause().resume();
        StandIn.settle();
        assertEquals("手机号 已绑定", row(accounts, 0));
        controller.pause().stop().destroy();
    }
}
