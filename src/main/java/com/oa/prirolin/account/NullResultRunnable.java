/*
 * Runs on the UI thread to report an empty server answer to a coin request's caller as a null
 * result.
 */
package com.oa.prirolin.account;

/**
 * Tells the caller of a coin request, on the UI thread, that the server answered with nothing.
 */
final class NullResultRunnable implements Runnable {
    final TaskCoinCallback owner;

    NullResultRunnable(TaskCoinCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A request made without a callback is skipped.
        if (owner.callback != null) {
            owner.callback.onResult(null);
        }
    }
}
