/*
 * Two log reports: a GET of five query strings and a form POST of a map the caller builds. Both
 * answers are parsed into SimpleResult.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The cloud PC service's log collector (http://log.example:1024/).
 */
public interface LogApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null argument drops that key
     * from the url.
     */
    @GET("log")
    Call<SimpleResult> log(@Query("ret") String ret, @Query("valid") String valid, @Query("remark") String remark,
                           @Query("from") String from, @Query("act") String act);

    @FormUrlEncoded
    @POST("log/rootSwitch")
    Call<SimpleResult> rootSwitchsClicked(@FieldMap Map<String, String> params);
}
