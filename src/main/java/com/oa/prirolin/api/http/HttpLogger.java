package com.oa.prirolin.api.http;

import android.util.Log;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.i("", "http : " + message);
    }
}
