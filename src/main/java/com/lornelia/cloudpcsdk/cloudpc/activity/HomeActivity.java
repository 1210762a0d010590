/*
 * Builds the cloud PC home screen: an image banner, a scrolling text-ad marquee, an often-used
 * products row, service-kind grids and tabbed pages of recommended products, all inside a
 * pull-to-refresh layout. onCreate binds views, then setupViews creates every adapter before
 * calling mPresenter.init() and starting a refresh, so data callbacks always find their adapters
 * ready. The refresh listener asks the presenter for all data, and the presenter answers through
 * the Contract set* callbacks, each of which hides the error page and ends the refresh spinner.
 * Taps on banners, marquee lines, grid items and tabs are routed here and open web, service list
 * or service detail screens.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.bgabannerlib.BGABanner;
import com.lornelia.cloudpcsdk.cloudpc.bean.AdBanner;
import com.lornelia.cloudpcsdk.cloudpc.bean.AdText;
import com.lornelia.cloudpcsdk.cloudpc.bean.CheckUserData;
import com.lornelia.cloudpcsdk.cloudpc.bean.KindsData;
import com.lornelia.cloudpcsdk.cloudpc.bean.Products;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceType;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceTypeInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsedTimeLen;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.presenter.HomePresenter;
import com.lornelia.cloudpcsdk.cloudpc.utils.FastClickUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.GlideUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.websocket.WebSocketUtil;
import com.lornelia.cloudpcsdk.cloudpc.wiget.adapter.CommendIndicatorAdapter;
import com.lornelia.cloudpcsdk.cloudpc.wiget.adapter.HomeRecyclerAdapter;
import com.lornelia.cloudpcsdk.cloudpc.wiget.adapter.ServiceCommendVPAdapter;
import com.lornelia.cloudpcsdk.refreshlayoutlib.RefreshListenerAdapter;
import com.lornelia.cloudpcsdk.refreshlayoutlib.TwinklingRefreshLayout;
import com.lornelia.cloudpcsdk.refreshlayoutlib.header.progresslayout.ProgressLayout;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ListUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.Logger;
import com.lornelia.cloudpcsdk.sunmoonlib.view.MarqueeView;
import com.lornelia.cloudpcsdk.tabindicatorlib.MagicIndicator;
import com.lornelia.cloudpcsdk.tabindicatorlib.ViewPagerHelper;
import com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view for HomePresenter and as the click delegate for the banner, marquee, tab
 * indicator and the three HomeRecyclerAdapter instances, so every home-screen interaction arrives
 * at a method of this class.
 */
public class HomeActivity extends BActivity<Contract.IHomeActivityView, HomePresenter> implements BGABanner.Delegate<ImageView, AdBanner>, Contract.IHomeActivityView, CommendIndicatorAdapter.OnTabClickedListener, HomeRecyclerAdapter.OnItemClickedListener, MarqueeView.OnItemClickListener {

    TwinklingRefreshLayout refreshLayout;

    private BGABanner banner;
    private MarqueeView marqueeView;
    private View ofenUsedLabel;
    private RecyclerView ofenUsedRecycler;
    private RecyclerView gameKindsRecycler;
    private RecyclerView workKindsRecycler;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private TextView gameKindsTitle;
    private TextView gameKindsDesc;
    private View workKindsLayout;
    private TextView workKindsTitle;
    private TextView workKindsDesc;
    private View errorLayout;

    private HomeRecyclerAdapter ofenUsedAdapter;
    private HomeRecyclerAdapter gameKindsAdapter;
    private HomeRecyclerAdapter workKindsAdapter;
    private CommendIndicatorAdapter indicatorAdapter;
    private ServiceCommendVPAdapter commendPagerAdapter;
    /**
     * Holds the ad text entries in the order shown by the marquee, so a marquee click position
     * indexes straight into this list.
     */
    private List<AdText> adTexts;

    /**
     * When true, the next onResume skips reloading often-used services and clears the flag, so
     * exactly one resume is skipped.
     */
    private boolean skipNextResume;
    /**
     * Snapshot of the stored user type taken when the activity is constructed; onResume compares
     * it with the current stored value to detect a change to "member".
     */
    private String userType = LocalStore.getUserType();

