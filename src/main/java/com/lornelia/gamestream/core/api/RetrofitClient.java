/*
 * Builds Retrofit service proxies against three base addresses, one static builder per address,
 * each converting JSON with the shared Gson instance. Every create method attaches the
 * OkHttpManager client, builds a new Retrofit from its builder and creates the requested
 * interface. As a result, each call yields a fresh Retrofit instance.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.util.GsonHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 使用 retrofit + okhttp
 */
public class RetrofitClient {
     /**
      * Shared static state: client(...) is set on the same builder on each call, so any change
      * made to a builder carries over to every later service built from it.
      */
     public static Retrofit.Builder mBuilder = new Retrofit.Builder()
             .baseUrl(BaseApi.BASE_ADDRESS)
             .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
     public static Retrofit.Builder mPostDelayTimeBuilder = new Retrofit.Builder()
             .baseUrl(BaseApi.BASE_POST_DELAY_TIME_ADDRESS)
             .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
     public static Retrofit.Builder mBuilderYun = new Retrofit.Builder()
             .baseUrl(BaseApi.BASE_ADDRESS_YUN)
             .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));

     public static <S> S createService(Class<S> serviceClass){
         return mBuilder
                 .client(OkHttpManager.getInstance().getOkHttpClient())
                 .build()
                 .create(serviceClass);
     }
     public static <S> S createPostDelayTimeService(Class<S> serviceClass){
         return mPostDelayTimeBuilder
                 .client(OkHttpManager.getInstance().getOkHttpClient())
                 .build()
                 .create(serviceClass);
     }
     public static <S> S createServiceYun(Class<S> serviceClass){
         return mBuilderYun
                 .client(OkHttpManager.getInstance().getOkHttpClient())
                 .build()
                 .create(serviceClass);
     }
}
