/*
 * Example host for the news SDK. The first creation configures and starts the SDK. Every fresh
 * start adds the SDK's NewsFragment into a full-screen FrameLayout, and this activity registers as
 * the fragment's click listener. A news tap opens the SDK's detail activity with the item's info
 * string. Ad taps are ignored.
 */
package com.gx.dfttsdk.example;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gx.dfttsdk.sdk.news.business.news.ui.NewsDetailsH5Activity;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsFragment;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;
import com.gx.dfttsdk.sdk.news.global.listener.OnNewsItemClickListener;

/**
 * The news SDK's example host: what a host app does to show the SDK's news, and no more. It starts
 * the SDK with its config (a host does this once, in Application.onCreate; here the first time
 * the screen opens) and puts the SDK's news fragment on its screen. The SDK hands row taps to its host
 * (isUserJumpNewsInfoPages), so the host opens the SDK's detail screen for the item it is handed.
 * Run it in Robolectric with: mvn -q test -Dtest=DfttNewsExample
 */
public class DfttNewsExampleActivity extends FragmentActivity implements OnNewsItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null context means the SDK has not started yet. This check stops a recreated activity
        // from running init again.
        if (DFTTSdkNews.getInstance().getContext() == null) {
            DFTTSdkNewsConfig config = DFTTSdkNewsConfig.getInstance();
            config.setAppTypeId("DFTTNEWSEXAMPLE");
            config.setAppQid("example");
            config.setAdsQid("exampleads");
            // The span is 10 * 60 * 1000 = 600,000.
            config.setLocationScanSpan(10 * 60 * 1000);
            DFTTSdkNews.getInstance().init(getApplication(), config);
        }
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container id, and a view built in code has none until
        // one is given.
        container.setId(View.generateViewId());
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would show two.
        if (savedInstanceState == null) {
            NewsFragment news = new NewsFragment();
            news.setOnNewsItemClickListener(this);
            getSupportFragmentManager().beginTransaction().add(container.getId(), news).commit();
        }
    }

    @Override
    public void onNewsItemClick(String url, String newsTitle, String columnName, String columnId, String newsInfoData) {
        // Only newsInfoData is handed on. The url, title and column values are not used by this
        // host.
        Intent intent = new Intent(this, NewsDetailsH5Activity.class);
        // The extra key is the one this host uses to hand the detail screen its item.
        intent.putExtra("SHDFTTSDK_NEWS_DETAILS_H5_PARAM_NEWS_INFO", newsInfoData);
        startActivity(intent);
    }

    @Override
    public void onAdsItemClick(String describe) {
    }
}
