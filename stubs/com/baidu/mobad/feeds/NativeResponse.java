// Stand-in for the closed Baidu mobads SDK: loads no ads.
package com.baidu.mobad.feeds;

import android.view.View;

/**
 * A loaded Baidu native ad. None is ever loaded here.
 */
public interface NativeResponse {
    void recordImpression(View view);

    void handleClick(View view);
}
