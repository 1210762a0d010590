/*
 * Runs the game center screen, which has a 16:9 promo video above a two-page pager of game lists
 * (standard and senior) inside a drag layout, and a cloud PC account badge in the title bar.
 * onCreate starts the cloud PC SDK and registers for its login broadcasts, builds the views, fills
 * the pager from the object cache and then requests the list from the server. Package-private
 * state such as currentTab and the two per-tab drag flags can be reached by the listener classes,
 * which are all built with this activity, and updateTabStyle applies that state to the views. On
 * every resume initCloudPc either fetches the SDK user info or signs the browser account in to the
 * SDK, and the signed-out path calls showYundou directly to redraw the badge.
 */
package com.oa.prirolin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.control.MyImageView;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.adapter.GameAppAdapter;
import com.oa.prirolin.adapter.ViewPagerAdapter;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.entity.GameApp;
import com.oa.prirolin.entity.GameDateList;
import com.oa.prirolin.ui.widget.jcvideoplayer.JCVideoPlayer;
import com.oa.prirolin.ui.widget.jcvideoplayer.JCVideoPlayerStandard;
import com.oa.prirolin.utils.ActivityHelper;
import com.oa.prirolin.utils.ObjectCache;
import com.oa.prirolin.view.DragTopLayout;

import java.util.ArrayList;
import java.util.List;

