/*
 * Wraps okhttp3.logging.HttpLoggingInterceptor behind the app's own Logger and Level types. Each
 * message from okhttp is passed on to the given Logger. setLevel maps a Level to okhttp's level of
 * the same name, and intercept hands each call straight to the wrapped interceptor.
 */
package com.oa.prirolin.api.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp interceptor that logs requests and responses through a project Logger, handing the work
 * on to okhttp's own logging interceptor.
 */
public class HttpLoggingInterceptor implements Interceptor {

    /**
     * Receives each log line.
     */
    public interface Logger {
        void log(String message);
    }

    /**
     * How much of each exchange is logged; the same steps as okhttp's levels.
     */
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate;

    public HttpLoggingInterceptor(final Logger logger) {
        delegate = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logger.log(message);
            }
        });
    }

    /**
     * Returns this so the level can be chained where the interceptor is built.
     */
    public HttpLoggingInterceptor setLevel(Level level) {
        // valueOf by name works only while every constant here has a namesake in okhttp's enum; a
        // renamed constant would throw IllegalArgumentException.
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
