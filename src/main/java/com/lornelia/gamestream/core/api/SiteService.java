/*
 * Declares the cloud server's three relative endpoints for Retrofit: two GETs with query
 * parameters and one form-encoded POST. The get and set hang-up calls share a path and an answer
 * type and differ only in the HTTP method.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.gamestream.core.io.selecthunguptime.SelectHungUpTimeRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionUserInfoRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The cloud server's game-stream paths. */
public interface SiteService {
    @GET("gamestream/session_user_info")
    Call<SessionUserInfoRes> getSessionUserInfo(@Query("version") String version, @Query("cid") String cid,
                                                @Query("c_type") String cType);

    @GET("gamestream/hung_up_time")
    Call<SelectHungUpTimeRes> getHungUpTime(@Query("username") String userName);

    /**
     * Sends username and minutes in a form body rather than in the query string.
     */
    @FormUrlEncoded
    @POST("gamestream/hung_up_time")
    Call<SelectHungUpTimeRes> setHungUpTime(@Field("username") String userName, @Field("minutes") int minutes);
}