public class GameListActivity extends BaseXINActivity {
    /**
     * The bound views below are null until ButterKnife.bind runs in onCreate through
     * GameListActivity_ViewBinding, and they are null again after that binding's unbind.
     */
    @BindView(R.id.title_left)
    MyImageView titleLeft;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title)
    FontedTextView title;
    @BindView(R.id.main_title)
    View titleLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab1_line1)
    TextView tvTab1Line1;
    @BindView(R.id.rl_tab1)
    RelativeLayout rlTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_tab1_line2)
    TextView tvTab1Line2;
    @BindView(R.id.rl_tab2)
    RelativeLayout rlTab2;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;
    @BindView(R.id.drag_layout)
    DragTopLayout dragLayout;
    @BindView(R.id.iv_tiyan)
    ImageView iv_tiyan;
    /**
     * Set by createGameListView as each page is built, type 0 into standardList and any other type
     * into seniorList, and null until bindGamePages has data.
     */
    RecyclerView standardList;
    RecyclerView seniorList;

    /**
     * Whether the drag layout may be dragged while the standard or senior page is shown.
     * updateTabStyle passes the flag for currentTab to dragLayout, so a change takes effect only
     * on its next call.
     */
    boolean standardDragEnabled = true;
    boolean seniorDragEnabled = true;

    /**
     * 0 selects the standard tab and any other value selects the senior tab, as updateTabStyle
     * reads it.
     */
    int currentTab = 0;

    static final String CLOUDPC_APP_KEY = "YOUR_CLOUDPC_APP_KEY";
    static final String CLOUDPC_PARTNER_ID = "YOUR_PARTNER_ID";

    /**
     * Created once with the activity, so that registerReceiver in onCreate and unregisterReceiver
     * in onDestroy act on the same instance.
     */
    private final BroadcastReceiver cloudLoginRequestReceiver = new CloudLoginRequestReceiver(this);

    /**
     * Header video sources, which setupVideo reads during initView, so a new value takes effect
     * only for screens created after it is set.
     */
    public static String coverImageUrl = "http://down.vendor.example/Resource/wnbrowser/wnbrowser.png";
    public static String videoUrl = "http://down.vendor.example/Resource/wnbrowser/wnbrowser.mp4";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportSildingFinish(false);
        setContentView(R.layout.activity_gamelist);
        ActivityHelper.onActivityCreated(this);
        ButterKnife.bind(this);
        // The browser is the cloud PC SDK's host app: the SDK is started with its partner key first
        // (placeholders here, which the service's partner check refuses), and its requests to sign
        // the user in (Action_Login) are answered.
        CloudpcSdkProvider.init(this, CLOUDPC_APP_KEY, CLOUDPC_PARTNER_ID, "wnbrowser", false);
        registerReceiver(cloudLoginRequestReceiver, new IntentFilter(CloudpcSdkProvider.Action_Login));
        // The views must exist before the cached list is bound, because bindGamePages sets the
        // pager adapter. Cached data shows first and the server request follows.
        initView();
        loadCachedGames();
        requestGameList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate. Android throws when unregistering a
        // receiver that is not registered, so the two calls must stay paired.
        unregisterReceiver(cloudLoginRequestReceiver);
        // stopVideo swallows any exception the release throws, so teardown goes on.
        stopVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the cloud login state and the badge are checked
        // again each time, not only at creation.
        initCloudPc(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.pausePlaying();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        applyTitleStyle();
        title.setText("游戏中心");

        titleLeft.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        titleLeft.setOnClickListener(new GameListBackClickListener(this));

        iv_tiyan.setOnClickListener(new TryOutClickListener(this));
        // Player fills the screen width with a 16:9 height
        int width = Setting.screenWidth;
        // Integer division rounds down, so a 1080 px width gives 1080 * 9 / 16 = 607 px.
        int height = (width * 9) / 16;
        // These params replace the size and any rules the layout file gave the player.
        videoplayer.setLayoutParams(new RelativeLayout.LayoutParams(width, height));


        setupVideo();

        // Styles the tabs for currentTab 0 and sets the drag state before any listener can change
        // the tab.
        updateTabStyle();
        viewpager.setOnPageChangeListener(new GameListPageChangeListener(this));
        tvTab1.setOnClickListener(new StandardTabClickListener(this));
        tvTab2.setOnClickListener(new SeniorTabClickListener(this));
        dragLayout.setPanelListener(new GameListDragListener(this));


    }


    /**
     * Shows the tab chosen by currentTab at 18 sp in the title-bar color and the other tab at 14
     * sp in grey, then gives dragLayout that tab's drag flag. Callers must change currentTab or a
     * drag flag first and call this afterwards. tvTab1Line2 serves as the second tab's underline.
     */
    final void updateTabStyle() {
        if (currentTab == 0) {
            tvTab1.setTextSize(18);
            tvTab1.setTextColor(getResources().getColor(R.color.bg_titlebar1));
            tvTab1Line1.setBackgroundResource(R.color.bg_titlebar1);

            tvTab2.setTextSize(14);
            tvTab2.setTextColor(getResources().getColor(R.color.text_color_666));
            tvTab1Line2.setBackgroundResource(R.color.text_color_666);
            dragLayout.setDragEnabled(standardDragEnabled);
        } else {
            tvTab2.setTextSize(18);
            tvTab2.setTextColor(getResources().getColor(R.color.bg_titlebar1));
            tvTab1Line2.setBackgroundResource(R.color.bg_titlebar1);

            tvTab1.setTextSize(14);
            tvTab1.setTextColor(getResources().getColor(R.color.text_color_666));
            tvTab1Line1.setBackgroundResource(R.color.text_color_666);
            dragLayout.setDragEnabled(seniorDragEnabled);
        }
    }


    /**
     * Inflates one pager page that holds a vertical RecyclerView backed by its own GameAppAdapter,
     * with data passed as the adapter's first list. The page is inflated with a null parent, so
     * the root's layout params from the XML are not applied until the pager adds the page. The
     * returned page's list is also stored in a field, which bindGamePages relies on.
     */
    private View createGameListView(List<GameApp> data, int type) {
        View child = LayoutInflater.from(this).inflate(R.layout.layout_gamelist, null);
        RecyclerView recyclerview = (RecyclerView) child.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        GameAppAdapter adapter = new GameAppAdapter(this);
        recyclerview.setAdapter(adapter);
        adapter.setData(data, null);
        adapter.setType(type);
        if (type == 0) {
            standardList = recyclerview;
        } else {
            seniorList = recyclerview;
        }
        return child;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyTitleStyle() {
        if (BaseApplication.isNightMode) {
            titleLayout.setBackgroundResource(R.color.night_tab_background);
            title.setTextColor(getResources().getColor(R.color.white_night));
        } else {
            titleLayout.setBackgroundResource(R.color.bg_titlebar1);
            title.setTextColor(getResources().getColor(R.color.white));
        }
        // setElevation exists from API 21 on, and that is why the LOLLIPOP requirement runs up
        // through initView and onCreate.
        titleLayout.setElevation(8f);
    }

    /**
     * Game data behind the pager, filled by loadCachedGames from the object cache under the key
     * GameDateList and read by bindGamePages.
     */
    GameDateList gameData;

    private void loadCachedGames() {
        // A null result leaves the pager empty, because bindGamePages checks for null.
        gameData = (GameDateList) ObjectCache.get(this).getAsObject("GameDateList");
        bindGamePages();
    }

    /**
     * Builds both pages, standard at index 0 and senior at index 1, and sets a new pager adapter
     * on each call. The scroll listeners are attached only after createGameListView has run,
     * because that call assigns standardList and seniorList, which would be null before it.
     */
    final void bindGamePages() {
        // Only the senior count is checked. For example, 5 standard games and 0 senior games build
        // nothing and leave the pager as it was.
        if (gameData != null && gameData.getSeniorGame().size() > 0) {
            List<View> views = new ArrayList<>();
            views.add(createGameListView(gameData.getStandardGame(), 0));
            List<GameApp> list = gameData.getSeniorGame();
            views.add(createGameListView(list, 1));
            ViewPagerAdapter adapter = new ViewPagerAdapter(views);
            viewpager.setAdapter(adapter);

            standardList.setOnScrollListener(new StandardListScrollListener(this));

            seniorList.setOnScrollListener(new SeniorListScrollListener(this));
        }
    }

    private void requestGameList() {
        // Posts with no parameters and asks for the body as a String. The two boolean flags go to
        // NetworkHelper as they stand, and GameListRequestCallback handles the reply.
        NetworkHelper.postRequest(this, "http://pcgame.vendor.example/api/GetGameListEx.aspx", null, String.class, false, true, new GameListRequestCallback(this));
    }


    private void setupVideo() {
        // The line color fills the player's thumbnail until the cover image arrives.
        Glide.with(this).load(coverImageUrl).placeholder(R.color.line).into(videoplayer.thumbImageView);
        videoplayer.setUp(videoUrl, "");
        videoplayer.setVideoListener(new GameVideoListener(this));
    }

    /**
     * Any exception from releasing the players is swallowed and not reported.
     */
    public void stopVideo() {
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception ignored) {
        }
    }


    /**
     * CloudpcSdkProvider.onCreate is called first on every run. An SDK session is reused only when
     * its account equals the accid that Setting stores under cloudComputerAccount.
     */
    public void initCloudPc(Context context) {
        CloudpcSdkProvider.onCreate(context);
        // While the SDK is signed in as the browser's account (the one this screen last signed in),
        // only user info is fetched; otherwise a logged-in user is signed in to the SDK with their
        // account details.
        if (CloudpcSdkProvider.isLogin() && AccountManager.getInstance(context).getAccid()
                .equals(Setting.getParam(context, "cloudComputerAccount", null))) {
            CloudpcSdkProvider.getUserInfo(context, true, new CloudUserInfoCallback(this));
        } else {
            if (AccountManager.getInstance(context).isLoggedIn()) {
                // The login details are read through ActivityHelper's context, not through the
                // context passed in.
                LoginInfo userInfo = AccountManager.getInstance(ActivityHelper.getContext()).loadLoginInfo(ActivityHelper.getContext());
                PartnerUserInfo partnerUserInfo = new PartnerUserInfo();
                partnerUserInfo.setUserName(userInfo.getAccid());
                partnerUserInfo.setNickName(userInfo.getNickname());
                partnerUserInfo.setUserImgUrl(userInfo.getFigureurl());
                partnerUserInfo.setUserPhoneNum(userInfo.getPhone());
                // The browser accid goes to CloudLoginCallback together with the login request.
                CloudpcSdkProvider.loginSdk(context, partnerUserInfo,false, new CloudLoginCallback(this, userInfo.getAccid()));
            } else {
                // With no browser login, the badge shows the signed-out icon.
                showYundou(false, null);
            }
        }

    }

    /**
     * Redraws the title-bar badge. A signed-in user with details gets the cloud icon and their
     * count followed by the label, and a null count shows 0. Every other case, including isLogin
     * true with null details, gets the signed-out icon and keeps the current text. The bounds are
     * set to 50 by 50 px because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
     * uses the bounds the drawable already has. Each call installs a new YundouClickListener that
     * carries isLogin.
     */
    public void showYundou(boolean isLogin, UserDetail mUserInfo) {
        Drawable drawable = null;
        if (isLogin  && mUserInfo != null) {
            drawable = getResources().getDrawable(R.drawable.icon_yunduo);
            if(mUserInfo.getYundou() == null){
                titleRight.setText("0云豆");
            }else {
                titleRight.setText(mUserInfo.getYundou() + "云豆");}
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_nologin2);
        }
        drawable.setBounds(0, 0, 50, 50);
        titleRight.setCompoundDrawables(null, null, drawable, null);
        titleRight.setOnClickListener(new YundouClickListener(this, isLogin));
    }
}
