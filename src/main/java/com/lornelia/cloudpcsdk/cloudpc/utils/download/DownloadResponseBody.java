/*
 * Wraps an OkHttp ResponseBody, passing content type and length through unchanged. Its data is
 * read through a ForwardingSource that counts bytes and reports each chunk to the listener on
 * whichever thread is doing the reading.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A download's body that tells its listener how much has been read (state 2).
 */
class DownloadResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final DownloadListener listener;
    private BufferedSource source;

    DownloadResponseBody(ResponseBody body, DownloadListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is built once and cached, so repeated source() calls share one running byte
        // count.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // A result of -1 marks the end of the stream and is not reported. For example,
                    // chunks of 8192 and then 100 bytes report 8192 and then 8292, along with
                    // contentLength, which OkHttp gives as -1 when the length is unknown.
                    if (n != -1) {
                        read += n;
                        if (listener != null) listener.downloadState(read, contentLength(), 2);
                    }
                    return n;
                }
            });
        }
        return source;
    }
}
