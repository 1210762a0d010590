// Stand-in for the closed Baidu mobads SDK: loads no ads.
package com.baidu.mobads;

import android.content.Context;

/**
 * Start-up of Baidu ads. With no ad service here there is nothing to start.
 */
public class BaiduManager {
    public static void init(Context context) {
    }
}
