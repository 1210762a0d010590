/*
 * A Retrofit interface in which every call is a form-encoded POST whose fields come from a map the
 * caller builds. The caller must therefore add every parameter itself, including any signature, as
 * the wait screen does with uname and auth. Answers are parsed into SimpleResult, one of its
 * subclasses, or TestDelayServerData. The connect-flow calls answer with Connect, whose status
 * tells the caller which request comes next.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import java.util.List;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PayComfirm;
import com.lornelia.cloudpcsdk.cloudpc.bean.Connect;
import com.lornelia.cloudpcsdk.cloudpc.bean.GameNewbieCheckBean;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The cloud PC service's machine requests (http://api.example/).
 */
public interface Api {

    @FormUrlEncoded
    @POST("idc/selectMode")
    Call<SimpleResult> setSelectIdcMode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("server/cancel")
    Call<SimpleResult> cancelServer(@FieldMap Map<String, String> params);

    // ---- connecting: trials, the connect flow, the queue and the lines (idc) (H20B)

    @FormUrlEncoded
    @POST("service/add")
    Call<SimpleResult> addService(@FieldMap Map<String, String> params);

    /**
     * The answer carries the number of trials left and the trial plan code.
     */
    @FormUrlEncoded
    @POST("user/experience")
    Call<GameNewbieCheckBean> checkExperience(@FieldMap Map<String, String> params);

    /**
     * Only error and msg come back.
     */
    @FormUrlEncoded
    @POST("idc/usable")
    Call<SimpleResult> uploadUsableIdcList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("server/switchStatus")
    Call<SimpleResult> switchStatus(@FieldMap Map<String, String> params);

    /**
     * Answers with Connect like the other connect-flow steps, so the same status handling applies
     * to it.
     */
    @FormUrlEncoded
    @POST("server/anliangConfirm")
    Call<Connect> anliangConfirm(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("server/ensureConnect")
    Call<Connect> ensureConnect(@FieldMap Map<String, String> params);

    /**
     * Unlike the other connect-flow steps, this one answers with PayComfirm, whose status 103 asks
     * for another confirmation.
     */
    @FormUrlEncoded
    @POST("server/ensureConsume")
    Call<PayComfirm> ensureConsume(@FieldMap Map<String, String> params);

    /**
     * When the user is queued, Connect's que_data carries the position.
     */
    @FormUrlEncoded
    @POST("queue/join")
    Call<Connect> joinQue(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("server/connect")
    Call<Connect> connect(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("server/timeLen")
    Call<Connect> enterTimeLenMode(@FieldMap Map<String, String> params);

    /**
     * Called by the wait screen's leave button, which reads only error and msg.
     */
    @FormUrlEncoded
    @POST("queue/cancel")
    Call<SimpleResult> cancelQue(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("idc/change")
    Call<SimpleResult> changeServer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("server/wizardOperation")
    Call<SimpleResult> reportServerWizardOperation(@FieldMap Map<String, String> params);

    /**
     * Answers with TestDelayServerData, which has no error field, so failures show up only as a
     * missing or empty list.
     */
    @FormUrlEncoded
    @POST("idc/list")
    Call<TestDelayServerData> getIdcList(@FieldMap Map<String, String> params);
}
