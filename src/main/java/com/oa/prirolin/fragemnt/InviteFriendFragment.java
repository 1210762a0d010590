/*
 * Shows the invite-a-friend screen. It has a header with the user's invite code, copy and share
 * actions, and a two-page tab pager: the first page describes rewards and the second lists invite
 * earnings fetched page by page. onCreateView inflates the layout only once into rootView, so
 * later calls reuse the same view tree with its pager and list state and only rebind and detach
 * it. requestInviteTips loads the object that the strategy and help links need.
 * requestInviteProfit fetches one page of earnings each time tab 1 is selected. Most state fields
 * are package-private, so the listener and callback classes in this package that are given this
 * fragment can reach them.
 */
package com.oa.prirolin.fragemnt;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.InviteProfitAdapter;
import com.oa.prirolin.adapter.MyPagerAdapter;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.ui.widget.RuleViewPager;
import com.oa.prirolin.entity.InviteFriendTips;
import com.oa.prirolin.entity.InviteProfitBean;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.ui.widget.ShareDialog;
import com.oa.prirolin.util.ActionUtil;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.CacheManager;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.widget.TabScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class InviteFriendFragment extends Fragment {


    @BindView(R.id.iv_invite_bg)
    ImageView ivInviteBg;
    @BindView(R.id.tv_invite_title)
    TextView tvInviteTitle;
    @BindView(R.id.tv_invite_strategy)
    TextView tvInviteStrategy;
    @BindView(R.id.iv_invite_button)
    ImageView ivInviteButton;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_code_copy)
    TextView tvCodeCopy;
    @BindView(R.id.tabscrollview)
    TabScrollView tabscrollview;
    @BindView(R.id.tv_invite_weichat)
    TextView tvInviteWeichat;
    @BindView(R.id.tv_invite_weichat_friend)
    TextView tvInviteWeichatFriend;
    @BindView(R.id.tv_invite_face)
    TextView tvInviteFace;
    @BindView(R.id.tv_invite_qq)
    TextView tvInviteQq;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;


    /**
     * These views belong to the two pager pages and are found by hand in createRewardView and
     * createListView. Those pages are inflated separately and are not children of rootView when
     * ButterKnife binds.
     */
    SwipeRefreshLayout swipeLayout;
    LinearLayout emptyLayout;
    TextView emptyDes;
    TextView tipsTitleDes;
    ImageView rewardImage;
    ImageView desImage;
    TextView titleTips;
    TextView inviteButton;
    TextView nameText;
    TextView fastExchangeMoney;
    TextView moneyTips;
    private TextView exchangeView;


    /**
     * Kept across onCreateView calls so the layout is inflated and initViews runs only once per
     * fragment instance.
     */
    private View rootView;
    private ScrollView rewardView;
    private View listRootView;
    private ListView listview;
    /**
     * Stays empty until initViews reads it from the stored login info. The copy action does
     * nothing while it is empty.
     */
    private String inviteCode = "";
    InviteProfitAdapter inviteProfitAdapter;
    private MyPagerAdapter pagerAdapter;
    private RuleViewPager viewPager;
    private ArrayList<View> pageViews = new ArrayList<View>();
    private String[] titles;
    /**
     * Selected pager page: 0 is the reward page and 1 is the earnings list, following the order in
     * which initViews adds the pages.
     */
    int currentTab = 0;
    /**
     * Zero-based page number sent as the Page query parameter. The tab 1 listener resets it to 0
     * on every switch to that tab.
     */
    int pageIndex = 0;
    int pageSize = 20;
    boolean isLoading = false;
    boolean canLoadMore = true;
    boolean isFirstLoad = true;
    InviteProfitBean inviteProfitBean;
    /**
     * Null until the tips result is stored. While it is null, the strategy and help taps start a
     * request instead of opening a page.
     */
    InviteFriendTips inviteFriendTips;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First creation: inflate, bind, then build the pager and start the tips request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_invite_friend, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and their click listeners. rootView itself is kept for the next
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_invite_strategy, R.id.iv_invite_button, R.id.iv_help, R.id.tv_code_copy,
            R.id.tv_invite_weichat, R.id.tv_invite_weichat_friend, R.id.tv_invite_face, R.id.tv_invite_qq})
    public void onViewClicked(View view) {
        // One method serves all eight bound views, so the action is chosen by the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.tv_invite_strategy:
                // Tips not loaded yet: this tap only starts the request and opens nothing.
                if(inviteFriendTips==null){
                    requestInviteTips();
                }else {
                    // An empty URL leaves the tap without effect.
                    if (!TextUtils.isEmpty(inviteFriendTips.getInviteUrl()))
                        CacheManager.openIntegralActivity(getActivity(), inviteFriendTips.getInviteUrl(), true);
                }
                break;
            case R.id.iv_invite_button:
                new ShareDialog.ShareDialogBuilder(getActivity())
                        .build().show();
                break;
            case R.id.iv_help:
                if(inviteFriendTips==null){
                    requestInviteTips();
                }else {
                    if (!TextUtils.isEmpty(inviteFriendTips.getHelpUrl()))
                        CacheManager.openIntegralActivity(getActivity(), inviteFriendTips.getHelpUrl(), true);
                }
                break;
            case R.id.tv_code_copy:
                // Copies only a non-empty code and confirms it with a long toast.
                if (!TextUtils.isEmpty(inviteCode)) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(inviteCode);
                    ToastUtils.showLongMessage(getActivity(), getResources().getString(R.string.Click_Copy_tip));
                }
                break;
            case R.id.tv_invite_weichat:
                // Each share target also logs its own analytics event name after the share call.
                ActionUtil.shareToWechat(getActivity());
                MobclickAgent.onEvent(getActivity(), "inviteshare_wechat");
                break;
            case R.id.tv_invite_weichat_friend:
                ActionUtil.shareToWechatMoments(getActivity());
                MobclickAgent.onEvent(getActivity(), "inviteshare_wechatmoment");
                break;
            case R.id.tv_invite_face:
                ActionUtil.shareToFace(getActivity());
                MobclickAgent.onEvent(getActivity(), "inviteshare_face");
                break;
            case R.id.tv_invite_qq:
                ActionUtil.shareToQQ(getActivity());
                MobclickAgent.onEvent(getActivity(), "inviteshare_qq");
                break;
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle, because the screen takes no parameters.
     */
    public static InviteFriendFragment newInstance() {

        Bundle args = new Bundle();

        InviteFriendFragment fragment = new InviteFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the tab 0 page and sizes its images from the screen width against a 360-unit design
     * width. For example, a width of 720 gives the reward image 720*328/360 = 656 by 212, and the
     * description image 720 by 848.
     */
    private View createRewardView() {
        rewardView = (ScrollView) View.inflate(getActivity(), R.layout.layout_invite_reward, null);
        titleTips = (TextView) rewardView.findViewById(R.id.tv_title_tips);
        tipsTitleDes = (TextView) rewardView.findViewById(R.id.tv_tips_title_des);
        rewardImage = (ImageView) rewardView.findViewById(R.id.iv_reward);
        fastExchangeMoney = (TextView) rewardView.findViewById(R.id.tv_fast_exchange_money);
        moneyTips = (TextView) rewardView.findViewById(R.id.tv_money_tips);
        exchangeView = (TextView) rewardView.findViewById(R.id.tv_exchange);
        desImage = (ImageView) rewardView.findViewById(R.id.iv_des);
        int screenWidth = BaseApplication.screenWidth2;
        JsonUtils.setViewSize(rewardImage, screenWidth * 328 / 360, screenWidth * 106 / 360);
        JsonUtils.setViewSize(desImage, screenWidth, screenWidth * 424 / 360);
        exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the earnings tab is not already current, setting currentTab
                // before moving the pager to page 1.
                if (currentTab != 1) {
                    currentTab = 1;
                    tabscrollview.getViewPager().setCurrentItem(1);
                }
            }
        });
        return rewardView;
    }

    /**
     * Builds the tab 1 page. Its listeners share the paging state through pageIndex and
     * isLoading (true while the last page came back full).
     */
    private View createListView() {
        listRootView = View.inflate(getActivity(), R.layout.invite_swiprefresh_list, null);
        nameText = (TextView) listRootView.findViewById(R.id.tv_name);
        emptyLayout = (LinearLayout) listRootView.findViewById(R.id.ll_empty);
        emptyDes = (TextView) listRootView.findViewById(R.id.tv_empty_des);
        inviteButton = (TextView) listRootView.findViewById(R.id.tv_invite);
        swipeLayout = (SwipeRefreshLayout) listRootView.findViewById(R.id.swipe_layout);
        listview = (ListView) listRootView.findViewById(R.id.listview);
        inviteProfitAdapter = new InviteProfitAdapter(getActivity());
        listview.setAdapter(inviteProfitAdapter);
        // The refresh, scroll and retry listeners are handed this fragment, so they can reach its
        // paging fields and call requestInviteProfit.
        swipeLayout.setOnRefreshListener(new InviteRefreshListener(this));
        listview.setOnScrollListener(new InviteScrollListener(this));
        emptyDes.setOnClickListener(new InviteRetryClickListener(this));

        inviteButton.setOnClickListener(new InviteRuleClickListener(this));
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        return listRootView;
    }

    final void afterInit() {

    }

    /**
     * Requests the page given by pageIndex with PageSize 20. FingerPrint is computed from the user
     * name alone. Callers set pageIndex first, because this method never changes it. The reply
     * goes to a ProfitCallback holding this fragment.
     */
    final void requestInviteProfit() {
        String userName = AccountManager.getInstance(getActivity()).getAccid();
        String url = AppConfig.inviteProfitUrl
                + "?Page=" + pageIndex
                + "&UserName=" + userName
                + "&PageSize=" + pageSize
                + "&FingerPrint=" + AccountManager.computeFingerprint(userName)
                + JsonUtils.getCommonParams();
        Log.e("getInviteActivsProfit", url);

        NetworkHelper.postRequest(getActivity(), url, null, String.class,
                false, true, new ProfitCallback(this));
    }


    /**
     * Uses the same account parameters as requestInviteProfit but no paging. It is called at
     * startup and again by the strategy or help tap while inviteFriendTips is null.
     */
    final void requestInviteTips() {
        String userName = AccountManager.getInstance(getActivity()).getAccid();
        String url = AppConfig.inviteFriendTipsUrl +
                "?UserName=" + userName +
                "&FingerPrint=" + AccountManager.computeFingerprint(userName) +
                JsonUtils.getCommonParams();
        NetworkHelper.postRequest(getActivity(), url, null, String.class,
                false, true, new TipsCallback(this));

    }


    /**
     * Runs after binding, because it uses the bound rl_top, tvInviteCode and tabscrollview.
     */
    private void initViews() {
        int screenWidth = BaseApplication.screenWidth2;
        int l0 = screenWidth;
        // The header height follows the 360-unit design width: at 720 px wide it is 720 * 152 /
        // 360 = 304 px.
        int h0 = screenWidth * 152 / 360;
        JsonUtils.setViewSize(rl_top, l0, h0);

        // Without stored login info, inviteCode stays empty and the label shows only its prefix.
        if (AccountManager.getInstance(getActivity()).loadLoginInfo(getActivity()) != null) {
            inviteCode = AccountManager.getInstance(getActivity()).loadLoginInfo(getActivity()).getInviteCode();
        }
        tvInviteCode.setText("我的邀请码：" + inviteCode);
        titles = getResources().getStringArray(R.array.invite_titles);
        tabscrollview.setTitles(titles);
        tabscrollview.setTabColors(Color.parseColor("#fffb5959"), Color.parseColor("#ff333333"), R.drawable.bg_orange_fos_tab_shape);
        viewPager = tabscrollview.getViewPager();
        viewPager.setSwipeEnabled(true);
        // Adding order fixes the tab indexes: the reward page is 0 and the earnings list is 1,
        // matching the checks on currentTab and index.
        pageViews.add(createRewardView());
        pageViews.add(createListView());
        pagerAdapter = new MyPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        tabscrollview.setOnTabChangeListener(new TabScrollView.OnTabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                // Selecting tab 1 always restarts at page 0, shows the refresh spinner and sends a
                // new request, so returning to the tab reloads the list from the start.
                currentTab = index;
                if (index == 1) {
                    isLoading = true;
                    canLoadMore = true;
                    swipeLayout.setRefreshing(true);
                    pageIndex = 0;
                    requestInviteProfit();
                }
            }
        });
        // Shows the tab held in currentTab, which is 0 on first creation.
        tabscrollview.getViewPager().setCurrentItem(currentTab);
        afterInit();
        // Fetching tips at startup lets the strategy and help links open on the first tap once the
        // result has arrived.
        requestInviteTips();
    }
}
