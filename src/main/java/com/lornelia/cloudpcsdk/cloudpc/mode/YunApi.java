/*
 * Retrofit declarations of the account, home-screen and plan requests. The user calls send named
 * fields; most others take a parameter map that the caller fills and signs, and the presenters add
 * an auth entry from CodecUtil.encode(ParamSigner.sign(map)). Replies come back as SimpleResult,
 * as an ApiResponse wrapper around typed data, or, for service/info and service/buy, as a bean of
 * their own. Nothing is sent until the returned Call is enqueued or executed.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import java.util.List;
import com.lornelia.cloudpcsdk.cloudpc.bean.BuyInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceListData;
import com.lornelia.cloudpcsdk.cloudpc.bean.CheckUserData;
import com.lornelia.cloudpcsdk.cloudpc.bean.Products;
import com.lornelia.cloudpcsdk.cloudpc.bean.CommendService;
import com.lornelia.cloudpcsdk.cloudpc.bean.KindsData;
import com.lornelia.cloudpcsdk.cloudpc.bean.AdText;
import com.lornelia.cloudpcsdk.cloudpc.bean.AdBanner;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The cloud PC service's account requests (http://cloud.example/).
 */
public interface YunApi {

    /** Sends an SMS code to mobile for the act (yzm_reg, yzm_pwd, yzm_mobile_modify, yzm_mobile_myop). */
    @FormUrlEncoded
    @POST("user/sendSms")
    Call<SimpleResult> getVerifyCode(@Field("mobile") String mobile, @Field("act") String act, @Field("captcha") String captcha,
                                     @Field("unique_id") String uniqueId, @Field("token") String token);

    /** A captcha for the slide check; the code comes back in msg. */
    @GET("user/captcha")
    Call<SimpleResult> getImgCode(@Query("type") String type, @Query("time") String time, @Query("unique_id") String uniqueId);

    /**
     * The caller builds the registration fields as a map; RegisterCallback reads only the reply's
     * success flag and msg.
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<SimpleResult> register(@FieldMap Map<String, String> params);

    /** Checks an SMS code; on success msg holds the key that resetPsw needs. */
    @FormUrlEncoded
    @POST("user/checkCode")
    Call<SimpleResult> checkVerifyCode(@Field("type") String type, @Field("mobile") String mobile, @Field("yzm") String yzm);

    /**
     * The map carries the key from an earlier successful checkVerifyCode, so the two calls must
     * run in that order.
     */
    @FormUrlEncoded
    @POST("user/resetPwd")
    Call<SimpleResult> resetPsw(@FieldMap Map<String, String> params);

    /**
     * Answers only with SimpleResult; anything that follows a successful bind, such as keeping the
     * number, is left to the caller.
     */
    @FormUrlEncoded
    @POST("user/bindPhone")
    Call<SimpleResult> bindPhone(@FieldMap Map<String, String> params);

    /**
     * The partner-account form of bindPhone, with the same form-map shape and SimpleResult reply.
     */
    @FormUrlEncoded
    @POST("user/bindPhonePartner")
    Call<SimpleResult> bindPhonePartner(@FieldMap Map<String, String> params);

    /** Where the phone stands for the partner's account; status picks the screen's next step. */
    @FormUrlEncoded
    @POST("user/partnerBoundsCheck")
    Call<SimpleResult> PartnerBoundsCheckApi(@FieldMap Map<String, String> params);

    /**
     * The only sign-in call that returns a full UserDetail; pwd is sent exactly as given, so any
     * encoding such as CodecUtil.encodePassword must happen before this call.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<ApiResponse<UserDetail>> login(@Field("uname") String uname, @Field("pwd") String pwd, @Field("token") String token,
                                        @Field("unique_id") String uniqueId);

    /**
     * Needs the session value sid together with uname, and returns the signed-in user's
     * UserDetail.
     */
    @FormUrlEncoded
    @POST("user/info")
    Call<ApiResponse<UserDetail>> getUserInfo(@Field("uname") String uname, @Field("sid") String sid);

    /**
     * Ends the session that uname and sid name.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Call<SimpleResult> logout(@Field("uname") String uname, @Field("sid") String sid);

    /** The state of the user's stream of product pcode, in status. */
    @FormUrlEncoded
    @POST("user/connectStatus")
    Call<SimpleResult> getConnectStatus(@Field("uname") String uname, @Field("sid") String sid, @Field("pcode") String pcode);

    // ---- plans: the home screen, plan lists and details, orders and the checks before connecting (H20B)

    @FormUrlEncoded
    @POST("home/banner")
    Call<ApiResponse<List<AdBanner>>> getAdBanner(@FieldMap Map<String, String> params);

    /**
     * The home screen's notice texts; HomePresenter gives the view null when this request fails.
     */
    @FormUrlEncoded
    @POST("home/adText")
    Call<ApiResponse<List<AdText>>> getAdText(@FieldMap Map<String, String> params);

    /**
     * The plan kinds, which HomePresenter treats as the home screen's main content.
     */
    @FormUrlEncoded
    @POST("home/kinds")
    Call<ApiResponse<KindsData>> getServiceKinds(@FieldMap Map<String, String> params);

    /**
     * Recommended groups, each with a name and its products; HomePresenter splits them into two
     * parallel lists.
     */
    @FormUrlEncoded
    @POST("home/recommend")
    Call<ApiResponse<List<CommendService>>> getRecommendService(@FieldMap Map<String, String> params);

    /**
     * The path string is sent exactly as written: renaming the method changes nothing on the wire,
     * but editing the string changes the endpoint.
     */
    @FormUrlEncoded
    @POST("home/ofenUsed")
    Call<ApiResponse<List<Products>>> getOfenUsed(@FieldMap Map<String, String> params);

    /**
     * HomePresenter.getUserInfo sends uname here and ignores any failure.
     */
    @FormUrlEncoded
    @POST("home/checkUser")
    Call<ApiResponse<CheckUserData>> checkUser(@FieldMap Map<String, String> params);

    /**
     * One kind's plans together with its title and banners; ServiceListPresenter sends
     * service_code and source.
     */
    @FormUrlEncoded
    @POST("service/list")
    Call<ApiResponse<ServiceListData>> getServiceList(@FieldMap Map<String, String> params);

    /**
     * Replies with its own ServiceInfo bean rather than an ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("service/info")
    Call<ServiceInfo> getServiceInfo(@FieldMap Map<String, String> params);

    /**
     * Places an order; like service/info, its reply is a bean of its own, BuyInfo.
     */
    @FormUrlEncoded
    @POST("service/buy")
    Call<BuyInfo> buy(@FieldMap Map<String, String> params);

    /**
     * One of the checks made before connecting; the reply is a bare SimpleResult.
     */
    @FormUrlEncoded
    @POST("service/authority")
    Call<SimpleResult> getServiceAuthority(@FieldMap Map<String, String> params);

    /**
     * Another pre-connect check with a SimpleResult reply.
     */
    @FormUrlEncoded
    @POST("service/checkMobile")
    Call<SimpleResult> checkMobile(@FieldMap Map<String, String> params);
}
