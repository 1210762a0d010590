/*
 * Base class for the Robolectric account-screen tests. Before each test it takes the ServerState
 * from StandIn's routes and resets it. After each test it logs AccountManager out and resets the
 * state again, so no account data leaks into the next test. Subclasses drive the screens through
 * the helpers: login fills and clicks the phone sign-in form, verify requests and enters the code
 * the server state holds for the typed phone, and setPassword picks up the ResetPasswordActivity
 * that verification started. Every click is followed by StandIn.settle() before anything is read
 * back.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.ServerState;

/**
 * What the account screens' tests share: the stand-in server's accounts fresh for each test
 * (stubs/standin/data/accounts.json, password 123456), nobody signed in afterwards, and the user's steps of
 * signing in and of an SMS verification.
 */
public abstract class AccountScreenTest {

    /**
     * Robolectric's application for the running test, used as the Context for AccountManager and
     * for every intent built here.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned anew by startServer before each test.
     */
    protected ServerState server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.server().routes().state();
        // The reset also runs on the way in, so a test starts from the data file's accounts
        // whatever ran before it.
        server.reset();
    }

    @After
    public void signOut() {
        // Logout runs before the server reset and clears any login the test saved on the device,
        // including one saved by signIn.
        AccountManager.getInstance(app).logout(app);
        server.reset();
    }

    /** The account as this device keeps it after a sign-in, without asking the server. */
    protected void signIn(String accid, String nickname) {
        LoginInfo info = new LoginInfo();
        info.setAccid(accid);
        info.setNickname(nickname);
        // Only accid and nickname are set and no request is made, so the server state has no
        // record of this sign-in.
        AccountManager.getInstance(app).saveLoginInfo(app, info, 1);
    }

    /** Signs in on the phone sign-in screen and returns it. */
    protected LoginByPhoneActivity login(String phone, String password) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginByPhoneActivity activity = Robolectric.buildActivity(LoginByPhoneActivity.class,
                new Intent(app, LoginByPhoneActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.edit_accountname)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Settled before returning, so callers can assert on the returned activity directly.
        StandIn.settle();
        return activity;
    }

    /** Asks for the code of the phone typed in, submits it as the SMS brought it. */
    protected void verify(SmsVerifyActivity activity) throws Exception {
        activity.findViewById(R.id.btn_getIdentifyCode).performClick();
        StandIn.settle();
        // The phone is read back from the screen, not passed in, so the code fetched belongs to
        // whatever number the activity holds.
        String phone = ((EditText) activity.findViewById(R.id.edit_accountname)).getText().toString();
        ((EditText) activity.findViewById(R.id.edit_identifyCode)).setText(server.smsCode(phone));
        activity.findViewById(R.id.btn_next).performClick();
        StandIn.settle();
    }

    /** Sets the password twice on the screen that the accepted code opened. */
    protected ResetPasswordActivity setPassword(SmsVerifyActivity verify, String password) throws Exception {
        // getNextStartedActivity removes the newest started intent, so nothing else may read it
        // first. The two checks confirm the code was accepted and the verify screen closed.
        Intent next = Shadows.shadowOf(verify).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(verify.isFinishing());
        // The reset screen is built from the exact intent that verification started, so it keeps
        // whatever extras that intent carried.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.edit_password)).setText(password);
        ((EditText) reset.findViewById(R.id.edit_password_again)).setText(password);
        reset.findViewById(R.id.btn_submit).performClick();
        StandIn.settle();
        return reset;
    }
}
