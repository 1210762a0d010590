/*
 * Shows one service package. onCreate reads the product code from the launch intent and passes it
 * to the presenter's getServiceInfo. setServiceInfo and showErrPageView are the view methods that
 * show either the loaded package or the error page. setServiceInfo also caches the service code,
 * game labels and pop-up info, which the presenter can read back through the view getters. Each
 * onResume repeats the trial check; experience then decides whether the free-play button shows.
 * The fromHomeView extra changes both the exit animation and finish, which reopens HomeActivity.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoAd;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoFun;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.presenter.ServiceInfoActivityP;
import com.lornelia.cloudpcsdk.cloudpc.utils.FastClickUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.GlideUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.wiget.adapter.ServiceInfoActLVAdapter;
import com.lornelia.cloudpcsdk.cloudpc.wiget.adapter.ServiceInfoActRVAdapter;
import com.lornelia.cloudpcsdk.kf5lib.helpcenter.ui.HelpCenterTypeActivity;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityStack;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.CommonAdapter;

import java.util.List;

/**
 * 套餐介绍
 * */
public class ServiceInfoActivity extends BActivity<Contract.IServiceInfoActView, ServiceInfoActivityP>
        implements View.OnClickListener, Contract.IServiceInfoActView, CommonAdapter.OnClickListener {
    private ImageView serviceImage;//套餐  背景图

    private TitleBar titleBar;
    private TextView mainName;//套餐名
    private TextView introduce;//优势
    private TextView content;//描述
    private String newMeal;

    private View addServiceView;
    private View freePlayView;//免费试玩按钮


    private ServiceInfoActRVAdapter recyclerAdapter;
    private RecyclerView recyclerView;

    private ListView funListView;//套餐功能 ListView
    private ServiceInfoActLVAdapter listAdapter;
    private String rollOver;
    /**
     * Set by setServiceInfo and returned by getServiceCode; null until the first successful load.
     */
    private String serviceCode;
    /**
     * Only the first label's mark is used when connecting.
     */
    private List<ServiceInfo.GameLabel> gameLabels;
    private View errorPageLayout;
    /**
     * Returned by getServiceInfoAd; null before a load or when the response carries none.
     */
    private ServiceInfoAd popUpInfo;

    /**
     * Read once from the intent in onCreate; decides the exit animation and whether finish returns
     * to HomeActivity.
     */
    private boolean fromHomeView;


    /**
     *
     * @param productCode 套餐code
     * @param fromHomeView 是否从 {@link HomeActivity} 进入
     */
    public static void start(Context context, String productCode, boolean fromHomeView) {
        // Asks ActivityStack to close an existing ServiceInfoActivity by name before a new one
        // opens.
        ActivityStack.getInstance().finishActivity("ServiceInfoActivity");

        Intent intent = new Intent(context, ServiceInfoActivity.class);
        intent.putExtra("ProductCode_Key", productCode);
        intent.putExtra("IsFromHomeView_Key", fromHomeView);

        // NEW_TASK lets callers start this page from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.serviceInfoAct_RecyclerView);
        serviceImage = (ImageView) findViewById(R.id.serviceInfoAct_img);
        titleBar = (TitleBar) findViewById(R.id.serviceInfoAct_TitleBar);
        mainName = (TextView) findViewById(R.id.serviceInfoAct_mainName);
        introduce = (TextView) findViewById(R.id.serviceInfoAct_introduce);
        content = (TextView) findViewById(R.id.serviceInfoAct_content);
        addServiceView = findViewById(R.id.serviceInfoAct_addService);
        funListView = (ListView) findViewById(R.id.serviceInfoAct_listview);
        errorPageLayout = findViewById(R.id.serviceInfoAct_errpage_layout);
        freePlayView = findViewById(R.id.serviceInfoAct_freePlay);
        newMeal = getString(R.string.dl_newMeal);
        addServiceView.setOnClickListener(this);
        freePlayView.setOnClickListener(this);
        // The connect and retry buttons are wired here but not kept as fields; onClick tells them
        // apart by id.
        findViewById(R.id.serviceInfoAct_connect).setOnClickListener(this);
        findViewById(R.id.serviceInfoAct_errpage_btn).setOnClickListener(this);

    }

    @Override
    public void applyExitAnim() {
        // When entered from HomeActivity, the page leaves with no transition; otherwise the base
        // class animation runs.
        if (fromHomeView) {
            overridePendingTransition(0, 0);
        } else {
            super.applyExitAnim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_serviceinfo);
        // Read before initViews and the data request so applyExitAnim and finish see it; defaults
        // to false when the extra is missing.
        fromHomeView = getIntent().getBooleanExtra("IsFromHomeView_Key", false);

        initViews();

        addServiceView.setVisibility(View.GONE); //进入时，默认不显示
        recyclerAdapter = new ServiceInfoActRVAdapter(this, recyclerView);
        recyclerAdapter.setUseLinearLayoutManager(false);
        // Passes this activity both as context and as the CommonAdapter.OnClickListener whose
        // onClick(View, int) handles function rows.
        listAdapter = new ServiceInfoActLVAdapter(this, this);
        funListView.setAdapter(listAdapter);
        // setServiceInfo or showErrPageView shows the outcome of this request.
        mPresenter.getServiceInfo(getIntent().getStringExtra("ProductCode_Key"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeated on every resume, not only at creation, so the free-play button is checked again
        // each time the page returns to the front.
        mPresenter.checkExperience();
    }

    @Override
    public void onClick(View v) {
        // All three buttons share one fast-click gate, so a rapid second tap is dropped.
        if (!FastClickUtil.isFastClick()) {
            if (v.getId() == R.id.serviceInfoAct_connect) {
                String gameMark = null;
                // With null or empty labels, connect receives null; otherwise it gets only the
                // first label's mark.
                if (gameLabels != null && gameLabels.size() > 0) {
                    gameMark = gameLabels.get(0).getG_mark();
                }
                mPresenter.connect(gameMark);

            } else if (v.getId() == R.id.serviceInfoAct_errpage_btn) {//错误页重试
                // Retry reuses the product code from the launch intent.
                mPresenter.getServiceInfo(getIntent().getStringExtra("ProductCode_Key"));
            }else if (v.getId()==R.id.serviceInfoAct_freePlay){
                // Opens another package page for the trial code that experience stored in the
                // button's tag.
                Intent intent = new Intent(this, ServiceInfoActivity.class);
                intent.putExtra("ProductCode_Key", (String) freePlayView.getTag());
                startActivity(intent);
            }
        }
    }


    @Override
    public void onClick(View v, int position) {
        if (!FastClickUtil.isFastClick()) {
            // Position must lie in 0..size-1 of the adapter's current data; with 3 rows, a
            // position of 3 is ignored.
            if (position >= 0 && position <= listAdapter.getDatas().size() - 1) {
                ServiceInfoFun serviceInfoFun = (ServiceInfoFun) listAdapter.getDatas().get(position);
                if(serviceInfoFun!=null){

                    // Type "1" opens click_url in a web page; type "2" only acts when the url is
                    // "kefuActivity"; any other type does nothing.
                    if("1".equals(serviceInfoFun.getClick_type())){
                        WebViewActivity.start(this,null,serviceInfoFun.getClick_url());
                    }else if("2".equals(serviceInfoFun.getClick_type())){
                        if("kefuActivity".equals(serviceInfoFun.getClick_url())){
                            // Visitor accounts get a web chat page; every other user type opens
                            // HelpCenterTypeActivity.
                            if ("visitor".equals(LocalStore.getUserType()))
                                WebViewActivity.start(getContext(), getString(R.string.dl_service_center), "https://helpdesk.example/kchat/");
                            else
                                getContext().startActivity(new Intent(getContext(), HelpCenterTypeActivity.class));
                        }
                    }
                }
            }
        }
    }


    @Override
    public String getServiceName() {
        // Returns the title bar text: the service name after a load, but the generic cloud PC
        // title after showErrPageView.
        return titleBar.getTitle();
    }

    @Override
    public void setServiceInfo(ServiceInfo serviceInfo) {

        // Hiding the error page first lets a successful retry clear it.
        errorPageLayout.setVisibility(View.GONE);
        GlideUtil.loadUrl(this, serviceImage, serviceInfo.getPic_service_main(), 5);
        titleBar.setTitle(serviceInfo.getName());
        recyclerAdapter.setDatas(serviceInfo.getPic_service_info());

        mainName.setText(serviceInfo.getName());
        introduce.setText(serviceInfo.getIntro());
        content.setText(serviceInfo.getDesc());
        rollOver = serviceInfo.getRoll_over();
        serviceCode = serviceInfo.getService_code();
        gameLabels = serviceInfo.getGameList();
        // A null or empty function list hides the ListView; otherwise the ListView shows and its
        // data is replaced.
        if (serviceInfo.getProductFunc() != null && serviceInfo.getProductFunc().size() != 0) {
            funListView.setVisibility(View.VISIBLE);
            listAdapter.setDatas(serviceInfo.getProductFunc());
        } else {
            funListView.setVisibility(View.GONE);
        }
        popUpInfo = serviceInfo.getPopUpInfo();

    }

    @Override
    public void showErrPageView() {
        errorPageLayout.setVisibility(View.VISIBLE);
        // No service name is known on failure, so the title falls back to a fixed string.
        titleBar.setTitle(getString(R.string.dl_homeact_cloudpc));
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    @Override
    public void experience(String productCode) {
        // Null or empty code hides the button. A code equal to this page's own product also hides
        // it, since that trial is already open. Any other code goes into the tag that onClick
        // reads, and the button shows.
        if (TextUtils.isEmpty(productCode)) {
            freePlayView.setVisibility(View.GONE);
        } else {
            if (productCode.equals(getIntent().getStringExtra("ProductCode_Key"))) {
                freePlayView.setVisibility(View.GONE);
            } else {
                freePlayView.setTag(productCode);
                freePlayView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public String getServiceCode() {
        return serviceCode;
    }


    @Override
    public ServiceInfoAd getServiceInfoAd() {
        return popUpInfo;
    }

    @Override
    public void changeBuyBtnState() {

    }

    @Override
    public void finish() {
        super.finish();
        // Reopens HomeActivity after closing when the page was entered from there; applyExitAnim
        // drops the animation in that case.
        if (fromHomeView) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
    }
}
