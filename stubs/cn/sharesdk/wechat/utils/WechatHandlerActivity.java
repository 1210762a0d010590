// Stand-in for the closed MobTech ShareSDK: its WeChat callback activity (cn.sharesdk.wechat.utils).
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activity WeChat starts in the app (as wxapi.WXEntryActivity): a request from WeChat (command type 3, get a
 * message from the app; 4, show the app's message) comes to the subclass, then the activity closes.
 */
public class WechatHandlerActivity extends Activity {
    /** The WeChat protocol's command types (ConstantsAPI.COMMAND_*). */
    static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        Bundle extras = intent.getExtras();
        int type = extras == null ? 0 : extras.getInt("_wxapi_command_type");
        if (type == COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageFromWXReq(WXMediaMessage.fromBundle(extras));
        } else if (type == COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageFromWXReq(WXMediaMessage.fromBundle(extras));
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
