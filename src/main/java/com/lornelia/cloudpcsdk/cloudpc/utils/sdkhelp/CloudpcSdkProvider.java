/*
 * Acts as the static entry point a host app calls to set up the SDK, keep its login state alive
 * and open its screens. `init` must run first: it starts the libraries and hands the partner data
 * to `ChannelHelper`, which later calls read back. `onCreate` and `onDestroy` bracket the host's
 * lifetime: they try a silent re-login and register or unregister the network receiver. Almost
 * every other public call wraps its work in a `GatedAction`, which asks `ActionHost` for access
 * before anything runs. That check decides whether the work runs, a login prompt appears, or an
 * error is shown as a toast or dialog. The user's login state is read from `LocalStore`, where the
 * string "member" means logged in.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.BindPhoneActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.BindPhonePartnerActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.LoginActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.NewSettingActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.RegisterActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.ServiceInfoActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.ServiceListActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.TestServerListActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.WebViewActivity;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoAd;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.presenter.ServiceInfoActivityP;
import com.lornelia.cloudpcsdk.cloudpc.reveiver.NetChangedReceiver;
import com.lornelia.cloudpcsdk.cloudpc.utils.AppInitializer;
import com.lornelia.cloudpcsdk.cloudpc.utils.IdcTestManager;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneBtnDialog;
import com.lornelia.cloudpcsdk.kf5lib.system.init.Kf5Initializer;
import com.lornelia.cloudpcsdk.kf5lib.helpcenter.ui.HelpCenterTypeActivity;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityStack;
import com.lornelia.cloudpcsdk.sunmoonlib.util.Logger;
import com.lornelia.gamestream.core.init.GameStreamInit;

/**
 * Holds only static state and methods, so every caller in the process shares the same presenter
 * and the same `isPocketPartnerLogin` flag.
 */
public class CloudpcSdkProvider {

    /**
     * Created on the first `connectServer` call and reused after that. Each later call overwrites
     * its product code and mark list and attaches a new view.
     */
    private static ServiceInfoActivityP serviceInfoPresenter = null;
    /**
     * Mutable from outside. It is read each time `bindPhoneNumber` runs, so changing it affects
     * later binding screens.
     */
    public static boolean isPocketPartnerLogin = true;

    /**
     * Sent as a broadcast when login must be handled by the host's own account system instead of
     * the SDK's `LoginActivity`.
     */
    public static final String Action_Login = "com.lornelia.cloudpc.ACTION_LOGIN";
    //partner初始化，携带参数类
    public static void init(Context context, String appKey, String partnerId,String channel,boolean isDebug) {
        // Turns logging off before anything else runs.
        Logger.setEnabled(false);//logcat输出控制 条件为true才能log显示
        Kf5Initializer.init(context);
        GameStreamInit.init(context);
        AppInitializer.init(context);
        // The key check comes after the three library initializers, so an empty key throws only
        // once those have already run. `ChannelHelper` and the test manager are then left unset.
        if(TextUtils.isEmpty(appKey) || TextUtils.isEmpty(partnerId)){
            throw  new NullPointerException("CloudpcSdkProvider init() appkey=null or PartnerId=null");
        }
        // The channel string may be null or empty; only the key and partner id are checked.
        ChannelHelper.init(context, new PartnerData(appKey,partnerId,channel,isDebug));
        // Starts the IDC test only after `ChannelHelper` has been given the partner data.
        IdcTestManager.startTest();

    }
    public static void onCreate(Context context) {
        // Tries a silent re-login only if the last stored state is "member". It uses the saved
        // phone number and password, with "" as the default when either is missing.
        if ("member".equals(LocalStore.getUserType())) {
            new AccountApi(context).autoLogin((String)SPUtils.get(context,"UserPhoneNum",""),
                    (String)SPUtils.get(context,"UserPsw",""), false, (success, msg, userDetail) -> {
                        if (success) {
                            Logger.log("sdkdebug","loadSdk auto succ");
                        } else {
                            // Falls back to "visitor" before showing the dialog, so gated calls
                            // that need login will prompt again instead of running.
                            LocalStore.setUserType("visitor");
                            loginExpired(context);//登录过期处理
                        }
            });
        }
        //网络监听
        NetChangedReceiver.getInstance().register(context);
    }

