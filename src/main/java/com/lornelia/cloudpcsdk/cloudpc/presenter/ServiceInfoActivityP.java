/*
 * Runs one service's detail screen: it loads the product, handles the add, buy and start actions,
 * and drives a multi-step connect flow against the backend. Most requests are a HashMap of form
 * fields with an auth entry computed from the fields before it, sent asynchronously with
 * Retrofit's enqueue, and each reply goes back to the view or into a dialog. Starting goes from
 * connect to getServiceAuthority, checkMobile and startDelayTest, and then either to an IDC
 * latency test or to connectServer. handleConnectStatus routes that reply by status code into meal
 * choice, queueing, confirm dialogs or a stream launch. The shared loadingDialog and hintDialog,
 * together with productCode and gameMark, carry state between these steps, and the static connect
 * builds the stream session from a chosen meal.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.HomeActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.ServiceInfoActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.ServiceListActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.WaitActivity;
import com.lornelia.cloudpcsdk.cloudpc.bean.BuyInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.Connect;
import com.lornelia.cloudpcsdk.cloudpc.bean.GameNewbieCheckBean;
import com.lornelia.cloudpcsdk.cloudpc.bean.PayComfirm;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoAd;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.mode.Api;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.AppInitializer;
import com.lornelia.cloudpcsdk.cloudpc.utils.AppUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.Constant;
import com.lornelia.cloudpcsdk.cloudpc.utils.IdcTestManager;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.NetDelayTester;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.ChannelHelper;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.BuyMealDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.MealChooseDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneBtnDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.TestNetResultDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityStack;
import com.lornelia.cloudpcsdk.sunmoonlib.util.Logger;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives purchases from BuyMealDialog, registered in onCreate, and meal picks from
 * MealChooseDialog, registered when chooseMeal first builds it.
 */
public class ServiceInfoActivityP extends BasePresenter<Contract.IServiceInfoActView> implements Contract.IServiceInfoActP, BuyMealDialog.OnBuyListener, MealChooseDialog.OnItemClickedListener {
    /**
     * Product code sent by many of the requests below; getServiceInfo or setProductCode sets it,
     * and it stays null until one of them runs.
     */
    private String productCode;
    /**
     * Set through connect(String). joinQueue sends it as text, so an unset mark goes out as
     * "null". enterTimeLenMode and handlePayConfirm copy it into the meal before launching.
     */
    String gameMark;
    /**
     * Created by the first testIdcDelay call and reused after that; each call replaces its
     * listener.
     */
    private NetDelayTester idcTester; //用于测试Idc延时
    /**
     * Built lazily by chooseMeal the first time more than one meal comes back.
     */
    private MealChooseDialog mealChooseDialog;
    private BuyMealDialog buyMealDialog;

    /**
     * Shared loader: requests show it and their callbacks dismiss it. getServiceAuthority leaves
     * it open on success, and checkMobile is the one that closes it.
     */
    LoadingDialog loadingDialog;
    /**
     * Shared hint dialog reused by several show methods. Each use resets the hint, buttons and
     * listener, and methods that carry data store it as the tag, which is read back when button
     * index 2 is clicked.
     */
    HintDialog hintDialog;
    /**
     * Only showRetryHint reads this; zero keeps the dialog's own countdown length, and only a
     * non-zero value is passed on.
     */
    int countTime;   // 重试提示框的倒计时
    /**
     * Api created once in onCreate. Some calls go through RetrofitUtil.createYunApi() instead, and
     * cancelServer2 makes a fresh createApi() on each call.
     */
    private Api api;
    int pendingCount = 0;
    int pendingStatus;
    int retryCount = 0;

    /**
     * Builds the dialogs from mView's context, so the view must already be attached when this
     * runs. The buy dialog reports purchases back to onBuyBtnClicked.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        loadingDialog = new LoadingDialog(this.mView.getContext());

        hintDialog = new HintDialog(this.mView.getContext());

        buyMealDialog = new BuyMealDialog(this.mView.getContext());
        buyMealDialog.setOnBuyListener(this);

        api = RetrofitUtil.createApi();
        countTime = 0;
        pendingCount = 0;
        retryCount = 0;
    }

    public void setGameMarkList(String gameMark){
        this.gameMark = gameMark;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Loads product details for proCode. A null code does nothing, not even a toast. With no
     * network the error page and a no-network toast appear and no request is sent.
     */
    @Override
    public void getServiceInfo(String proCode) {
        if (proCode != null) {
            if(NetworkUtil.isNetworkAvailable(mView.getContext())){
                // The code is stored before the request, so later actions use it even if this load
                // fails.
                setProductCode(proCode);
                Map<String, String> map = new HashMap<>();
                map.put("op_type", "get_productsInfo");
                map.put("product_code", proCode);
                map.put("source", "1");
                // auth is computed from the map as filled so far, so it is put last; a field added
                // after it would not be part of that computation. The same order holds in every
                // request below.
                map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
                loadingDialog.show();
                RetrofitUtil.createYunApi().getServiceInfo(map).enqueue(new retrofit2.Callback<ServiceInfo>() {
                    @Override
                    public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                        // Every reply closes the loader first. On error 0 the view gets the data
                        // and the buy dialog gets its meal list; otherwise the error page is
                        // shown.
                        loadingDialog.dismiss();
                        if (response != null && response.body() != null) {
                            if (response.body().getError() == 0) {
                                mView.setServiceInfo(response.body().getData());
                                setBuyMealData(response.body().getData().getSer_meal());
                            } else {
                                mView.showErrPageView();
                                mView.showToast(response.body().getMsg());
                            }
                        } else {
                            mView.showErrPageView();
                            // An empty string is passed when there is no server message to show.
                            mView.showToast("");
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceInfo> call, Throwable t) {
                        loadingDialog.dismiss();
                        mView.showErrPageView();
                        mView.showToast("");
                    }
                });
            }else {
                mView.showErrPageView();
                mView.showToast(getString(R.string.dl_no_net));
            }
        }
    }

