/*
 * Builds the news page view and fills its content container with a news list fragment. The
 * fragment's channel tabs come from the local channel store, or else from a column list kept in
 * preferences or fetched over the network. showNews does nothing once the fragment exists.
 * reloadChannels removes the fragment and calls showNews again, and a successful fetch calls
 * showNews back on the UI thread. The video sub page is a sibling container shown or hidden by
 * visibility, and isSubPageShowing reads that visibility.
 */
package com.oa.prirolin.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.ChannelManagerActivity;
import com.oa.prirolin.api.RetrofitClient;
import com.oa.prirolin.db.DatabaseHelper;
import com.oa.prirolin.domain.TitleInfo;
import com.oa.prirolin.fragemnt.BaiduNewsFragment;
import com.oa.prirolin.signin.ChannelStore;
import com.oa.prirolin.ui.widget.CustomFrameLayout;
import com.oa.prirolin.util.PreferenceHelper;
import com.oa.prirolin.util.TitleParser;
import com.oa.prirolin.util.UiThreadRunner;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The news page of the main pager: a title bar over the news list, and the video list as a sub
 * page laid over it. The lists themselves are fragments hosted in these containers.
 */
class NewsPage {
    /** The column list, kept under this URL as its preference key (as ChannelManagerActivity reads it). */
    static final String COLUMNS_URL = "http://tjv1.guangsu.com/app/columns02";

    private final FragmentActivity activity;
    private BaiduNewsFragment newsList;
    private final CustomFrameLayout rootView;
    private final View titleView;
    private final View contentView;
    private final View videoView;

    NewsPage(Context context) {
        rootView = (CustomFrameLayout) LayoutInflater.from(context).inflate(R.layout.page_news, null);
        titleView = rootView.findViewById(R.id.ll_news_title);
        contentView = rootView.findViewById(R.id.fl_news_content);
        videoView = rootView.findViewById(R.id.fl_video);
        videoView.setVisibility(View.GONE);
        // The context must be a FragmentActivity, because the cast fails otherwise and the
        // fragment transactions need its fragment manager.
        activity = (FragmentActivity) context;
        rootView.findViewById(R.id.iv_news_channel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ChannelManagerActivity.class));
            }
        });
    }

    /**
     * Puts the channel tabs into the content container once: the saved channels, else the chosen
     * ones of the column list, which is fetched first when it isn't kept yet.
     */
    void showNews() {
        // Once the list fragment exists, later calls return here, so the tabs are built only once.
        if (newsList != null) {
            return;
        }
        List<TitleInfo> channels = ChannelStore.getInstance(new DatabaseHelper(activity)).getSelectedChannels();
        if (channels.isEmpty()) {
            String columns = PreferenceHelper.getString(activity, COLUMNS_URL, null);
            if (TextUtils.isEmpty(columns)) {
                fetchColumns();
                return;
            }
            channels = TitleParser.parseTitles(columns, 1);
        }
        // Names and type ids stay aligned by index; for example, the third channel's name is
        // names[2] and its type is ids[2].
        String[] names = new String[channels.size()];
        String[] ids = new String[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            names[i] = channels.get(i).getName();
            ids[i] = channels.get(i).getType();
        }
        Bundle args = new Bundle();
        args.putStringArray("news_cate", names);
        args.putStringArray("news_cate_ids", ids);
        args.putInt("type", 5);
        newsList = new BaiduNewsFragment();
        newsList.setArguments(args);
        // commitAllowingStateLoss lets this run even after the activity saved its state, for
        // example when the fetch callback finishes late, at the cost of the transaction not
        // surviving a restore.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_news_content, newsList).commitAllowingStateLoss();
    }

    /**
     * Builds the tabs again from the saved channels (after the channel manager changed them).
     */
    void reloadChannels() {
        if (newsList != null) {
            // The old fragment is removed and the field cleared first; otherwise showNews would
            // stop at its guard.
            activity.getSupportFragmentManager().beginTransaction().remove(newsList).commitAllowingStateLoss();
            newsList = null;
            showNews();
        }
    }

    private void fetchColumns() {
        Request request = new Request.Builder().url(COLUMNS_URL).build();
        RetrofitClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread; the body can be read only once, and it is
                // read here.
                String columns = response.body().string();
                // Only a successful response that parses is kept. Otherwise nothing is stored, and
                // a later showNews fetches again.
                if (response.isSuccessful() && TitleParser.parseTitles(columns, 0) != null) {
                    PreferenceHelper.putString(activity, COLUMNS_URL, columns);
                    // showNews is posted back to the UI thread because it commits a fragment
                    // transaction.
                    UiThreadRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNews();
                        }
                    });
                }
            }
        });
    }

    BaiduNewsFragment getNewsList() {
        return newsList;
    }

    CustomFrameLayout getRootView() {
        return rootView;
    }

    View getTitleView() {
        return titleView;
    }

    View getContentView() {
        return contentView;
    }

    boolean isSubPageShowing() {
        return videoView.getVisibility() == View.VISIBLE;
    }

    void showSubPage() {
        // bringToFront raises it above the content container inside the root view.
        videoView.setVisibility(View.VISIBLE);
        videoView.bringToFront();
    }

    void closeSubPage() {
        videoView.setVisibility(View.GONE);
    }
}