    public static void onDestroy(Context context) {
        NetChangedReceiver.getInstance().unregister(context);
    }

    public static void exitSdk() {//退出sdk提供
        // Finishes every activity tracked by `ActivityStack`, not just the SDK's current screen.
        ActivityStack.getInstance().finishAllActivity();
    }

    public static void connectServer(Context context ,String productCode, String gameMarkList) {
        // Returns silently, with no toast or callback. A null mark list is still passed on to the
        // presenter.
        if (context == null || productCode == null) {
            return;
        }
        if(serviceInfoPresenter == null){
            serviceInfoPresenter = new ServiceInfoActivityP();
        }
        serviceInfoPresenter.setGameMarkList(gameMarkList);
        serviceInfoPresenter.setProductCode(productCode);
        // A minimal view built around the caller's context. Only the context, service name and
        // toast are real. The view, ad and service info are null, the service code is empty and
        // the other callbacks do nothing.
        serviceInfoPresenter.attachView(new Contract.IServiceInfoActView() {


            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public View getView() {
                return null;
            }

            @Override
            public String getServiceName() {
                return  CloudpcSdkProvider.getStringById(context,R.string.dl_service);
            }

            @Override
            public String getServiceCode() {
                return  "";
            }

            @Override
            public ServiceInfoAd getServiceInfoAd() {
                return null;
            }

            @Override
            public void setServiceInfo(ServiceInfo serviceInfo) {

            }

            @Override
            public void showErrPageView() {

            }

            @Override
            public void changeBuyBtnState() {

            }

            @Override
            public void showToast(String msg) {
                CloudpcSdkProvider.showToast(context,msg);
            }

            @Override
            public void experience(String code) {

            }
        });
        // Runs right away, with no `GatedAction` access check and no login requirement.
        serviceInfoPresenter.connect();

    }

