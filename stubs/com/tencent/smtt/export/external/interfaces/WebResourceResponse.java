// Stand-in for the closed Tencent X5 (TBS) SDK: hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/**
 * A response that a client gives in place of loading a resource.
 */
public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }
}
