/*
 * Covers three WeChat paths: binding a WeChat payout account, the entry activity that WeChat opens
 * in the app, and the app's registration broadcast. open signs in the given account, opens account
 * management, clicks payout row 1 and builds the bind screen from the intent that click started.
 * The first test installs a package under WeChat's package name with no signatures, while the
 * registration test installs one signed with WECHAT_CERT, and only that one is expected to lead to
 * a registration broadcast. Packages are installed through Robolectric's package manager shadow.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.dorlatra.wnbrowser.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/**
 * WeChat for payouts: the bind screen (WeChat sign-in is a stand-in that has nobody signed in), the screen that
 * WeChat opens in the app, and the app's registration with the WeChat API.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatBindActivityTest extends AccountScreenTest {

    /** The bind screen as the account management's WeChat pay row opens it for the signed-in account. */
    private WechatBindActivity open(String accid) throws Exception {
        // A null nickname is passed, so the names asserted later are the ones kept for the
        // account.
        signIn(accid, null);
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class,
                new Intent(app, AccountManagementActivity.class)).setup().get();
        StandIn.settle();
        ListView payWays = accounts.findViewById(R.id.lv_payways);
        // A null view is enough here; only the position and id go to the list's click listener.
        payWays.performItemClick(null, 1, 1);
        return Robolectric.buildActivity(WechatBindActivity.class,
                Shadows.shadowOf(accounts).getNextStartedActivity()).setup().get();
    }

    @Test
    public void bindsWechatForPayoutsAndShowsTheSignInFailure() throws Exception {
        WechatBindActivity activity = open("10004");
        // Account 10004 opens with its WeChat name and real name already filled in.
        assertEquals("老朋友", activity.tvWeichatName.getText().toString());
        assertEquals("李四", activity.etName.getText().toString());
        activity.etName.setText("李四四");
        activity.findViewById(R.id.tv_ensure).performClick();
        StandIn.settle();
        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Opening the screen again reads back the edited name, so the bind saved it.
        assertEquals("李四四", open("10004").etName.getText().toString());

        // Without WeChat there is nothing to sign in with; with it, its sign-in has nobody signed in.
        activity = open("10001");
        activity.findViewById(R.id.rl_wechat).performClick();
        // Before any package is installed, the click is refused with a toast asking to install
        // WeChat.
        assertEquals("请先安装微信。", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Only the package name is set, with no signatures, unlike the install in
        // appRegistersWithWechatOnItsBroadcast.
        Shadows.shadowOf(app.getPackageManager()).installPackage(wechat);
        activity.findViewById(R.id.rl_wechat).performClick();
        // Runs what the click posted so the sign-in failure is shown before the checks.
        ShadowLooper.idleMainLooper();
        // After the failure the loading dialog is hidden again, and the latest dialog's
        // content_text holds the error text searched for below.
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(activity.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString();
        // The message is passed as the assertion's message, so a failure prints the text actually
        // shown.
        assertTrue(message, message.contains("Wechat client is not installed"));

        ShadowLooper.idleMainLooper();
        activity.etName.setText("张三");
        activity.findViewById(R.id.tv_ensure).performClick();
        // Without a successful WeChat sign-in the ensure button is refused and the screen stays
        // open.
        assertEquals("请先微信授权登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wechatOpensTheAppAndShowsItsMessage() {
        // A request for a message (command 3) brings the app forward; a message to show (4) shows its ext info.
        Intent get = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 3);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, get).setup().get();
        assertEquals(WelcomeActivity.class.getName(),
                Shadows.shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());

        // Given the object identifier and extInfo, the entry activity is expected to toast the
        // extInfo text and close.
        Intent show = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 4)
                .putExtra("_wxobject_identifier_", "com.tencent.mm.opensdk.modelmsg.WXAppExtendObject")
                .putExtra("_wxappextendobject_extInfo", "来自微信的消息");
        entry = Robolectric.buildActivity(WXEntryActivity.class, show).setup().get();
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    /** WeChat's public signing certificate, which the WeChat API checks before it talks to the client. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    @Test
    public void appRegistersWithWechatOnItsBroadcast() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Signing the package with WECHAT_CERT is what lets the WeChat API's certificate check
        // accept it.
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        Shadows.shadowOf(app.getPackageManager()).installPackage(wechat);
        // This broadcast plays WeChat asking apps to refresh; the app is expected to answer with a
        // register broadcast of its own.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Delivers the broadcast to the app's receiver and runs what it posts.
        ShadowLooper.idleMainLooper();
        boolean registered = false;
        // Every broadcast the app sent is scanned and the results ORed, so the answer counts
        // wherever it sits among them.
        for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
            // && short-circuits, so the content extra is read only from a register broadcast for
            // this app's package; only the prefix is checked, not the app id.
            registered |= "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())
                    && app.getPackageName().equals(sent.getStringExtra("_mmessage_appPackage"))
                    && sent.getStringExtra("_mmessage_content").startsWith("weixin://registerapp?appid=");
        }
        assertTrue(registered);
    }
}
