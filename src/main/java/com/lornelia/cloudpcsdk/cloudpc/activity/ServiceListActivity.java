/*
 * Lists service packages in a two-column grid under an ad banner. onCreate reads the service code
 * and the from-home flag from the intent, wires the views and requests the list from
 * ServiceListPresenter. It then runs handleWaitSuccess to continue a pending game launch whose
 * data WebSocketUtil holds. Results arrive through setServiceListData, setAdBannerData, setTitle
 * or showNoNetView. Tapping a grid item opens ServiceInfoActivity for that product, and the error
 * page's retry repeats the same list request.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.bgabannerlib.BGABanner;
import com.lornelia.cloudpcsdk.cloudpc.bean.AdBanner;
import com.lornelia.cloudpcsdk.cloudpc.bean.Products;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.presenter.ServiceListPresenter;
import com.lornelia.cloudpcsdk.cloudpc.utils.FastClickUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.GlideUtil;
import com.lornelia.cloudpcsdk.cloudpc.websocket.WebSocketUtil;
import com.lornelia.cloudpcsdk.cloudpc.wiget.adapter.ServiceListAdapter;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityStack;
import com.lornelia.cloudpcsdk.sunmoonlib.util.Logger;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.RecyclerAdapter;

import java.util.List;

/**
 * 套餐列表页面
 * */
public class ServiceListActivity extends BActivity<Contract.IServiceListActView, ServiceListPresenter>
        implements BGABanner.Delegate<ImageView, AdBanner>, Contract.IServiceListActView, RecyclerAdapter.OnItemClickListener {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private ServiceListAdapter adapter;

    private BGABanner banner;
    private View errorPageLayout;

    /**
     * Set once in onCreate; here only applyExitAnim reads it.
     */
    private boolean fromHomeView;

    public static void start(Context context, String serviceCode, boolean fromHomeView) {
        // Closes an existing ServiceListActivity by name first; NEW_TASK lets non-Activity
        // contexts start the page.
        ActivityStack.getInstance().finishActivity("ServiceListActivity");

        Intent intent = new Intent(context, ServiceListActivity.class);
        intent.putExtra("ServiceCode_Key", serviceCode);
        intent.putExtra("IsFromHomeView_Key", fromHomeView);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.serviceListAct_TitleBar);
        recyclerView = (RecyclerView) findViewById(R.id.serviceListAct_RecyclerView);
        errorPageLayout = findViewById(R.id.serviceListAct_errpage_layout);

        banner = (BGABanner) findViewById(R.id.serviceListAct_item_BGABanner);
        banner.setDelegate(this);
        banner.setAdapter(new BGABanner.Adapter<ImageView, AdBanner>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, AdBanner model, int position) {
                // FIT_XY stretches each banner image to fill its item regardless of aspect ratio.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.loadUrl(ServiceListActivity.this, itemView, model.getBanner_url());
            }
        });

        adapter = new ServiceListAdapter(this, recyclerView);
        // Two columns per row.
        adapter.setUseGridLayoutManager(true, 2);
        adapter.setOnItemClickListener(this);
        findViewById(R.id.serviceListAct_errpage_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry sends the service code from the launch intent again, ignoring fast
                // repeated taps.
                if (!FastClickUtil.isFastClick()) {
                    mPresenter.getServiceList(getIntent().getStringExtra("ServiceCode_Key"));
                }
            }
        });
    }

    @Override
    public void applyExitAnim() {
        if (fromHomeView) {
            overridePendingTransition(0, 0);
        } else {
            super.applyExitAnim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_servicelist);
        fromHomeView = getIntent().getBooleanExtra("IsFromHomeView_Key", false);

        initViews();
        mPresenter.getServiceList(getIntent().getStringExtra("ServiceCode_Key"));
        handleWaitSuccess(); // 需在上面的请求之后调用

        // Makes the grid non-focusable so it does not take focus when the page opens.
        recyclerView.setFocusable(false);
    }


    //bgabanner
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, AdBanner model, int position) {
        if (model != null && !FastClickUtil.isFastClick()) {
            // Only click type "1" acts, opening the banner URL in WebViewActivity; types "2", "3"
            // and any other value are ignored.
            if ("1".equals(model.getClickType())) {
                WebViewActivity.start(this, null, model.getClickUrl());
            }else if("2".equals(model.getClickType())){
                //套餐
            }else if("3".equals(model.getClickType())){
                //暂时不处理
            }else {

            }
        }
    }

    @Override
    public void showNoNetView() {
        // Shows the generic cloud PC title together with the error page.
        setTitle(getString(R.string.dl_homeact_cloudpc));
        errorPageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setServiceListData(List<Products> list) {
        errorPageLayout.setVisibility(View.GONE);
        // Hiding the error page lets a successful retry clear it.
        adapter.setDatas(list);
    }

    @Override
    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void setAdBannerData(List<AdBanner> list) {
        // A null list changes nothing. An empty list hides the banner. Fewer than 3 items turns
        // auto-play off, so 2 banners show but stay still, while 3 or more keep the banner's own
        // auto-play setting.
        if (list != null) {
            errorPageLayout.setVisibility(View.GONE);

            if (list.size() == 0) {
                banner.setVisibility(View.GONE);
            } else {
                banner.setVisibility(View.VISIBLE);
                banner.setData(list, null);
            }
            if (list.size() < 3) {
                banner.setAutoPlayAble(false);
            }
        }
    }


    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        if (!FastClickUtil.isFastClick()) {
            // Relies on the item view's tag holding a Products; a missing product or product code
            // makes the tap do nothing.
            Products product = (Products) itemView.getTag();

            if (product != null && product.getProductcode() != null) {
                // Opens with fromHomeView false, so that page uses the normal exit animation and
                // does not reopen HomeActivity on finish.
                ServiceInfoActivity.start(this, product.getProductcode(),false);

            }
        }
    }



    /**
     * 处理 弹出页面点击进入游戏之后的跳转
     */
    private void handleWaitSuccess() {
        // A jump happens only when the intent carries the WaitSuccFlag extra and WebSocketUtil
        // holds wait-success data.
        String intentFlag = getIntent().getStringExtra("WaitSuccFlag");
        Logger.debug("ming", "homeAct waitSuc:" + intentFlag);
        if (intentFlag != null && WebSocketUtil.getWaitSucData() != null) {
            if (WebSocketUtil.getWaitSucNofifyFlag()) { //通过websocket通知弹窗点击的直接跳转过来的
                // Passes the stored data together with WebSocketUtil's current time value.
                connectWaitSuccess(WebSocketUtil.getWaitSucData(),WebSocketUtil.getNowTimeValue());
            } else {
                // Otherwise connects by the stored data's product code alone.
                connectProduct(WebSocketUtil.getWaitSucData().getProductcode());
            }
        }
    }

}
