// Stand-in for the closed Baidu mobads SDK: loads no ads.
package com.baidu.mobad.feeds;

/**
 * Why a native ad request failed.
 */
public enum NativeErrorCode {
    LOAD_AD_FAILED
}
