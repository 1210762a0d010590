/*
 * Loads the home screen. getAllData sends five independent requests at once (often-used plans,
 * banners, notices, kinds and recommendations), and each callback fills its own part of the view.
 * params builds every request's fields and adds an auth signature over them. init must run before
 * any load, because it creates the api and the loading dialog that the callbacks use. Replies come
 * in any order, so several callbacks may call finishRefresh, and only the kinds callback closes
 * the loading dialog.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.AdBanner;
import com.lornelia.cloudpcsdk.cloudpc.bean.AdText;
import com.lornelia.cloudpcsdk.cloudpc.bean.CheckUserData;
import com.lornelia.cloudpcsdk.cloudpc.bean.CommendService;
import com.lornelia.cloudpcsdk.cloudpc.bean.KindsData;
import com.lornelia.cloudpcsdk.cloudpc.bean.Products;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.mode.YunApi;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen's data: banners, notices, plan kinds, recommended plans and the user's often-used plans, each
 * from its own request; a failed kinds request (the screen's main content) shows the error page.
 */
public class HomePresenter extends BasePresenter<Contract.IHomeActivityView> {

    /**
     * Created by init; null until then.
     */
    private YunApi api;
    /**
     * Shown by getAllData(true) and dismissed only by the kinds callbacks.
     */
    private LoadingDialog loadingDialog;

    public void init() {
        api = RetrofitUtil.createYunApi();
        loadingDialog = new LoadingDialog(mView.getContext());
    }

    /**
     * Takes the arguments as alternating keys and values; the loop stops once i+1 reaches the
     * length, so an odd trailing argument is dropped. For example, params("uname", "138") yields
     * {uname=138}, and then auth is added.
     */
    private Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        // Computed after all other entries are in, so auth never signs itself; with no arguments
        // it signs an empty map.
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        return map;
    }

    /**
     * The phone number saved under UserPhoneNum, or "" when none is stored; the cast expects that
     * key to hold a String.
     */
    private String userName() {
        return (String) SPUtils.get(mView.getContext(), "UserPhoneNum", "");
    }

    /**
     * @param showLoading true shows the loading dialog until the plan kinds answer (a pull to refresh has its own
     *                    header)
     */
    public void getAllData(boolean showLoading) {
        // With no network nothing is sent: the refresh header stops and the error page replaces
        // the content.
        if (!NetworkUtil.isNetworkAvailable(mView.getContext())) {
            mView.finishRefresh();
            mView.showErrPageView();
            mView.showToast(getString(R.string.dl_no_net));
            return;
        }
        if (showLoading) {
            loadingDialog.show();
        }
        // Uses the same request as getOfenUsedService, which can also be called on its own.
        getOfenUsedService();
        api.getAdBanner(params("position", "home")).enqueue(new Callback<ApiResponse<List<AdBanner>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<AdBanner>>> call, Response<ApiResponse<List<AdBanner>>> response) {
                // A missing body or an unsuccessful reply skips setAdBannerData and only stops the
                // refresh header.
                if (response.body() != null && response.body().isSuccess()) {
                    mView.setAdBannerData(response.body().getData());
                } else {
                    mView.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<AdBanner>>> call, Throwable t) {
                mView.finishRefresh();
            }
        });
        api.getAdText(params()).enqueue(new Callback<ApiResponse<List<AdText>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<AdText>>> call, Response<ApiResponse<List<AdText>>> response) {
                // Unlike the banner callback, this always calls the view, passing null when the
                // reply is missing or unsuccessful.
                mView.setAdTextData(response.body() != null && response.body().isSuccess() ? response.body().getData() : null);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<AdText>>> call, Throwable t) {
                mView.setAdTextData(null);
            }
        });
        api.getServiceKinds(params()).enqueue(new Callback<ApiResponse<KindsData>>() {
            @Override
            public void onResponse(Call<ApiResponse<KindsData>> call, Response<ApiResponse<KindsData>> response) {
                // The kinds reply closes the loading dialog whether or not the other requests have
                // answered.
                loadingDialog.dismiss();
                if (response.body() != null && response.body().isSuccess()) {
                    mView.setServiceKindsData(response.body().getData());
                } else {
                    // Sends an unsuccessful reply down the failure path with a null Throwable,
                    // which is safe because onFailure never reads t; both cases show the error
                    // page.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<KindsData>> call, Throwable t) {
                loadingDialog.dismiss();
                mView.finishRefresh();
                mView.showErrPageView();
            }
        });
        api.getRecommendService(params()).enqueue(new Callback<ApiResponse<List<CommendService>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<CommendService>>> call, Response<ApiResponse<List<CommendService>>> response) {
                // Each group adds one entry to each of two equal-length lists. For example, groups
                // A[p1,p2] and B[p3] give names [A,B] and pages [[p1,p2],[p3]], so names[i]
                // matches pages[i].
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    List<String> names = new ArrayList<>();
                    List<List<Products>> pages = new ArrayList<>();
                    for (CommendService service : response.body().getData()) {
                        names.add(service.getName());
                        pages.add(service.getProducts());
                    }
                    mView.setRecommendServiceData(names, pages);
                } else {
                    mView.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<CommendService>>> call, Throwable t) {
                mView.finishRefresh();
            }
        });
    }

    /**
     * Posts uname from userName(); with no saved number it sends "".
     */
    public void getOfenUsedService() {
        api.getOfenUsed(params("uname", userName())).enqueue(new Callback<ApiResponse<List<Products>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Products>>> call, Response<ApiResponse<List<Products>>> response) {
                // A missing body or an unsuccessful reply still reaches the view, as null; only a
                // transport failure stops the refresh header instead.
                mView.setOfenUsedProducts(response.body() != null && response.body().isSuccess() ? response.body().getData() : null);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Products>>> call, Throwable t) {
                mView.finishRefresh();
            }
        });
    }

    /**
     * Fetches CheckUserData for the saved phone number; failures are silent and leave the view
     * unchanged.
     */
    public void getUserInfo() {
        api.checkUser(params("uname", userName())).enqueue(new Callback<ApiResponse<CheckUserData>>() {
            @Override
            public void onResponse(Call<ApiResponse<CheckUserData>> call, Response<ApiResponse<CheckUserData>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    mView.setUserDetailInfo(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<CheckUserData>> call, Throwable t) {
            }
        });
    }
}
