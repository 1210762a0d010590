/*
 * Shows the list of friends to wake up. The view is built once, a first load starts with it, and
 * pulling down reloads it. loadData asks the apprentice endpoint for the first page with date
 * range 1 and, on success, hands a new list to the adapter on the UI thread. A failure shows a
 * network toast, and every request ends by stopping the refresh spinner.
 */
package com.oa.prirolin.fragemnt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.ApprenticeViewAdapter;
import com.oa.prirolin.entity.ApprenticeInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;

import java.util.ArrayList;

/**
 * Third tab of the invite screen: the friends to wake up, each with a wake-up button that opens
 * the share dialog (ApprenticeViewAdapter type 3).
 */
public class WakeUpFriendFragment extends Fragment {
    /**
     * DateRange of the apprentice request; MyFriendFragment asks for 0, this tab for the friends
     * of range 1.
     */
    private static final int DATE_RANGE = 1;
    /**
     * Number of rows asked for per request; the request always names page 0, so later pages are
     * never fetched.
     */
    private static final int PAGE_SIZE = 20;

    SwipeRefreshLayout swipeLayout;
    ApprenticeViewAdapter adapter;
    private View rootView;

    public static WakeUpFriendFragment newInstance() {
        WakeUpFriendFragment fragment = new WakeUpFriendFragment();
        // The argument bundle is empty; the fragment reads no arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept and reused like in the other tabs, so the list survives paging.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.swiperefreshlayout_listview, container, false);
            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
            ListView listView = (ListView) rootView.findViewById(R.id.listview);
            adapter = new ApprenticeViewAdapter(getActivity());
            listView.setAdapter(adapter);
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
            swipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                    R.color.holo_orange_light, R.color.holo_red_light);
            // The first load runs only when the view is created; later loads come from the pull
            // gesture.
            loadData();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // A reused view is first taken out of its old container, because Android will not add a
        // view that already has a parent.
        return rootView;
    }

    final void loadData() {
        // The account id serves both as the UserName parameter and as the start of the fingerprint
        // input.
        String userName = AccountManager.getInstance(getActivity()).getAccid();
        // The fingerprint input is plain string joining: for the user abc it is abc + 1 + 0, which
        // gives abc10.
        String url = "https://www.browser-api.example/api/GetApprenticeTributeInfos.aspx" +
                "?Page=0" +
                "&UserName=" + userName +
                "&PageSize=" + PAGE_SIZE +
                "&DateRange=" + DATE_RANGE +
                "&FingerPrint=" + AccountManager.computeFingerprint(userName + DATE_RANGE + 0) +
                JsonUtils.getCommonParams();
        // The call passes no params, asks for a String result, skips the cache and is sent as a
        // POST with an empty form, since every parameter is already in the URL.
        NetworkHelper.postRequest(getActivity(), url, null, String.class, false, true,
                new NetworkHelper.ResponseCallback<String>() {
                    @Override
                    public void onStart(String url) {
                    }

                    @Override
                    public void onSuccess(String data, String url) {
                        final ApprenticeInfo info = JsonUtils.fromJson(ApprenticeInfo.class, data);
                        // A missing body or missing apprentice list leaves the shown list
                        // unchanged; onStop still ends the spinner.
                        if (info == null || info.getApprentices() == null) {
                            return;
                        }
                        UiThreadRunner.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A new ArrayList copy is passed, so the adapter does not share
                                // the parsed object's list.
                                adapter.setContent(new ArrayList<>(info.getApprentices()), 3, true);
                            }
                        });
                    }

                    @Override
                    public void onFail(NetworkHelper.ErrorType errorType, String result, String url) {
                        UiThreadRunner.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may be detached by the time the request fails, and
                                // then there is no activity to show the toast on.
                                if (getActivity() != null) {
                                    ToastUtils.showShortMessage(getActivity(), getString(R.string.net_error));
                                }
                            }
                        });
                    }

                    @Override
                    public void onStop(String url) {
                        UiThreadRunner.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Ends the pull-to-refresh spinner after a success and after a
                                // failure alike.
                                swipeLayout.setRefreshing(false);
                            }
                        });
                    }
                });
    }
}