    private static String getStringById(Context context,int id) {

        return context.getString(id);
    }
    private static void showToast(Context context,String msg) {
        // Skips null or empty messages, so a result code without text shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
        }
    }
    //partner登录接口callback回调
    public interface LoginCallBack {

        void onResult(boolean success, String msg,
                      UserDetail userDetail);
    }

    /**
     * 获取用户详情，带回调
     * @param callBack 回调接口
     */
    public static void getUserInfo(Context mContext, final boolean refresh, final CallBack callBack) {
        // Needs a logged-in member. `refresh` sets both whether the spinner shows and whether
        // `AccountApi` refreshes. If access is refused or the user is a visitor, `callBack` is
        // never called.
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                new AccountApi(mContext).getUserInfo(refresh,true, callBack);
            }
        };
        action.runWithLoading(mContext, true, refresh);
    }
    public static void getPartnerUserInfo(Context mContext, final boolean refresh, final CallBack callBack) {
        // Same gating as `getUserInfo`, but it fetches the partner's view of the user.
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                new AccountApi(mContext).getPartnerUserInfo(refresh,true, callBack);
            }
        };
        action.runWithLoading(mContext, true, refresh);
    }

    /**
     * 获取用户详情，带回调
     */
    public interface CallBack {

        void onResult(boolean success, String msg, UserDetail userDetail);
    }
    //partner internal logined
    public static boolean isLogin() {
        // Reads only the locally stored user type and makes no server call. After a failed
        // auto-login in `onCreate` it returns false.
        return "member".equals(LocalStore.getUserType());
    }

    public static void loginSdk(Context mContext,PartnerUserInfo partnerUserInfo,boolean autoFillAccountPsw,LoginCallBack callBack) {
        // Null arguments throw right away, before any dialog or access check.
        if (callBack == null || partnerUserInfo == null) {
            throw  new NullPointerException("CloudpcSdkProvider loginSdk() callBack=null or PartnerUserInfo=null");
        }
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                new AccountApi(mContext).login(partnerUserInfo,autoFillAccountPsw, callBack);
            }
        };
        // Login itself must not need login, so `requireLogin` is false. The spinner shows only
        // when `autoFillAccountPsw` is true.
        action.runWithLoading(mContext, false, autoFillAccountPsw);
    }

    public static void registerLoginSdk(Context mContext, PartnerUserInfo partnerUserInfo ,boolean autoFillAccountPsw, LoginCallBack callBack) {
        if (callBack == null || partnerUserInfo == null) {
            // The message names `loginSdk` even though it is thrown from `registerLoginSdk`.
            throw  new NullPointerException("CloudpcSdkProvider loginSdk() callBack=null or PartnerUserInfo=null");
        }
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                new AccountApi(mContext).registerLogin(partnerUserInfo,autoFillAccountPsw, callBack);
            }
        };
        action.runWithLoading(mContext, false, autoFillAccountPsw);
    }
    /**
     * 检测partner账号
     */
    public static void checkPaternerAccount(Context mContext,PartnerUserInfo partnerUserInfo,boolean autoFillAccountPsw,LoginCallBack back) {
        // Unlike `loginSdk`, it does not check for null, so a null `back` or `partnerUserInfo` is
        // passed straight to `AccountApi`.
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                AccountApi accountApi = new AccountApi(mContext);
                accountApi.checkPartnerAccount(mContext,partnerUserInfo,autoFillAccountPsw,back);
            }
        };
        action.runWithLoading(mContext, false, autoFillAccountPsw);
    }





    /**
     * Wraps a piece of work so that it runs only after the `ActionHost` access check allows it.
     * Subclasses supply `execute`, which runs on the result callback, never synchronously inside
     * `runWithLoading`.
     */
    abstract static class GatedAction {
        abstract void execute();

        void runWithLoading(final Context context, boolean requireLogin, boolean showLoading) {
            // A null context drops the request entirely: no dialog, no check and no callback.
            if (context == null) return;

            final boolean needLogin = requireLogin;
            // The dialog is always created but shown only when asked. Dismissing it in the result
            // handler is harmless either way.
            final LoadingDialog loading = new LoadingDialog(context);
            if (showLoading) loading.show();

            ActionHost.checkAccess(context, new ActionHost.ResultListener() {
                @Override
                public void onResult(int code, String msg) {
                    loading.dismiss();
                    // Code 1 allows the action. Take `requireLogin` = true with a stored type of
                    // "visitor": the user sees the login prompt, and `execute` never runs.
                    if (code == 1) {
                        if (needLogin
                                && !"member".equals(LocalStore.getUserType())) {
                            toLogin(context);
                        } else {
                            execute();
                        }
                    } else if (code == 2) {
                        showToast(context, msg);
                    } else {
                        OneBtnDialog.show(context, msg);
                    }
                }
            });
        }
    }

    public static void toLogin(final Context context) {
        HintDialog hintDialog = new HintDialog(context);
        // Only button 2 acts; any other choice just closes the prompt.
        hintDialog.setHint(getStringById(context,R.string.dl_no_login));
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int selected) {
                if (selected == 2) {
                    // Channels with their own account system get the broadcast so the host can
                    // show its login. Otherwise the SDK's `LoginActivity` opens directly, with no
                    // access check.
                    if(ChannelHelper.get(context).isHaveAccountSystem()) {
                        context.sendBroadcast(new Intent(Action_Login));
                    }else{
                        LoginActivity.start(context, false);
                    }
                }
            }
        });
        hintDialog.show();
    }

    public static void loginExpired(final Context context) {
        // Called from `onCreate` after a failed auto-login. The button sends partner-login
        // channels to the host broadcast and everyone else to the gated login page.
        OneBtnDialog.show(context, getStringById(context,R.string.dl_autoLogin_failed), new OneBtnDialog.OCallBack() {
            @Override
            public void oneBtnClicked() {
                if(ChannelHelper.isPartnerLogin(context)){
                    context.sendBroadcast(new Intent(Action_Login));
                }else{
                    toLoginPage(context);
                }
            }
        });
    }

    public static void toRegisterPage(final Context context) {
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                Intent intent = new Intent(context, RegisterActivity.class);
                // The new-task flag lets a non-activity context, such as an application context,
                // start the screen. Visitor mode is turned off for this entry.
                intent.putExtra("AllowVisitorMode",false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
        // Opening the register or login page must not need login, so only the access check and
        // spinner apply.
        action.runWithLoading(context, false, true);
    }

    public static void toLoginPage(final Context context) {
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                LoginActivity.start(context,false);
            }
        };
        action.runWithLoading(context, false, true);
    }

    public static void bindPhoneNumber(final Context context) {
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                // Chooses the screen from the shared static flag when the action runs, not when it
                // is queued.
                if(isPocketPartnerLogin){
                    BindPhonePartnerActivity.start(context);
                }else{
                    BindPhoneActivity.start(context);
                }

            }
        };
        // Binding a phone needs a logged-in member; a visitor gets the login prompt instead.
        action.runWithLoading(context, true, true);
    }

    public static void toServiceListPage(final Context context,final String markList,final boolean isUp) {
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                 ServiceListActivity.start(context, markList,  isUp);
            }
        };
        action.runWithLoading(context, false, true);
    }


    /**
     * Same as the three-argument overload with `isBuyAuthority` set to false.
     */
    public static void toServiceInfoPage(final Context context,final String markList) {
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                ServiceInfoActivity.start(context, markList,  false);
            }
        };
        action.runWithLoading(context, false, true);
    }

    public static void toServiceInfoPage(final Context context,final String markList,final boolean isBuyAuthority) {
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                ServiceInfoActivity.start(context, markList,  isBuyAuthority);
            }
        };
        action.runWithLoading(context, false, true);
    }

    public static void toChargePage(Context context) {
        // All four web pages go through `toUrlPage` with login required. Their titles come from
        // string resources and their addresses are fixed.
        toUrlPage(context, getStringById(context,R.string.dl_member_charge), "http://web.portal.example/alipay.php?mod=addmoney", true);
    }

    public static void toPreSellPage(Context context) {
        toUrlPage(context,  getStringById(context,R.string.dl_get_authority), "http://web.portal.example/activity.php?mod=preSellPay", true);
    }

    public static void toUserPointsPage(Context context) {
        toUrlPage(context, getStringById(context,R.string.dl_userPoints),  "http://web.portal.example/member.php?mod=gradeCreditsIndex", true);
    }

    public static void toTradeRecodePage(Context context) {
        toUrlPage(context,  getStringById(context,R.string.dl_tradeRecode), "http://web.portal.example/alipay.php?mod=tradingRecode", true);
    }

    /**
     * `requireLogin` is left to the caller, while the spinner always shows during the access
     * check.
     */
    public static void toUrlPage(final Context context, final String title, final String url, boolean requireLogin) {
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                WebViewActivity.start(context, title, url);
            }
        };
        action.runWithLoading(context, requireLogin, true);
    }

    /**
     * Logging out also needs a member. A visitor sees the login prompt, and `callBack` is never
     * called, as on any refused check.
     */
    public static void loginOut(final Context context, final boolean showMsg, final SimpleCallback callBack) {
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                new AccountApi(context).logout(showMsg, callBack);
            }
        };
        action.runWithLoading(context, true, showMsg);
    }

    //用于获取游戏流串流状态
    public static void getConnectStatus(final Context context,final String pcode, final GetConnectStatusCallback callBack) {
        // Needs a logged-in member. `callBack` is only reached through `AccountApi` after the
        // check passes.
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                new AccountApi(context).getConnectStatus(context,pcode,callBack);
            }
        };
        action.runWithLoading(context, true, true);
    }

    /**
     * 获取游戏流串流结果，带回调
     */
    public interface GetConnectStatusCallback {

        void onResult(int code, String msg);
    }
    // 未测速时打开测速页面
    public static void toTestNetDelayPage(final Context context) {
        // Once a speed test is recorded, the call does nothing at all: no spinner and no access
        // check.
        if(!LocalStore.isSpeedTested()){
            GatedAction action = new GatedAction() {
                @Override
                void execute() {
                    Intent intent = new Intent(context, TestServerListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            };
            action.runWithLoading(context, true, true);
        }
    }

    public static void toServiceCenterPage(final Context context) {
        // The help centre and settings screens both need login and a new task, the same as the
        // speed-test page.
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                Intent intent = new Intent(context, HelpCenterTypeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
        action.runWithLoading(context, true, true);
    }









    public static void toNewSettingPage(final Context context) {
        GatedAction action = new GatedAction() {
            @Override
            void execute() {
                Intent intent = new Intent(context, NewSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
        action.runWithLoading(context, true, true);
    }

    /**
     * 返回简单结果带回调
     */
    public interface CommonCallback {

        void onResult(boolean success, String msg);
    }
    /**
     * 返回结果及用户详情，带回调
     */
    public interface SimpleCallback {

        void onResult(boolean success, String msg, UserDetail userDetail);
    }
}
