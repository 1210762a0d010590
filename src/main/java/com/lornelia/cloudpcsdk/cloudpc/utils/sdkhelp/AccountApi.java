/*
 * Each method builds a Retrofit call and enqueues it with a callback that toasts when asked and
 * answers the caller. The yun API handles phone login, user info, logout and connect status; the
 * sdk API handles partner requests signed with ParamSigner and CodecUtil. Session requests send
 * the stored UserPhoneNum and SDK_Sid, which remember writes after a successful login and forget
 * clears after logout. The static cachedUser is shared by every instance and is filled by login
 * and info answers.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.cloudpc.websocket.WebSocketUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The account requests behind CloudpcSdkProvider and the login screen. A login keeps the account
 * (UserPhoneNum, UserPsw, SDK_Sid) for the next start's auto login, marks the user a member and
 * opens the websocket link; logging out undoes that.
 */
public class AccountApi {
    /** The signed-in account as last fetched; getUserInfo without refresh answers from it. */
    private static UserDetail cachedUser;

    /**
     * Used for string resources, toasts and the SPUtils store, and held as long as this object or
     * any pending callback is alive.
     */
    private final Context context;

    public AccountApi(Context context) {
        this.context = context;
    }

    private String str(int id) {
        return context.getString(id);
    }

    /**
     * Shows nothing when show is false or the message is null or empty, so a blank server message
     * is never toasted.
     */
    private void toast(boolean show, String msg) {
        if (show && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Signs in with a phone (or user name) and the encoded password. */
    public void autoLogin(String phone, String psw, final boolean showMsg, final CloudpcSdkProvider.LoginCallBack callBack) {
        // The partner token is "" if no partner check has stored one. No partner account is passed
        // on, so a successful phone login sets the partner-login flag to false.
        RetrofitUtil.createYunApi().login(phone, psw, ChannelHelper.getToken(context), IdentityManager.getUniqueId())
                .enqueue(new UserCallback(showMsg, callBack, null));
    }

    /**
     * Sends the same request as registerLogin but with type "login". autoFillAccountPsw is passed
     * on as partnerLogin's showMsg, so here it only decides whether toasts appear.
     */
    void login(PartnerUserInfo info, boolean autoFillAccountPsw, CloudpcSdkProvider.LoginCallBack callBack) {
        partnerLogin("login", info, autoFillAccountPsw, callBack);
    }

    /** Signs in as the host's user, creating or updating its cloud PC account first. */
    void registerLogin(PartnerUserInfo info, boolean autoFillAccountPsw, CloudpcSdkProvider.LoginCallBack callBack) {
        partnerLogin("regist_login", info, autoFillAccountPsw, callBack);
    }

    private void partnerLogin(String type, PartnerUserInfo info, boolean showMsg, CloudpcSdkProvider.LoginCallBack callBack) {
        // HashMap order does not matter because ParamSigner sorts the keys. auth has to be added
        // last so that it is computed over every other parameter and not over itself.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // Missing fields are sent as "", so the signed string never contains "null" for them.
        params.put("account", nonNull(info.getUserName()));
        params.put("nickname", nonNull(info.getNickName()));
        params.put("avatar", nonNull(info.getUserImgUrl()));
        params.put("mobile", nonNull(info.getUserPhoneNum()));
        params.put("token", ChannelHelper.getToken(context));
        params.put("auth", CodecUtil.encode(ParamSigner.sign(params)));
        // The partner user name goes to UserCallback, so a success stores it as
        // SDK_PartnerUserName and marks the session as a partner login.
        RetrofitUtil.createSdkApi().partnerLogin(params).enqueue(new UserCallback(showMsg, callBack, info.getUserName()));
    }

    /** Tells whether the host's user already has a cloud PC account. */
    void checkPartnerAccount(Context ctx, PartnerUserInfo info, final boolean showMsg, final CloudpcSdkProvider.LoginCallBack back) {
        Map<String, String> params = new HashMap<>();
        params.put("account", nonNull(info.getUserName()));
        params.put("token", ChannelHelper.getToken(context));
        params.put("auth", CodecUtil.encode(ParamSigner.sign(params)));
        // The answer's success flag and message are passed on with no user. Only a network failure
        // is toasted; a bad HTTP answer gives the server-error text without a toast.
        RetrofitUtil.createSdkApi().checkAccount(params).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                SimpleResult result = response.body();
                if (response.isSuccessful() && result != null) {
                    back.onResult(result.isSuccess(), result.getMsg(), null);
                } else {
                    back.onResult(false, str(R.string.dl_server_err), null);
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                toast(showMsg, str(R.string.dl_net_timeOut));
                back.onResult(false, str(R.string.dl_net_timeOut), null);
            }
        });
    }

