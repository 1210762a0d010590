/*
 * Retrofit service with one call: it POSTs a request body to api/v2/data/list and returns the raw
 * response body as a Flowable for the caller to parse.
 */
package com.oa.prirolin.api;

import io.reactivex.Flowable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface of the content feed API: one signed JSON body in, the raw list answer out.
 */
public interface ApiService {

    @POST("api/v2/data/list")
    Flowable<ResponseBody> get(@Body RequestBody body);
}
