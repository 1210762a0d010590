// Stand-in for xUtils 2 (com.lidroid.xutils), not served on Maven Central: downloads over HttpURLConnection.
package com.lidroid.xutils.http;

import java.util.concurrent.Future;

/**
 * A running request, which can be cancelled or paused; after that its callback hears nothing more.
 */
public class HttpHandler<T> {
    private volatile boolean cancelled;
    private volatile boolean paused;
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

    public void cancel() {
        cancel(true);
    }

    /**
     * A download can be paused: it stops, keeping the part already saved, and its callback hears
     * nothing more.
     */
    public boolean supportPause() {
        return true;
    }

    public synchronized void pause() {
        paused = true;
        cancel(true);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * A paused download is not taken up again by its handler: a new download of the same target
     * with autoResume continues it.
     */
    public boolean supportResume() {
        return false;
    }

    public void resume() {
        throw new UnsupportedOperationException("start a new download with autoResume");
    }
}
