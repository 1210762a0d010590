// Stand-in for the closed Baidu mobads SDK: loads no ads.
package com.baidu.mobad.feeds;

/**
 * A loaded Baidu native ad. None is ever loaded here.
 */
public interface NativeResponse {
}
