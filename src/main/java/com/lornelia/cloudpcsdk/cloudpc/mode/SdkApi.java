/*
 * Retrofit declarations of the partner requests; each method returns an unstarted Call that the
 * caller enqueues or executes. checkPartner sends its four values in the query string, while the
 * form calls take a parameter map that the caller builds and signs.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The cloud PC service's partner requests (http://sdk.example/): the host app's key and its users.
 */
public interface SdkApi {

    /**
     * The four strings go into the URL query; Retrofit leaves out a query parameter whose value is
     * null.
     */
    @GET("partner/check")
    Call<ApiResponse<PartnerData>> checkPartner(@Query("appkey") String appKey, @Query("partner_id") String partnerId,
                                                @Query("channel") String channel, @Query("unique_id") String uniqueId);

    @FormUrlEncoded
    @POST("partner/login")
    Call<ApiResponse<UserDetail>> partnerLogin(@FieldMap Map<String, String> params);

    /**
     * Answers with a bare SimpleResult, not an ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("partner/checkAccount")
    Call<SimpleResult> checkAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("partner/userInfo")
    Call<ApiResponse<UserDetail>> partnerUserInfo(@FieldMap Map<String, String> params);
}
