// Stand-in for the closed Tencent X5 (TBS) SDK: hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/**
 * A request that the web view is about to make.
 */
public interface WebResourceRequest {
    Uri getUrl();
}
