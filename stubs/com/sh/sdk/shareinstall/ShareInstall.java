// Stand-in for the closed ShareInstall SDK: there is no ShareInstall service, so there is no invite data.
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;

import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

/**
 * Reads the invite data that came with an install. There is none here: getInfo answers an empty
 * JSON object.
 */
public class ShareInstall {
    private static final ShareInstall instance = new ShareInstall();

    private ShareInstall() {
    }

    public static ShareInstall getInstance() {
        return instance;
    }

    /**
     * There is no ShareInstall server to register with.
     */
    public void init(Context context) {
    }

    public void getInfo(Intent intent, AppGetInfoListener listener) {
        if (listener != null) {
            listener.onGetInfoFinish("{}");
        }
    }
}
