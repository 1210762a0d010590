/*
 * A FreshServer rule that also signs the program in before each test. It saves a LoginInfo built
 * from the four constructor values through AccountManager, the same store the inherited after()
 * clears when it signs out.
 */
package com.dorlatra.wnbrowser;

import android.app.Application;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * A fresh stand-in server (see {@link FreshServer}) with the program signed in, as a sign-in saves it on the device,
 * as one of the sample accounts of stubs/standin/data/accounts.json.
 */
public final class SampleAccount extends FreshServer {
    public final Application app = RuntimeEnvironment.getApplication();
    private final String[] account;

    /** Signs in before each test as accid, with the phone, invite code and all-time income the device keeps. */
    public SampleAccount(String accid, String phone, String inviteCode, String allMoney) {
        // Kept in constructor order (accid, phone, invite code, all-time income); before() reads
        // the values back by index.
        account = new String[] {accid, phone, inviteCode, allMoney};
    }

    @Override
    protected void before() throws Throwable {
        // The server state is reset first, so the sign-in below starts from a clean server.
        super.before();
        signIn(account[0], account[1], account[2], account[3]);
    }

    /** Signs in again, as accid with the phone (empty: none bound), invite code and all-time income. */
    public void signIn(String accid, String phone, String inviteCode, String allMoney) {
        LoginInfo info = new LoginInfo();
        info.setAccid(accid);
        info.setPhone(phone);
        info.setInviteCode(inviteCode);
        info.setAllMoney(allMoney);
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
    }
}