    /**
     * 根据每个商品列表行数的最大值，来设置高度
     *
     * @param bodyList 商品信息列表
     */
    private void adjustViewPagerHeight(List<List<Products>> bodyList) {
        // A null or empty list leaves the pager height untouched.
        if (bodyList != null && bodyList.size() > 0) {
            int maxCount = 0;
            for (List<Products> products : bodyList) {
                if (products != null) {
                    // Tracks the largest page, since the pager must be tall enough for its fullest
                    // page.
                    maxCount = (maxCount < products.size() ? products.size() : maxCount);
                } else {
                    // One null page aborts the whole adjustment, leaving the previous height in
                    // place.
                    return;
                }
            }
            int hPx = DisplayUtils.dp2px(this, 320);
            // Products sit two per row, so rows are the count divided by two rounded up: sizes 3,
            // 5 and 2 give maxCount 5, rowCount 2 + 1 = 3, and a height of three times dp2px(320).
            // Pages that are all empty give a height of 0.
            int rowCount = (maxCount / 2) + (maxCount % 2);
            hPx = rowCount * hPx;
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            // A pager not yet laid out may have no params, so full-width params are created to
            // carry the new height.
            if (params == null) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, hPx);
            }
            params.height = hPx;
            viewPager.setLayoutParams(params);
        }
    }

    private void findViews() {
        refreshLayout = findViewById(R.id.homeFrag_RefreshLayout);
        banner = findViewById(R.id.homeFrag_BGABanner);
        marqueeView = findViewById(R.id.homeFrag_MarqueeView);
        ofenUsedLabel = findViewById(R.id.homeFrag_ofenUsed_label);
        ofenUsedRecycler = findViewById(R.id.homeFrag_recyclerView_ofenUsed);
        gameKindsRecycler = findViewById(R.id.homeFrag_recyclerView_gameKinds);
        workKindsRecycler = findViewById(R.id.homeFrag_recyclerView_workKinds);
        ofenUsedRecycler = findViewById(R.id.homeFrag_recyclerView_ofenUsed);
        magicIndicator = findViewById(R.id.homeFrag_MagicIndicator);
        viewPager = findViewById(R.id.homeFrag_ViewPager);
        gameKindsTitle = findViewById(R.id.homeFrag_gameKinds_llabel);
        gameKindsDesc = findViewById(R.id.homeFrag_gameKinds_descript);
        workKindsTitle = findViewById(R.id.homeFrag_workKinds_label);
        workKindsDesc = findViewById(R.id.homeFrag_workKinds_descript);
        workKindsLayout = findViewById(R.id.homeFrag_workKinds_ll);
        errorLayout = findViewById(R.id.homeFrag_errpage_layout);
        // The settings button opens NewSettingActivity only when FastClickUtil.isFastClick()
        // returns false.
        findViewById(R.id.homeAct_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtil.isFastClick()) {
                    startActivity(new Intent(HomeActivity.this, NewSettingActivity.class));
                }
            }
        });
        // The error page button retries the same full load that a pull-to-refresh triggers.
        findViewById(R.id.homeFrag_errpage_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtil.isFastClick()) {
                    mPresenter.getAllData(false);
                }
            }
        });
    }

    private void setupViews() {
        ProgressLayout headerView = new ProgressLayout(getContext());
        refreshLayout.setHeaderView(headerView);
        // Only pull-down refresh is used; load-more and bottom overscroll are turned off.
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // When FastClickUtil.isFastRefresh() reports a refresh too soon after the last,
                // the spinner is closed at once and no request is sent.
                if (FastClickUtil.isFastRefresh()) {
                    HomeActivity.this.refreshLayout.finishRefreshing();
                    return;
                }
                mPresenter.getAllData(false);
            }
        });
        // Created before any data callback can arrive, since setAdTextData and onItemClick both
        // read this list.
        adTexts = new ArrayList<>();
        marqueeView.setOnItemClickListener(this);
        banner.setDelegate(this);
        banner.setAdapter(new BGABanner.Adapter<ImageView, AdBanner>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, AdBanner model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.loadUrl(getContext(), itemView, model.getBanner_url());
            }
        });

        // The integer passed to each adapter is the mode that comes back in onItemClicked: 0 for
        // often-used products, 1 for both service-kind grids.
        ofenUsedAdapter = new HomeRecyclerAdapter(this, ofenUsedRecycler, 0);
        ofenUsedAdapter.setOnItemClickedListener(this);
        ofenUsedAdapter.setUseLinearLayoutManager(false);
        gameKindsAdapter = new HomeRecyclerAdapter(this, gameKindsRecycler, 1);
        gameKindsAdapter.setOnItemClickedListener(this);
        gameKindsAdapter.setUseGridLayoutManager(true, 4);
        workKindsAdapter = new HomeRecyclerAdapter(this, workKindsRecycler, 1);
        workKindsAdapter.setOnItemClickedListener(this);
        workKindsAdapter.setUseGridLayoutManager(true, 4);
        CommonNavigator navigator = new CommonNavigator(getContext());
        // The indicator and pager adapters start with null data and are filled later by
        // setRecommendServiceData.
        indicatorAdapter = new CommendIndicatorAdapter(getContext(), null, this);
        navigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(navigator);
        commendPagerAdapter = new ServiceCommendVPAdapter(this, null, this);
        viewPager.setAdapter(commendPagerAdapter);
        // Binding keeps the tab indicator and the pager in step when either one is swiped or
        // tapped.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Presenter calls come last, after every adapter exists, because the callbacks they lead
        // to write into those adapters.
        mPresenter.init();
        startRefresh();
    }

    private void handleWaitSuccess() {
        // Only an intent carrying the "WaitSuccFlag" extra triggers a connection, and only if
        // WebSocketUtil still holds the waiting data.
        String waitSucFlag = getIntent().getStringExtra("WaitSuccFlag");
        Logger.log("dev", "homeAct waitSuc:" + waitSucFlag);
        if (waitSucFlag != null) {
            if (WebSocketUtil.getWaitSucData() != null) {
                // With the notify flag set, the waiting data and current time go to
                // connectWaitSuccess; otherwise only the product code is passed to connectProduct.
                if (WebSocketUtil.getWaitSucNofifyFlag()) {
                    connectWaitSuccess(WebSocketUtil.getWaitSucData(), WebSocketUtil.getNowTimeValue());
                } else {
                    connectProduct(WebSocketUtil.getWaitSucData().getProductcode());
                }
            }
        }
    }

    /**
     * Keeps the order of adTexts so that marquee line n corresponds to adTexts.get(n).
     */
    private List<String> getAdTextInfos() {
        List<String> result = new ArrayList<>();
        for (AdText info : adTexts) {
            result.add(info.getTextInfo());
        }
        return result;
    }

    @Override
    public void onItemClick(int position, TextView textView) {
        // The bounds check guards against a marquee position that falls outside the current
        // adTexts list after it has been replaced.
        if (position < adTexts.size() && position >= 0) {
            AdText adInfo = adTexts.get(position);
            if (adInfo != null) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Click type "1" opens the click URL in WebViewActivity, passing the ad's name
                // along with it.
                if ("1".equals(adInfo.getClickType())) {
                    WebViewActivity.start(getContext(), adInfo.getName(), adInfo.getClickUrl());
                } else if ("2".equals(adInfo.getClickType())) {

                } else if ("3".equals(adInfo.getClickType())) {

                }
            }
        }
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, AdBanner model, int position) {
        if (model != null) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if ("1".equals(model.getClickType())) {
                // A banner of click type "1" opens its URL in WebViewActivity with null passed in
                // place of a name.
                WebViewActivity.start(getContext(), null, model.getClickUrl());
            } else if ("2".equals(model.getClickType())) {

            } else if ("3".equals(model.getClickType())) {

            }
        }
    }

    public void startRefresh() {
        // Guarded so the method is harmless if called before findViews has bound the layout.
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

    public void loadOfenUsed() {
        if (mPresenter != null) {
            mPresenter.getOfenUsedService();
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefreshing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_home);
        findViews();
        setupViews();
        // Runs after setupViews so the screen is fully built before any pending connection starts.
        handleWaitSuccess();
    }

    @Override
    public void onItemClicked(View v, int position, int adapterMode) {
        if (!FastClickUtil.isFastClick()) {
            // Mode 1 items carry a ServiceType in their view tag and open the service list for
            // that code; modes 0 and 2 carry a Products tag and open its detail page. Items with a
            // null tag or null code are ignored.
            if (adapterMode == 1) {
                ServiceType kind = (ServiceType) v.getTag();
                if (kind != null && kind.getService_code() != null) {
                    ServiceListActivity.start(getContext(), kind.getService_code(), false);
                }
            } else if (adapterMode == 0 || adapterMode == 2) {
                Products product = (Products) v.getTag();
                if (product != null && product.getProductcode() != null) {
                    ServiceInfoActivity.start(getContext(), product.getProductcode(), false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Often-used services are reloaded on every resume except the single one skipped by
        // skipNextResume.
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            loadOfenUsed();
        }
        // Fires once when the stored user type turns into "member": user info is fetched, and the
        // field is updated so later resumes do not fetch again.
        if ("member".equals(LocalStore.getUserType()) && !"member".equals(userType)) {
            mPresenter.getUserInfo();
            userType = "member";
            Logger.log("dev", "UserType changed");
        }
    }

    @Override
    public void onTabClicked(int index) {
        // Switches pages with animation only for indexes below the pager's current child count.
        if (index < viewPager.getChildCount()) {
            viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void setAdBannerData(List<AdBanner> banners) {
        if (banners != null) {
            errorLayout.setVisibility(View.GONE);
            banner.setData(banners, null);
            // With fewer than three banners, auto-play is turned off; two banners, for example,
            // stay still until swiped.
            if (banners.size() < 3) {
                banner.setAutoPlayAble(false);
            }
            refreshLayout.finishRefreshing();
        }
    }

    @Override
    public void setAdTextData(List<AdText> adInfos) {
        // A null list hides the marquee but keeps the previous adTexts contents; a non-null list
        // replaces them entirely.
        if (adInfos != null) {
            errorLayout.setVisibility(View.GONE);
            adTexts.clear();
            adTexts.addAll(adInfos);
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.startWithList(getAdTextInfos());
        } else {
            marqueeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOfenUsedProducts(List<Products> ofenUsedProducts) {
        // The label is shown only for a non-empty list, yet the adapter and error page are updated
        // in every case.
        if (ofenUsedProducts != null && ofenUsedProducts.size() != 0) {
            ofenUsedLabel.setVisibility(View.VISIBLE);
        } else {
            ofenUsedLabel.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.GONE);
        ofenUsedAdapter.setDatas(ListUtil.toDatas(ofenUsedProducts));
        refreshLayout.finishRefreshing();
    }

    @Override
    public void setRecommendServiceData(List<String> serviceNames, List<List<Products>>
            serviceProducts) {
        errorLayout.setVisibility(View.GONE);
        indicatorAdapter.setData(serviceNames);
        // Height is set before the data so the pager is already sized for its tallest page when it
        // is filled.
        adjustViewPagerHeight(serviceProducts);
        if (serviceProducts != null && serviceProducts.size() > 0) {
            // Keeping as many offscreen pages as there are pages holds every page alive, so
            // switching tabs never rebuilds one.
            viewPager.setOffscreenPageLimit(serviceProducts.size());
        }
        commendPagerAdapter.setData(serviceProducts);
        refreshLayout.finishRefreshing();
    }

    @Override
    public void setServiceKindsData(KindsData kindsData) {
        if (kindsData != null) {
            errorLayout.setVisibility(View.GONE);
            // Exactly two type headers split the kinds into a game grid and a work grid; any other
            // count shows only the game section.
            if (kindsData.getTypes() != null && kindsData.getTypes().size() == 2) {
                workKindsLayout.setVisibility(View.VISIBLE);
                workKindsRecycler.setVisibility(View.VISIBLE);
                ServiceTypeInfo gameTypeInfo = (ServiceTypeInfo) kindsData.getTypes().get(0);
                gameKindsTitle.setText(gameTypeInfo.getType_title());
                gameKindsDesc.setText(gameTypeInfo.getDesc());
                ServiceTypeInfo workTypeInfo = (ServiceTypeInfo) kindsData.getTypes().get(1);
                workKindsTitle.setText(workTypeInfo.getType_title());
                workKindsDesc.setText(workTypeInfo.getDesc());

                List<ServiceType> gameKinds = new ArrayList<>();
                List<ServiceType> workKinds = new ArrayList<>();
                for (ServiceType kind : kindsData.getData()) {
                    // A kind belongs to the game grid only when its service_type equals that of
                    // the first header; all others, including a null type, go to the work grid.
                    // With headers A and B and kinds A, B and null, game gets [A] and work gets
                    // [B, null].
                    if (kind.getService_type() != null && kind.getService_type().equals(gameTypeInfo.getService_type())) {
                        gameKinds.add(kind);
                    } else {
                        workKinds.add(kind);
                    }
                }

                gameKindsAdapter.setDatas(ListUtil.toDatas(gameKinds));
                workKindsAdapter.setDatas(ListUtil.toDatas(workKinds));
            } else {
                // With one header its title and description are shown; with none, the existing
                // texts stay, and in both cases every kind goes into the game grid.
                if (kindsData.getTypes() != null && kindsData.getTypes().size() == 1) {
                    ServiceTypeInfo gameTypeInfo = (ServiceTypeInfo) kindsData.getTypes().get(0);
                    gameKindsTitle.setText(gameTypeInfo.getType_title());
                    gameKindsDesc.setText(gameTypeInfo.getDesc());
                }
                workKindsLayout.setVisibility(View.GONE);
                workKindsRecycler.setVisibility(View.GONE);
                gameKindsAdapter.setDatas(ListUtil.toDatas(kindsData.getData()));
            }
            // The spinner is closed only for non-null data; a null kindsData changes nothing on
            // screen.
            refreshLayout.finishRefreshing();
        }
    }

    @Override
    public void setUsedTimeLen(UsedTimeLen.TimeInfo timeData) {

    }

    @Override
    public void setUserDetailInfo(CheckUserData checkUserData) {

    }

    @Override
    public void showErrPageView() {
        // The error layout covers the content until a later set* callback, or a successful retry
        // from its button, hides it again.
        errorLayout.setVisibility(View.VISIBLE);
    }
}
