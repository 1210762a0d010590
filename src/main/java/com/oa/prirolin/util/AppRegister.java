/*
 * Registers the app through the API that WXAPIFactory creates whenever this receiver gets any
 * broadcast; the intent's action and extras are ignored.
 */
package com.oa.prirolin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context c, Intent i) {
        WXAPIFactory.createWXAPI(c, null).registerApp("YOUR_WX_APP_ID");
    }
}
