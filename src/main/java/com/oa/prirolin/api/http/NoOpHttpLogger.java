package com.oa.prirolin.api.http;

final class NoOpHttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String msg) {
        // no-op
    }
}
