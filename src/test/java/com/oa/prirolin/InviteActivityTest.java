/*
 * Checks InviteActivity against the StandIn server's account state, which is reset before and
 * after every test so that a bound code cannot leak between tests. signIn() writes a LoginInfo
 * straight into AccountManager, so a test can switch accounts midway without any login screen, and
 * finish() logs out to leave no account behind. submit() is the path every code takes: let a
 * second pass, type the code, commit, confirm the question and settle. The server's answer then
 * arrives either as a toast or as a further dialog, which the test reads from ShadowToast or
 * ShadowDialog.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;
import com.prirolin.activity.SmsVerifyActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ServerState;

/**
 * The invite-code page against the stand-in server's accounts (stubs/standin/data/accounts.json): its texts come
 * from the server, and the server binds a code only when the code, the account and its phone allow it.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared state behind StandIn's routes; it is the same object across tests, hence the resets
     * on both sides.
     */
    private ServerState server;
    private ActivityController<InviteActivity> controller;

    @Before
    public void start() throws Exception {
        server = StandIn.server().routes().state();
        // Clears what earlier tests changed, such as a code already bound to an account.
        server.reset();
    }

    @After
    public void finish() {
        // Logs out first so the saved login of account 10003 or 10005 does not carry into other
        // tests.
        AccountManager.getInstance(app).logout(app);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Resetting after the test as well removes the binding made by the successful submit.
        server.reset();
    }

    private void signIn(String accid, String phone) {
        LoginInfo info = new LoginInfo();
        info.setAccid(accid);
        info.setPhone(phone);
        // Only accid and phone are set; the remaining fields of LoginInfo stay at their defaults.
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
    }

    /** Types the code (which takes the user a second), submits it and confirms the question that follows. */
    private void submit(String code) throws Exception {
        // Advancing the clock also runs anything the page posted with a delay of up to one second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        InviteActivity activity = controller.get();
        activity.inviteEdit.setText(code);
        activity.findViewById(R.id.btn_commit).performClick();
        // The commit first shows a question; its sure button is what sends the code, so settle
        // comes after the click.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        StandIn.settle();
    }

    @Test
    public void serverBindsOnlyAGoodCode() throws Exception {
        // The phone is known here but not to the server: it asks for the phone first.
        signIn("10003", "13900000003");
        // Each opening of the page builds a new controller; settling lets the tips text arrive
        // from the server.
        controller = Robolectric.buildActivity(InviteActivity.class, new Intent(app, InviteActivity.class)).setup();
        StandIn.settle();
        InviteActivity activity = controller.get();
        assertEquals("填写好友的邀请码，立得500金币", activity.tipsView.getText().toString());
        submit("WN10001");
        // With the phone unknown to the server, the first submit is answered by this bind-phone
        // dialog instead of a toast.
        Dialog bindPhone = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.bindphone_tips),
                ((TextView) bindPhone.findViewById(R.id.content_text)).getText().toString());
        bindPhone.findViewById(R.id.sure).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsVerifyActivity.class.getName(), bind.getComponent().getClassName());
        // Confirming the dialog starts SmsVerifyActivity with the type extra 4 instead of binding
        // the code.
        assertEquals(4, bind.getIntExtra("type", 0));

        // Account 10005, whose phone the server accepts, lets the following submits reach the
        // server's code checks.
        signIn("10005", "13800000005");
        activity.inviteEdit.setText("");
        // The empty code is committed without submit(), since its toast comes straight from the
        // commit click with no question to confirm.
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        submit("WN99999");
        assertEquals("邀请码不存在，请核对后再填写", ShadowToast.getTextOfLatestToast());
        submit("WN10005");
        assertEquals("不能填写自己的邀请码", ShadowToast.getTextOfLatestToast());
        // None of the refusals closes the page.
        assertFalse(activity.isFinishing());

        submit("WN10001");
        assertEquals("邀请码填写成功，获得500金币", ShadowToast.getTextOfLatestToast());
        // Only the successful bind finishes the page.
        assertTrue(activity.isFinishing());

        // A code is bound once: the page opened again is refused another.
        controller.pause().stop().destroy();
        // The server state is not reset between the two openings, so the new page sees the binding
        // just made for 10005.
        controller = Robolectric.buildActivity(InviteActivity.class, new Intent(app, InviteActivity.class)).setup();
        StandIn.settle();
        submit("WN10002");
        assertEquals("您已填写过邀请码", ShadowToast.getTextOfLatestToast());
    }
}
