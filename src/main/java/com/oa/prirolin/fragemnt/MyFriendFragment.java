/*
 * Shows the user's friend earnings list with pull-to-refresh and scroll listeners, an empty or
 * error panel with retry, an invite share dialog and a help page. The layout is inflated only once
 * into rootView; later onCreateView calls rebind and detach that same tree. initViews wires the
 * adapter and listeners and then calls loadData. loadData posts a request for the current page and
 * hands the reply to MyFriendRequestCallback. That callback stores the parsed ApprenticeInfo here
 * and queues view updates with UiThreadRunner.
 */
package com.oa.prirolin.fragemnt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.MyFriendAdapter;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.entity.ApprenticeInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.ui.widget.ShareDialog;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.CacheManager;
import com.oa.prirolin.util.JsonUtils;

public class MyFriendFragment extends Fragment {
    /**
     * Latest parsed response. MyFriendRequestCallback writes it in onSuccess before it posts the
     * update task.
     */
    ApprenticeInfo apprenticeInfo;
     MyFriendAdapter adapter;
    @BindView(R.id.tv_today_profit)
    TextView tvTodayProfit;
    @BindView(R.id.tv_yesterday_profit)
    TextView tvYesterdayProfit;
    @BindView(R.id.tv_all_profit)
    TextView tvAllProfit;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.tv_friend)
    FontedTextView tvFriend;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.iv_head_master)
    ImageView ivHeadMaster;
    @BindView(R.id.tv_title_master)
    FontedTextView tvTitleMaster;
    @BindView(R.id.tv_money_master)
    FontedTextView tvMoneyMaster;
    @BindView(R.id.tv_pay_tribute_help)
    TextView tvPayTributeHelp;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty_des)
    TextView tvEmptyDes;
    @BindView(R.id.ll_master)
    LinearLayout llMaster;
    Unbinder unbinder;
    private View rootView;
    /**
     * Zero-based page sent by every loadData call. loadData itself never changes it.
     */
    int page = 0;
    int pageSize = 20;

    boolean isLoading=false;

    public static MyFriendFragment newInstance() {

        Bundle args = new Bundle();

        MyFriendFragment fragment = new MyFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_invitation2, container, false);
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
        unbinder.unbind();
    }

    @OnClick({R.id.tv_empty_des, R.id.tv_invite, R.id.tv_pay_tribute_help})
    public void onViewClicked(View view) {
        // One method serves the three bound views, so the action is chosen by the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.tv_invite:
                new ShareDialog.ShareDialogBuilder(getActivity())
                        .build().show();
                break;
            case R.id.tv_pay_tribute_help:
                CacheManager.openIntegralActivity(getActivity(), AppConfig.jiangliHelpUrl, true);
                break;
            case R.id.tv_empty_des:
                // Retries only when the empty text equals the network error message. Any other
                // text, such as the loading message set below, makes the tap do nothing, which
                // keeps repeated taps from sending further requests.
                if (tvEmptyDes.getText().toString().equals(getString(R.string.net_error))) {
                    loadData();
                    // Switches the empty panel to a loading message and hides the invite button
                    // while the retry request runs.
                    llEmpty.setVisibility(View.VISIBLE);
                    tvEmptyDes.setText("正在获取信息");
                    tvInvite.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initViews() {
        adapter = new MyFriendAdapter(getActivity());
        listview.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new FriendRefreshListener(this));
        listview.setOnScrollListener(new FriendScrollListener(this));
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // The first page is requested as soon as the adapter and listeners are in place.
        loadData();
    }

    final void loadData(){
        // The date range is always 0 on this path.
        String url = buildRequestUrl(page,0);
        NetworkHelper.postRequest(getActivity(), url, null, String.class, false,
                true, new MyFriendRequestCallback(this));
    }

    /**
     * FingerPrint is computed from the user name, dateRange and page joined as text. For example,
     * user u1 with range 0 and page 2 gives u102, so the value changes with every page.
     */
    private String buildRequestUrl(int page, int dateRange) {
        String userName = AccountManager.getInstance(getActivity()).getAccid();
        String url = "https://www.browser-api.example/api/GetApprenticeTributeInfos.aspx" +
                "?Page=" + page +
                "&UserName=" + userName +
                "&PageSize=" + pageSize +
                "&DateRange=" + dateRange +
                "&FingerPrint=" + AccountManager.computeFingerprint(userName + dateRange + page) +
                JsonUtils.getCommonParams();
        return url;
    }
}
