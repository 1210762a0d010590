// Stand-in for xUtils 2 (com.lidroid.xutils), not served on Maven Central: downloads over HttpURLConnection.
package com.lidroid.xutils.http;

import java.util.concurrent.Future;

/**
 * A running request, which can be cancelled; once cancelled its callback hears nothing more.
 */
public class HttpHandler<T> {
    private volatile boolean cancelled;
    private Future<?> future;

    public synchronized void setFuture(Future<?> future) {
        this.future = future;
        if (cancelled) {
            future.cancel(true);
        }
    }

    public synchronized void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