    void getUserInfo(boolean refresh, boolean showMsg, CloudpcSdkProvider.CallBack callBack) {
        // Without refresh, a cached user answers at once with an empty message and no request is
        // made. The cache is static, so it outlives any single AccountApi until forget clears it
        // or a new login replaces it.
        if (!refresh && cachedUser != null) {
            callBack.onResult(true, "", cachedUser);
            return;
        }
        // The session is identified by the stored UserPhoneNum and SDK_Sid, and both read ""
        // before any login.
        RetrofitUtil.createYunApi().getUserInfo(sessionUser(), sid())
                .enqueue(new InfoCallback(showMsg, callBack));
    }

    void getPartnerUserInfo(boolean refresh, boolean showMsg, CloudpcSdkProvider.CallBack callBack) {
        if (!refresh && cachedUser != null) {
            callBack.onResult(true, "", cachedUser);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The account name a partner login stored, or "" if none was ever stored.
        params.put("account", (String) SPUtils.get(context, "SDK_PartnerUserName", ""));
        params.put("token", ChannelHelper.getToken(context));
        params.put("auth", CodecUtil.encode(ParamSigner.sign(params)));
        RetrofitUtil.createSdkApi().partnerUserInfo(params).enqueue(new InfoCallback(showMsg, callBack));
    }

    void logout(final boolean showMsg, final CloudpcSdkProvider.SimpleCallback callBack) {
        RetrofitUtil.createYunApi().logout(sessionUser(), sid()).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                SimpleResult result = response.body();
                // Only an HTTP success whose body also reports success clears the stored session.
                // Any other answer, and a network failure, leave it in place.
                if (response.isSuccessful() && result != null && result.isSuccess()) {
                    forget();
                    toast(showMsg, str(R.string.dl_logout_success));
                    callBack.onResult(true, result.getMsg(), null);
                } else {
                    // A body that refuses gives its own message, while a missing body gives the
                    // server-error text.
                    String msg = result == null ? str(R.string.dl_server_err) : result.getMsg();
                    toast(showMsg, msg);
                    callBack.onResult(false, msg, null);
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                toast(showMsg, str(R.string.dl_net_timeOut));
                callBack.onResult(false, str(R.string.dl_net_timeOut), null);
            }
        });
    }

    /** The state of the user's stream of the product pcode, as the service's status code. */
    void getConnectStatus(Context ctx, String pcode, final CloudpcSdkProvider.GetConnectStatusCallback callBack) {
        // The answer's status is passed through unchanged. -1 is sent for a bad HTTP answer or a
        // network failure, and neither case is toasted.
        RetrofitUtil.createYunApi().getConnectStatus(sessionUser(), sid(), pcode).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                SimpleResult result = response.body();
                if (response.isSuccessful() && result != null) {
                    callBack.onResult(result.getStatus(), result.getMsg());
                } else {
                    callBack.onResult(-1, str(R.string.dl_server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                callBack.onResult(-1, str(R.string.dl_net_timeOut));
            }
        });
    }

    private String sessionUser() {
        return (String) SPUtils.get(context, "UserPhoneNum", "");
    }

    private String sid() {
        return (String) SPUtils.get(context, "SDK_Sid", "");
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * UserPhoneNum gets the mobile number, or the user name when the mobile is empty; for example,
     * mobile "" and uname "abc" stores "abc". A null partnerAccount turns the partner-login flag
     * off but leaves any earlier SDK_PartnerUserName in place.
     */
    private void remember(UserDetail user, String partnerAccount) {
        cachedUser = user;
        SPUtils.put(context, "UserPhoneNum", TextUtils.isEmpty(user.getMobile()) ? user.getUname() : user.getMobile());
        SPUtils.put(context, "UserPsw", nonNull(user.getPwd()));
        SPUtils.put(context, "SDK_Sid", nonNull(user.getSid()));
        ChannelHelper.setPartnerLogin(context, partnerAccount != null);
        if (partnerAccount != null) {
            SPUtils.put(context, "SDK_PartnerUserName", partnerAccount);
        }
        LocalStore.setUserType("member");
        LocalStore.setVip(user.getVip());
        // Runs last, after the session values and the user type have been stored.
        WebSocketUtil.startConnect(context);
    }

    /**
     * Clears only the password and session id, so UserPhoneNum and SDK_PartnerUserName stay stored
     * after logout. Dropping cachedUser makes the next getUserInfo ask the server again.
     */
    private void forget() {
        cachedUser = null;
        SPUtils.put(context, "UserPsw", "");
        SPUtils.put(context, "SDK_Sid", "");
        ChannelHelper.setPartnerLogin(context, false);
        LocalStore.setUserType("visitor");
        WebSocketUtil.disConnect();
    }

    /** Answer to a login: keeps the account on success. */
    private class UserCallback implements Callback<ApiResponse<UserDetail>> {
        private final boolean showMsg;
        private final CloudpcSdkProvider.LoginCallBack callBack;
        /**
         * null for a phone login, and the host's user name for a partner login.
         */
        private final String partnerAccount;

        UserCallback(boolean showMsg, CloudpcSdkProvider.LoginCallBack callBack, String partnerAccount) {
            this.showMsg = showMsg;
            this.callBack = callBack;
            this.partnerAccount = partnerAccount;
        }

        @Override
        public void onResponse(Call<ApiResponse<UserDetail>> call, Response<ApiResponse<UserDetail>> response) {
            ApiResponse<UserDetail> body = response.body();
            // All four checks must pass, so a success body with no data counts as a failure and
            // passes on the body's message.
            if (response.isSuccessful() && body != null && body.isSuccess() && body.getData() != null) {
                remember(body.getData(), partnerAccount);
                toast(showMsg, str(R.string.dl_login_success));
                callBack.onResult(true, body.getMsg(), body.getData());
            } else {
                String msg = body == null ? str(R.string.dl_server_err) : body.getMsg();
                toast(showMsg, msg);
                callBack.onResult(false, msg, null);
            }
        }

        @Override
        public void onFailure(Call<ApiResponse<UserDetail>> call, Throwable t) {
            toast(showMsg, str(R.string.dl_net_timeOut));
            callBack.onResult(false, str(R.string.dl_net_timeOut), null);
        }
    }

    /** Answer to a user-info request: refreshes the kept account. */
    private class InfoCallback implements Callback<ApiResponse<UserDetail>> {
        private final boolean showMsg;
        private final CloudpcSdkProvider.CallBack callBack;

        InfoCallback(boolean showMsg, CloudpcSdkProvider.CallBack callBack) {
            this.showMsg = showMsg;
            this.callBack = callBack;
        }

        @Override
        public void onResponse(Call<ApiResponse<UserDetail>> call, Response<ApiResponse<UserDetail>> response) {
            ApiResponse<UserDetail> body = response.body();
            if (response.isSuccessful() && body != null && body.isSuccess() && body.getData() != null) {
                // Only the cache and the VIP value are refreshed; the stored session keys are left
                // as they were, and a success is not toasted.
                cachedUser = body.getData();
                LocalStore.setVip(cachedUser.getVip());
                callBack.onResult(true, body.getMsg(), cachedUser);
            } else {
                String msg = body == null ? str(R.string.dl_server_err) : body.getMsg();
                toast(showMsg, msg);
                callBack.onResult(false, msg, null);
            }
        }

        @Override
        public void onFailure(Call<ApiResponse<UserDetail>> call, Throwable t) {
            toast(showMsg, str(R.string.dl_net_timeOut));
            callBack.onResult(false, str(R.string.dl_net_timeOut), null);
        }
    }
}