    @Override
    public void addService() {
        // Without network only a toast appears. Visitors are sent to login instead. The user name
        // is the stored UserPhoneNum, or empty when none is stored.
        if(!NetworkUtil.isNetworkAvailable(mView.getContext())){
            mView.showToast(getString(R.string.dl_no_net));
        }else if("visitor".equals(LocalStore.getUserType())){
            hintLogin();
        }else {
            Logger.debug("ming","productCode:" + productCode);
            Map<String, String> map = new HashMap<>();
            map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
            map.put("productcode", productCode);
            map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
            api.addService(map).enqueue(new retrofit2.Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    if (response != null && response.body() != null) {
                        SimpleResult addServiceBean = response.body();
                        // Error 0 means added. Any other error shows the server's message, and a
                        // missing body or a network failure shows a retry toast.
                        if (addServiceBean.getError() == 0) {
                            mView.showToast("添加成功");
                        } else {
                            mView.showToast(addServiceBean.getMsg());
                        }
                    } else {
                        mView.showToast("添加失败，请重试");
                    }
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    mView.showToast("添加失败，请重试");
                }
            });

        }
    }

    /*
        下单
     */
    @Override
    public void buy() {
        // Only opens the meal dialog. The order itself is placed in onBuyBtnClicked once a meal is
        // picked, from the list that setBuyMealData gave the dialog.
        if(!NetworkUtil.isNetworkAvailable(mView.getContext())){
            mView.showToast(getString(R.string.dl_no_net));
        }else if("visitor".equals(LocalStore.getUserType())){
            hintLogin();
        }else {
            buyMealDialog.show();
        }
    }

    public void hintLogin() {
        // Hands off to the SDK provider's login screen; every visitor check in this class ends
        // here.
        CloudpcSdkProvider.toLogin(mView.getContext());
    }

    @Override
    public void onBuyBtnClicked(ServiceInfo.ServiceMealInfo serviceMealInfo) {
        // A null meal is ignored. One unit of the chosen attribute code is ordered for productCode
        // with stype ext_buy.
        if (serviceMealInfo != null){
            Map<String, String> map = new HashMap<>();
            map.put("type", "buy_cOrder");
            map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
            map.put("productcode",productCode);
            map.put("product_attr_code",serviceMealInfo.getProduct_attr_code());
            map.put("num", "1");
            map.put("stype","ext_buy");
            loadingDialog.show();
            // The shared loader becomes non-cancelable until the order reply arrives, and nothing
            // in this class sets it back.
            loadingDialog.setCancelable(false);
            RetrofitUtil.createYunApi().buy(map).enqueue(new Callback<BuyInfo>() {
                @Override
                public void onResponse(Call<BuyInfo> call, Response<BuyInfo> response) {
                    loadingDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // On success the view changes its buy button state; other errors show the
                        // server message.
                        if (response.body().getError() == 0) {
                            mView.changeBuyBtnState();
                        } else{
                            mView.showToast(response.body().getMsg());
                        }
                    } else{
                        mView.showToast("");
                    }
                }

                @Override
                public void onFailure(Call<BuyInfo> call, Throwable t) {
                    loadingDialog.dismiss();
                    mView.showToast("");
                }
            });
        }
    }

    @Override
    public void setBuyMealData(List<ServiceInfo.ServiceMealInfo> list) {
        // The buy dialog only gets meals through this call, which getServiceInfo makes on a
        // successful load.
        buyMealDialog.setData(list);
    }

    /*
       点击开始
    */
    @Override
    public void connect() {
        // Entry point of the start flow: the network and visitor checks come first, then
        // getServiceAuthority begins the chain of requests.
        if(!NetworkUtil.isNetworkAvailable(mView.getContext())){
            mView.showToast(getString(R.string.dl_no_net));
        }else if("visitor".equals(LocalStore.getUserType())){
            hintLogin();
        }else {
            getServiceAuthority();
        }

    }

    @Override
    public void connect(String gameMark) {
        // Stores the mark first so that the later queue, time-length and payment steps can send it
        // or apply it.
        setGameMarkList(gameMark);
        connect();
    }

    /**
     * 检测用户权限
     */
    @Override
    public void getServiceAuthority() {
        // The loader opened here stays visible on success, because checkMobile, called next,
        // dismisses it when its own reply arrives.
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("op_type", "judge_userAstrict");
        map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        map.put("product_code", productCode);
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        RetrofitUtil.createYunApi().getServiceAuthority(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // Only error 0 continues. Otherwise the server message is shown, or a generic
                // server error when there is no body.
                if (response != null && response.body() != null && response.body().getError() == 0) {
                    checkMobile();
                } else {
                    loadingDialog.dismiss();
                    if (response != null && response.body() != null) {
                        mView.showToast(response.body().getMsg());
                    } else {
                        mView.showToast(getString(R.string.dl_server_err));
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_server_err));
            }
        });
    }

    /**
     * 检测用户是否绑定手机
     */
    final void checkMobile() {
        Map<String, String> map = new HashMap<>(4);
        map.put("username", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        map.put("product_code", productCode);
        // The channel token from ChannelHelper goes with the user name and product code.
        map.put("token", ChannelHelper.getToken(mView.getContext()));
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        RetrofitUtil.createYunApi().checkMobile(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response != null && response.body() != null) {
                    // Error 0 moves on to startDelayTest; any other error opens the bind-phone
                    // hint with the server message.
                    if (response.body().getError() == 0) {
                        startDelayTest();
                    } else {
                        showBindPhoneHint(response.body().getMsg());
                    }
                } else {
                    mView.showToast(getString(R.string.dl_server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_server_err));
            }
        });
    }

    /**
     * 成功跳转至申请服务器列表
     */
    @Override
    public void mealManager() {
        // For signed-in users, this closes every ServiceListActivity in the stack and then the
        // current screen. mView's context must be an Activity for the final cast. Visitors are
        // sent to login instead.
        if(!"visitor".equals(LocalStore.getUserType())){
            List<Activity> activityList = ActivityStack.getInstance().getActivities();
            for (Activity activity : activityList) {
                if(!(activity instanceof ServiceInfoActivity)){
                    if (activity instanceof HomeActivity) {
                        HomeActivity mainActivity= (HomeActivity) activity;
                    }
                    if (activity instanceof ServiceListActivity){
                        activity.finish();
                    }
                }
            }
            ((Activity) mView.getContext()).finish();
        }else{
            hintLogin();
        }
    }

    /**
     * 后台检测体验还有几次
     */
    public void checkExperience() {
        // Visitors send nothing. With error 0 the view gets the product code when at least one
        // trial remains, and null otherwise; for example explain_times 0 gives null. A missing
        // body is ignored.
        if(!"visitor".equals(LocalStore.getUserType())){
            Map<String, String> map = new HashMap<>();
            map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
            map.put("explain_type", "1");
            map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
            api.checkExperience(map).enqueue(new retrofit2.Callback<GameNewbieCheckBean>() {
                @Override
                public void onResponse(Call<GameNewbieCheckBean> call, Response<GameNewbieCheckBean> response) {
                    if (response != null && response.body() != null) {
                        GameNewbieCheckBean gameNewbieCheckBean = response.body();
                        if (gameNewbieCheckBean.getError() == 0) {
                            //体验次数
                            int explainTimes = gameNewbieCheckBean.getExplain_times();
                            mView.experience(explainTimes > 0 ? gameNewbieCheckBean.getProductcode() : null);
                        } else {
                            mView.showToast(gameNewbieCheckBean.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GameNewbieCheckBean> call, Throwable t) {
                    mView.showToast("请求失败，请重试");
                }
            });
        }
    }

    /*
         从多个套餐中选择一个
      */
    @Override
    public void onItemClicked(Connect.Meal meal) {
        // Called by MealChooseDialog; the picked meal goes straight to the static connect.
        connect(mView.getContext(), meal);
    }


    @Override
    public void uploadUsableIdcList(List<UsableIdc> list) {
        // Shows the loader only if it is hidden, so this can run while another step still holds it
        // open.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        // The list is sent as one JSON string made by Gson.
        map.put("idc_list", new Gson().toJson(list));
        map.put("productCode", productCode);
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        api.uploadUsableIdcList(map).enqueue(new retrofit2.Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                // Any body, whatever its error value, clears both stored IDC records; a network
                // failure keeps them.
                if (response.body() != null) {
                    // 清除本地存储的记录
                    AppInitializer.remove("UserIpList_Key");
                    AppInitializer.remove("UsableIdc_Key");
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_server_err));
            }
        });
    }

    final void switchStatus(String cid) {
        // Sends cid with switch_type 1. Only error 0 leads on to mealManager; other replies just
        // close the loader.
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("switch_type", "1");
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        loadingDialog.show();
        api.switchStatus(map).enqueue(new retrofit2.Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response != null && response.body() != null) {
                    SimpleResult simpleResult = response.body();
                    if (simpleResult.getError() == 0) {
                        mealManager();
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_server_err));
            }
        });
    }

    final void anliangConfirm(String anliang_confirm_data) {
        // Submits the data from the status-110 confirm dialog. The Connect reply goes back into
        // handleConnectStatus, so the flow can pass through further dialogs.
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        map.put("anliang_confirm_data", anliang_confirm_data);
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        loadingDialog.show();

        api.anliangConfirm(map).enqueue(new retrofit2.Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                loadingDialog.dismiss();
                if (response != null && response.body() != null) {
                    handleConnectStatus(response.body());
                } else {
                    mView.showToast(getString(R.string.dl_server_err));
                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_server_err));
            }

        });
    }

    protected void toReTestNetUI() {
        // Clears both stored IDC records and flags the test manager before startDelayTest runs, so
        // the rerun starts from a fresh test request.
        AppInitializer.remove("UserIpList_Key");
        AppInitializer.remove("UsableIdc_Key");
        IdcTestManager.getInstance().setNeedTest(true);

        startDelayTest();
    }

    final void connectDefault(String time_slot){
        // Connect request without the isWellRes field; a null or empty time slot leaves out
        // time_slot_in.
        connectServer(time_slot, null);
    }

    /**
     * Launches a stream only for a meal whose pcode is dlflow, using its address, ports, session
     * key and the stored ad info. RDP-type meals are only logged, and null meals or other pcodes
     * do nothing.
     */
    public static void connect(Context context, Connect.Meal meal) {
        if (meal != null) {
            if ("dlflow".equals(meal.getPcode())) {
                GStreamApp app = new GStreamApp();
                app.setHost(meal.getIp());
                app.setControlPort(meal.getCentport());
                app.setVideoPort(meal.getVideoport());
                app.setAudioPort(meal.getAudioport());
                app.setSessionKey(meal.getSession_key());
                app.setCid(meal.getCid());
                app.setcType(meal.getC_type());
                app.setTestNetDelayPort(meal.getSpeed_port());
                app.setUseTip(meal.getMsg());
                app.setUserType(meal.getProduct_vip());

                // 使用之前设置在本地的广告跳转地址
                app.setAdUrl(AppInitializer.getString("Ad_Url_Key"));
                // These are the values updateAdInfo last stored.
                app.setAdPicUrl(AppInitializer.getString("Ad_ImgUrl_Key"));
                app.setUserName((String) SPUtils.get(context, "UserPhoneNum",""));
                // 有多个游戏标识时取第一个作为appId
                if (!TextUtils.isEmpty(meal.getGame_mark())){
                    // Examples: "12,34" splits to ["12","34"] and sets appId 12; "7" sets 7; ","
                    // splits to an empty array, so appId is left unset; a non-numeric part makes
                    // parseInt throw NumberFormatException.
                    if(meal.getGame_mark().contains(",")){
                        String[] arr = meal.getGame_mark().split(",");
                        if (arr.length > 0 && arr[0] != null){
                            app.setAppId(Integer.parseInt(arr[0]));
                        }
                    }else {
                        app.setAppId(Integer.parseInt(meal.getGame_mark())) ;
                    }
                }
                // The launch happens only when cid, c_type, ip and session_key are non-empty and
                // all three ports are non-zero; for example audioport 0 shows a toast instead. The
                // speed test port is not checked.
                if ( meal.getCid() != null && !meal.getCid().equals("") && meal.getC_type() != null && !meal.getC_type().equals("")
                        && meal.getIp() != null && !meal.getIp().equals("") && meal.getCentport() != 0 && meal.getVideoport() != 0
                        && meal.getAudioport() != 0
                        && meal.getSession_key() != null && !meal.getSession_key().equals("")){
                    Logger.debug("ming","flow connect ip:" + app.getHost() + ",vp:" + app.getVideoPort() + ",ap:" + app.getAudioPort() +",cp:" + app.getControlPort());
                    GameStreamActivity.launchForGameStreamActivity(context, app);
                    //关掉排队页面
                    ActivityStack.getInstance().finishActivity("WaitActivity");
                    // Set only after a launch has been started.
                    Constant.NeedRefreshOfenData  =  true;
                }else {
                    // Debug builds show a missing-parameters toast; release builds show a
                    // server-address toast.
                    if(Logger.isDebug())
                        Toast.makeText(context,"连接缺少参数",Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context,"服务器地址异常",Toast.LENGTH_SHORT).show();
                }
            }else if(Connect.Meal.TypeContainsRdp(meal.getPcode())) {
                Logger.debug("ming","rdp connect name:" + meal.getLogin_name() + ",ip:" + meal.getIp() +",port:" + meal.getRdpport());
            }
        }
    }


    /*
    以下为连接新逻辑下的一些函数
     */

    final void updateAdInfo(){
        // Stores the view's ad click and picture URLs for the static connect to read. If there is
        // no ad, or either URL is null, both keys are removed so an old ad is not reused.
        ServiceInfoAd serviceInfoAd = mView.getServiceInfoAd();
        if (serviceInfoAd != null && serviceInfoAd.getPic_url() != null && serviceInfoAd.getClick_url() != null) {
            AppInitializer.putString("Ad_Url_Key",serviceInfoAd.getClick_url());
            AppInitializer.putString("Ad_ImgUrl_Key",serviceInfoAd.getPic_url());
        }else {
            AppInitializer.remove("Ad_Url_Key");
            AppInitializer.remove("Ad_ImgUrl_Key");
        }
    }

    final void cancelServer2(String resourceid) {
        // Sends the resource id held in the shared dialog's tag. The reply is ignored either way,
        // with no loader and no toast.
        Map<String, String> map = new HashMap<>();
        map.put("resourceid", resourceid);
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        RetrofitUtil.createApi().cancelServer(map).enqueue(new retrofit2.Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
            }
        });
    }

    final void ensureConnect(String confirmData){
        // Posts the confirm data from the status-106 dialog and feeds the Connect reply back into
        // handleConnectStatus; a missing body only closes the loader.
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        map.put("confirm_data", confirmData);
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        loadingDialog.show();

        api.ensureConnect(map).enqueue(new retrofit2.Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                loadingDialog.dismiss();
                if (response != null && response.body() != null) {
                    Connect connect = response.body();
                    handleConnectStatus(connect);
                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_server_err));
            }

        });
    }

    final void ensureConsume(String consumeData){
        // Posts consume data from showTagHint and hands the reply to handlePayConfirm, which can
        // open showTagHint again with new data.
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        map.put("consume_data", consumeData);
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        loadingDialog.show();
        api.ensureConsume(map).enqueue(new retrofit2.Callback<PayComfirm>() {
            @Override
            public void onResponse(Call<PayComfirm> call, Response<PayComfirm> response) {
                loadingDialog.dismiss();
                if (response != null && response.body() != null) {
                    PayComfirm payComfirm = response.body();
                    handlePayConfirm(payComfirm);
                }
            }

            @Override
            public void onFailure(Call<PayComfirm> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_server_err));
            }

        });
    }

    final void joinQueue(String cque_data){
        // The VIP level is appended as a query-style pair; for example "a=1" with vip 2 becomes
        // "a=1&vip=2".
        String data = cque_data + "&vip=" + LocalStore.getVip();
        // A raw Map, so the value types are not checked; gameMark + "" sends "null" when no mark
        // was set.
        Map map = new HashMap<>();
        map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        map.put("cque_data", data);
        map.put("game_mark",gameMark + "");
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        loadingDialog.show();
        api.joinQue(map).enqueue(new retrofit2.Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                loadingDialog.dismiss();
                Connect connect = response.body();
                if (connect != null) {
                    if (connect.getData() != null) {
                        // Status 103 with queue data saves the product name and code for the wait
                        // screen and opens WaitActivity with the queue position as text. Any other
                        // status goes to handleConnectStatus.
                        if(connect.getStatus() == 103) {
                            //排队成功
                            if (connect.getData().getQue_data() != null) {
                                int makeUpTime = connect.getData().getQue_data().getOrder();
                                SPUtils.put(mView.getContext(), "Wait_ProductName", mView.getServiceName());
                                SPUtils.put(mView.getContext(), "Wait_ServiceCode", mView.getServiceCode());
                                WaitActivity.start(mView.getContext(),makeUpTime + "");
                            }else{
                                mView.showToast(getString(R.string.dl_server_err));
                            }
                        }else{
                            handleConnectStatus(connect);
                        }
                    } else {
                        mView.showToast(getString(R.string.dl_server_err));
                    }
                } else {
                    mView.showToast(getString(R.string.dl_server_err));
                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_server_err));
            }
        });
    }

    private void connectServer(String time_slot, final String wellRes) {
        // Core connect request: user name, token, product code, VIP level, versionNum and app
        // version code, plus isWellRes and time_slot_in only when they are non-empty. Both callers
        // here pass null as wellRes. The reply goes to handleConnectStatus; a missing body or a
        // failure gives no feedback and leaves the loader as it is.
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        map.put("token", (String) SPUtils.get(mView.getContext(), "UserToken", ""));
        map.put("productcode", productCode);
        if (!TextUtils.isEmpty(wellRes))
            map.put("isWellRes", wellRes);
        map.put("vip", LocalStore.getVip());
        map.put("versionNum", "1");
        if (!TextUtils.isEmpty(time_slot)) {
            map.put("time_slot_in",time_slot);
        }
        // The installed package's version code, sent as text.
        map.put("version_code",""+ AppUtils.getVersionCode(mView.getContext(),mView.getContext().getPackageName()));
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        api.connect(map).enqueue(new retrofit2.Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                if (response != null && response.body() != null) {
                    Connect connect = response.body();
                    handleConnectStatus(connect);
                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
            }
        });
    }

    final void handleConnectStatus(Connect connect) {
        // Dispatches a Connect reply by its status. Nothing happens when data is null or when the
        // status is not one of these cases, for example 101.
        if (connect.getData() != null) {
            switch (connect.getStatus()) {
                case 100:  //选择套餐
                    chooseMeal(connect.getData());
                    break;
                case 102: // token过期
                    CloudpcSdkProvider.loginExpired(mView.getContext());
                    break;
                case 103: //排队中
                    if (connect.getData().getQue_data() != null) {
                        int makeUpTime = connect.getData().getQue_data().getOrder();
                        SPUtils.put(mView.getContext(), "Wait_ProductName", mView.getServiceName());
                        SPUtils.put(mView.getContext(), "Wait_ServiceCode", mView.getServiceCode());
                        WaitActivity.start(mView.getContext(),makeUpTime + "");
                    }
                    break;
                case 104: // 提示错误信息
                    mView.showToast(connect.getMsg());
                    break;
                // The shared dialog stores c_data as its tag, and confirming posts it as
                // consume_data through ensureConsume.
                case 105:
                    showTagHint(connect.getData().getC_data(), connect.getMsg());
                    break;
                // Non-cancelable countdown dialog whose confirm stores the ad info and then runs
                // ensureConnect with c_data.
                case 106:
                    showRetryHint(connect.getData().getC_data(), connect.getMsg());
                    break;
                // Confirming cancels the resource id in c_data through cancelServer2.
                case 107:
                    showConfirmWithTag(connect.getData().getC_data(), connect.getMsg());
                    break;
                case 108: //测试idc延时
                    // The confirm text in msg is passed on, but onTestServerList decides only from
                    // the server list.
                    onTestServerList(connect.getData().getIdc_data(), connect.getMsg());
                    break;
                case 109:
                    showMessageHint(connect.getMsg());
                    break;
                case 110:
                    // Confirming sends c_data through anliangConfirm.
                    showConfirmHint(connect.getData().getC_data(), connect.getMsg());
                    break;
                case 111:
                // Both codes share one dialog; only 112's confirm changes the buy button state.
                case 112:
                    showHintDialog(connect.getStatus(), connect.getMsg());
                    break;
                case 113:
                    // Confirming calls switchStatus with c_data as the cid.
                    showCountdownConfirm(connect.getMsg(), connect.getData().getC_data());
                    break;
                case 114: //普通消息提示并显示倒计时
                    // Confirming resends the connect request with c_data as the time slot.
                    showCountdownHint(connect.getMsg(), connect.getData().getC_data());
                    break;
            }
        }
    }

    private void chooseMeal(Connect.DataBean data) {
        // Zero meals asks the user to buy one, exactly one connects at once, and more than one
        // opens the choice dialog. A null list is treated as a server error.
        if (data != null && data.getSer_data() != null) {
            List<Connect.Meal> ser_data = data.getSer_data();
            if (ser_data.size() == 0) { //产品下面一个申请项目都没有，这种情况下需要去购买
                mView.showToast(getString(R.string.dl_please_buy_meal));
            } else if (ser_data.size() == 1) {//产品下面只有一个
                connect(mView.getContext(), ser_data.get(0));
            } else {
                // The dialog and its product name are fixed when it is first created; later calls
                // only refresh its list.
                if (mealChooseDialog == null) {
                    mealChooseDialog = new MealChooseDialog(mView.getContext());
                    mealChooseDialog.setOnItemClickedListener(this);
                    mealChooseDialog.setProductName(mView.getServiceName());
                }
                mealChooseDialog.setData(ser_data);
                mealChooseDialog.show();
            }
        } else {
            mView.showToast(getString(R.string.dl_server_err));
        }
    }

    private void onTestServerList(List<TestServerInfo> servers, String confirmData) {
        // With IDC testing enabled, the list goes to IdcTestManager, flagged for testing, before
        // startDelayTest. Otherwise testIdcDelay pings the list directly and connects when it is
        // done.
        if (servers == null) {
            mView.showToast(getString(R.string.dl_server_err));
        } else if (LocalStore.isIdcTestEnabled()) {
            TestDelayServerData data = new TestDelayServerData();
            data.setData(servers);
            IdcTestManager.getInstance().setNeedTest(true);
            IdcTestManager.getInstance().setServerData(data);
            startDelayTest();
        } else {
            testIdcDelay(servers);
        }
    }

    /**
     * 显示提示框
     *
     * @param status
     * @param hint
     */
    private void showHintDialog(final int status, String hint) {
        // A new dialog on each call rather than the shared one, so a tag stored on hintDialog is
        // not overwritten.
        final HintDialog hintDialog = new HintDialog(mView.getContext());
        hintDialog.setHint(hint);
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {
                    if (status == 112) {
                        mView.changeBuyBtnState();
                    }
                } else if (indexBtn == 2) {

                }
            }
        });
        hintDialog.show();
    }

    /**
     * 普通提示框
     *
     * @param hint
     */
    final void showSimpleHint(String hint) {
        // Uses its own dialog, leaving the shared dialog's tag untouched.
        HintDialog hintDialog = new HintDialog(mView.getContext());
        hintDialog.setHint(hint);
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {

                } else if (indexBtn == 2) {

                }
            }
        });
        hintDialog.show();
    }

    /**
     * 提示框：确定后提交确认数据
     *
     * @param data
     * @param hint
     */
    private void showConfirmHint(final String data, String hint) {
        // Index 2 is the confirm button everywhere in this class; here it sends the data through
        // anliangConfirm.
        HintDialog hintDialog = new HintDialog(mView.getContext());
        hintDialog.setHint(hint);
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {

                } else if (indexBtn == 2) {
                    anliangConfirm(data);
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 倒计时：选择确定按钮 执行操作
     *
     * @param hint
     * @param tag
     */
    private void showCountdownConfirm(String hint, final String tag) {
        // Both buttons dismiss this dialog explicitly; confirm then calls switchStatus with the
        // tag as the cid.
        final HintDialog hintDialog = new HintDialog(mView.getContext());
        hintDialog.setHint(hint);
        hintDialog.setIsCountTime(true);
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {
                    hintDialog.dismiss();
                } else if (indexBtn == 2) {
                    hintDialog.dismiss();
                    switchStatus(tag);
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 倒计时：普通消息提示
     *
     * @param hint
     * @param tag
     */
    private void showCountdownHint(String hint, final String tag) {
        // Confirming resends the connect request through connectDefault, with the tag as
        // time_slot_in.
        HintDialog hintDialog = new HintDialog(mView.getContext());
        hintDialog.setHint(hint);
        hintDialog.setIsCountTime(true);
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {

                } else if (indexBtn == 2) {
                    connectDefault(tag);
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 进入时长模式
     *
     * @param consumeData
     */
    final void enterTimeLenMode(String consumeData) {
        // Asks for time-length mode. Here status 104 means success, and the first returned meal,
        // given this presenter's gameMark, is launched. Other statuses go to handleConnectStatus,
        // where 104 would only show a toast.
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        map.put("consume_data", consumeData);
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        loadingDialog.show();

        api.enterTimeLenMode(map).enqueue(new retrofit2.Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                loadingDialog.dismiss();
                if (response != null && response.body() != null) {
                    Connect connect = response.body();
                    if (connect.getData() != null) {
                        if(connect.getStatus() == 104){
                            //进入时长成功
                            if (connect.getData().getSer_data() != null) {
                                connect.getData().getSer_data().get(0).setGame_mark(gameMark);
                                connect(mView.getContext(), connect.getData().getSer_data().get(0));
                            }else{
                                // A 104 without meals shows the server text only in debug builds
                                // and a generic error otherwise.
                                if (Logger.isDebug()){
                                    Toast.makeText(mView.getContext(),connect.getMsg(),Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(mView.getContext(),getString(R.string.dl_server_err),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else{
                            handleConnectStatus(connect);
                        }
                    } else {
                        mView.showToast(getString(R.string.dl_server_err));
                    }
                } else {
                    mView.showToast(getString(R.string.dl_server_err));
                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_server_err));
            }

        });
    }

    private void handlePayConfirm(PayComfirm payComfirm){
        // Status 103 shows a consume prompt whose confirm posts cque_data through ensureConsume
        // again. 104 launches the single returned meal with this presenter's gameMark, and 105
        // shows the message. Other statuses, or null data, do nothing.
        switch (payComfirm.getStatus()){
            case 103:
                if(payComfirm.getData() != null){
                    showTagHint(payComfirm.getData().getCque_data(),payComfirm.getMsg());
                }
                break;
            case 104: // 下发连接数据
                if (payComfirm.getData() != null && payComfirm.getData().getSer_data() != null) {
                    payComfirm.getData().getSer_data().setGame_mark(gameMark);
                    connect(mView.getContext(), payComfirm.getData().getSer_data());
                }
                break;
            case 105://提示错误信息
                mView.showToast(payComfirm.getMsg());
                break;
        }
    }

    /**
     * 测试Idc的PING延时
     *
     * @param idcList 服务器返回的idc列表
     */
    private void testIdcDelay(List<TestServerInfo> idcList) {
        // A separate non-cancelable loader with the selecting-IDC text, not the shared field.
        final LoadingDialog loadingDialog = new LoadingDialog(mView.getContext());
        loadingDialog.setCancelable(false);
        loadingDialog.show(getString(R.string.dl_testing_selectIdc));
        if (idcTester == null) {
            idcTester = new NetDelayTester();
        }
        // total is fixed before testing, and the listener connects once the tested count reaches
        // it; for example 3 servers connect at testedCount 3, with an empty time slot so no
        // time_slot_in is sent.
        final int total = idcList.size();
        idcTester.setOnTestListener(new NetDelayTester.OnTestListener() {
            @Override
            public void onTestFinished(int testedCount) {
                // 全部测试完后连接
                if (testedCount >= total) {
                    loadingDialog.dismiss();
                    connectServer("", null);
                }
            }
        });
        // The listener is set before test() starts, so no finished result reaches the tester
        // without a listener.
        idcTester.test(idcList);
    }

    /**
     * 自动切换IDC的时候 测试延时
     */
    final void startDelayTest(){
        // With IDC testing enabled the manager runs the test and passes the chosen server and its
        // loader to testNetDelay. When testing is off the connect request goes out at once with no
        // time slot.
        if(LocalStore.isIdcTestEnabled()){
            IdcTestManager.getInstance().startTest(mView.getContext(),new IdcTestManager.OnIdcTestListener(){

                @Override
                public void onTestFinished(TestServerInfo info, LoadingDialog loadingDialog) {
                    testNetDelay(info, loadingDialog);
                }
            });
        }else{
            connectDefault(null);
        }
    }

    /**
     * 提示重新测试网络延时
     *
     * @param hint
     */
    final void showRetestHint(String hint) {
        // Its own dialog with cancel and retest buttons; retest clears the stored IDC data and
        // reruns the test through toReTestNetUI.
        HintDialog hintDialog = new HintDialog(mView.getContext());
        hintDialog.setHint(hint);
        hintDialog.setBtnName(getString(R.string.dl_cancel), getString(R.string.dl_retest_netDelay));
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {
                } else if (indexBtn == 2) {
                    toReTestNetUI();
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 测试完成后切换到选出的服务器并显示结果
     * @param testServerInfo 选出的服务器
     * @param dialog 测试时的加载框
     */
    private void testNetDelay(TestServerInfo testServerInfo, final LoadingDialog dialog) {
        // The result dialog gets 1 when the server accepts the switch with error 0. It gets 2 when
        // no server was chosen, the reply has an error or the request fails.
        final TestNetResultDialog resultDialog = new TestNetResultDialog(mView.getContext());
        if(testServerInfo == null){
            resultDialog.show(2);
        }else{
            // The chosen server's id goes through changeIdc, and the test's loader is closed when
            // the reply arrives.
            changeIdc(testServerInfo.getId(), new Callback<SimpleResult>(){
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    dialog.dismiss();
                    if (response != null && response.body() != null && response.body().getError() == 0) {
                        resultDialog.show(1);
                    } else {
                        resultDialog.show(2);
                    }
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    dialog.dismiss();
                    resultDialog.show(2);
                }
            });
        }
    }

    private void showMessageHint(String msg) {
        // Its own dialog that shows only the status-109 message.
        HintDialog hintDialog = new HintDialog(mView.getContext());
        hintDialog.setHint(msg);
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {

                } else if (indexBtn == 2) {

                }
            }
        });
        hintDialog.show();
    }

    /**
     * 带倒计时的提示框，不可取消；确定后提交标记中的确认数据
     *
     * @param data_json
     * @param msg
     */
    private void showRetryHint(final String data_json, String msg) {
        // Reuses the shared dialog. The tag is read back at click time, so the data submitted is
        // whatever the shared dialog holds at that moment.
        hintDialog.setBtnName(getString(R.string.dl_cancel), getString(R.string.dl_ok));
        hintDialog.setHint(msg);
        hintDialog.setTag(data_json);
        hintDialog.setCancelable(false);
        hintDialog.setIsCountTime(true);
        if (countTime != 0){
            hintDialog.setCountTime(countTime);
        }
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {

                } else if (indexBtn == 2) {
                    // The ad info is stored before ensureConnect, so a launch from its reply reads
                    // the current ad.
                    updateAdInfo();
                    ensureConnect(String.valueOf(hintDialog.getTag()));
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 带倒计时的提示框；确定后取消标记中的服务器资源
     *
     * @param data_json
     * @param msg
     */
    private void showConfirmWithTag(String data_json, String msg) {
        // The tag holds the id that cancelServer2 sends as resourceid.
        hintDialog.setBtnName(getString(R.string.dl_cancel), getString(R.string.dl_ok));
        hintDialog.setHint(msg);
        hintDialog.setTag(data_json);
        hintDialog.setIsCountTime(true);
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {

                } else if (indexBtn == 2) {
                    cancelServer2(String.valueOf(hintDialog.getTag()));
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 普通提示；确定后提交标记中的消费数据
     * @param tag
     * @param msg
     */
    private void showTagHint(String tag, String msg) {
        // Called from connect status 105 with c_data and from payment status 103 with cque_data;
        // in both cases the tag becomes consume_data.
        hintDialog.setBtnName(getString(R.string.dl_cancel), getString(R.string.dl_ok));
        hintDialog.setHint(msg);
        hintDialog.setTag(tag);
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {

                } else if (indexBtn == 2) {
                    ensureConsume(String.valueOf(hintDialog.getTag()));
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 超过等待时间提示
     */
    final void showWaitTimeout() {
        // One-button notice with the wait-timeout text.
        OneBtnDialog.show(mView.getContext(), getString(R.string.dl_wait_user_notClick_timeout));
    }

    final void cancelQueue(){
        // Leaves the queue for the stored user. On error 0 the wait screen is closed by name; any
        // other outcome shows a retry toast and leaves it open.
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        loadingDialog.show();
        api.cancelQue(map).enqueue(new retrofit2.Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response != null && response.body() != null) {
                    SimpleResult simpleResult = response.body();
                    if (simpleResult.getError() == 0) {
                        ActivityStack.getInstance().finishActivity("WaitActivity");
                    } else {
                        Toast.makeText(mView.getContext(), "退出排队失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mView.getContext(), "退出排队失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                Toast.makeText(mView.getContext(), "退出排队失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    final void backToHome() {
        List<Activity> activityList = ActivityStack.getInstance().getActivities();
        for (Activity activity : activityList) {
            if (activity instanceof HomeActivity) {
                break;
            }
        }
        // Asks the view to change its buy button state.
        mView.changeBuyBtnState();
    }

    /*
    排队中取消按钮
     */
    final void showCancelQueueHint() {
        // The product name saved when the queue was joined goes into the prompt, or an empty
        // string if none was stored; confirming calls cancelQueue.
        String productName = (String) SPUtils.get(mView.getContext(), "Wait_ProductName", "");
        hintDialog.setHint(String.format(getString(R.string.dl_hint_cancelQue), productName));
        hintDialog.setBtnName(getString(R.string.dl_nocancel_for_wait), getString(R.string.dl_cancel_que));
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {

                } else if (indexBtn == 2) {
                    cancelQueue();
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 用于服务器切换，重新选择服务器
     */
    final void switchIdc(final String idc_id){
        // Opens the loader only if it is hidden. Error 0 leads to mealManager, other errors show
        // the server message, and a missing body shows nothing.
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        changeIdc(idc_id, new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.body() != null && response.body().getError() == 0) {
                    mealManager();
                } else if (response.body() != null) {
                    mView.showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_server_err));
            }
        });
    }

    /**
     * Tells the server the user's step in the connect wizard ("1" the channel result was accepted, "2" the suggested
     * line was declined); data goes along when there is some. The reply closes the loading dialog.
     */
    final void reportServerWizardOperation(String data, String operation) {
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        // Null or empty data is left out of the map, so it plays no part in auth.
        if (!TextUtils.isEmpty(data))
            map.put("data", data);
        map.put("operation", operation);
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        api.reportServerWizardOperation(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                // A null body shows the server-error toast, an unsuccessful body shows its own
                // message, and a failure shows the timeout toast.
                if (response.body() == null) {
                    mView.showToast(getString(R.string.dl_server_err));
                } else if (!response.body().isSuccess()) {
                    mView.showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_net_timeOut));
            }
        });
    }

    /**
     * 重新选择服务器
     */
    private void changeIdc(String idcId, Callback<SimpleResult> callback) {
        // Callers supply the callback and manage their loaders themselves; only the user name and
        // idc_id are sent.
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SPUtils.get(mView.getContext(), "UserPhoneNum", ""));
        map.put("idc_id", idcId);
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        api.changeServer(map).enqueue(callback);
    }


    private void showBindPhoneHint(String msg) {
        // Falls back to the bind-phone string resource when the server message is null or empty.
        final String hintStr = TextUtils.isEmpty(msg) ? getString(R.string.dl_goto_bindPhone) : msg;
        hintDialog.setBtnName(getString(R.string.dl_cancel), getString(R.string.dl_ok));
        hintDialog.setHint(hintStr);
        hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                if (indexBtn == 1) {

                } else if (indexBtn == 2) {

                }
            }
        });
        hintDialog.show();
    }

}
