/*
 * Base activity for the app's screens, plus a static helper that reports an opened page to the
 * server. The report URL is built from the page name, the account id, a fingerprint over both and
 * the common parameters. It is then passed to NetworkHelper.postRequest.
 */
package com.oa.prirolin.base;

import android.support.v4.app.FragmentActivity;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.UrlEncoder;

/**
 * Base of the app's own activities; a FragmentActivity so pages can host support fragments.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Tells the server that the page named page was opened (AppConfig.interfaceStartUrl), with
     * the signed-in account, if any, and the common parameters.
     */
    public static void addInterfaceStart(String page) {
        String accid = AccountManager.getInstance(null).getAccid();
        // Page name and account id are URL-encoded, but the fingerprint and the common parameters
        // are appended as they are.
        String url = AppConfig.interfaceStartUrl + "?Interface=" + UrlEncoder.encode(page)
                + "&UserName=" + UrlEncoder.encode(accid)
                + "&FingerPrint=" + AccountManager.computeFingerprint(accid + page)
                + JsonUtils.getCommonParams();
        NetworkHelper.postRequest(UiThreadRunner.getContext(), url, null, String.class, false, false, null);
    }
}
