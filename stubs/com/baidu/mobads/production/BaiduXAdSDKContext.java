// Stand-in for the closed Baidu mobads SDK: loads no ads.
package com.baidu.mobads.production;

/**
 * Baidu ads' running state; exit() releases it. Nothing was started here, so nothing is released.
 */
public class BaiduXAdSDKContext {
    public static void exit() {
    }
}
