// Stand-in for the closed Alibaba Baichuan SDK: there is no Baichuan service here.
package com.alibaba.sdk.android;

import android.content.Context;

import java.util.Map;

/**
 * Opens a link in the Taobao app.
 */
public interface AppLinkService {
    boolean jumpTBURI(Context context, String url, Map<String, String> params);
}
