/*
 * Loads one plan kind's page. getServiceList signs a map of service_code and source, shows the
 * loading dialog, and on a successful reply gives the view the title, banners and products. Every
 * error path dismisses the dialog and shows the no-network view with a toast. onCreate must run
 * first, because it creates the dialog.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceListData;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamSigner;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The plan list of one kind (service code): its title, banners and plans; no network or a failed request shows
 * the error page.
 */
public class ServiceListPresenter extends BasePresenter<Contract.IServiceListActView> {

    /**
     * Created in onCreate, shown for each request and dismissed by both callbacks.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        loadingDialog = new LoadingDialog(mView.getContext());
    }

    public void getServiceList(String serviceCode) {
        if (!NetworkUtil.isNetworkAvailable(mView.getContext())) {
            mView.showNoNetView();
            mView.showToast(getString(R.string.dl_no_net));
            return;
        }
        Map<String, String> map = new HashMap<>();
        // A null code is sent as "", because Retrofit's @FieldMap throws on a null value.
        map.put("service_code", serviceCode == null ? "" : serviceCode);
        // Put in before signing, so auth covers it.
        map.put("source", "1");
        // auth signs only service_code and source and is added last.
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        loadingDialog.show();
        // A new YunApi is created for each call instead of being kept in a field.
        RetrofitUtil.createYunApi().getServiceList(map).enqueue(new Callback<ApiResponse<ServiceListData>>() {
            @Override
            public void onResponse(Call<ApiResponse<ServiceListData>> call, Response<ApiResponse<ServiceListData>> response) {
                loadingDialog.dismiss();
                // A reply counts only when the body is present, successful and carries data;
                // anything else takes the error branch.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    ServiceListData data = response.body().getData();
                    mView.setTitle(data.getService_name());
                    mView.setAdBannerData(data.getAd_banner());
                    mView.setServiceListData(data.getProducts());
                } else {
                    mView.showNoNetView();
                    // Shows the server's msg when a body came back, otherwise the generic
                    // server-error text.
                    mView.showToast(response.body() != null ? response.body().getMsg() : getString(R.string.dl_server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ServiceListData>> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showNoNetView();
                mView.showToast(getString(R.string.dl_server_err));
            }
        });
    }
}
