package com.gx.dfttsdk.example;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gx.dfttsdk.sdk.news.business.news.ui.NewsFragment;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

/**
 * The news SDK's example host: what a host app does to show the SDK's news, and no more. It starts
 * the SDK with its config (a host does this once, in Application.onCreate; here the first time
 * the screen opens) and puts the SDK's news fragment on its screen.
 * Run it in Robolectric with: mvn -q test -Dtest=DfttNewsExample
 */
public class DfttNewsExampleActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DFTTSdkNews.getInstance().getContext() == null) {
            DFTTSdkNewsConfig config = DFTTSdkNewsConfig.getInstance();
            config.setAppTypeId("DFTTNEWSEXAMPLE");
            config.setAppQid("example");
            config.setAdsQid("exampleads");
            config.setLocationScanSpan(10 * 60 * 1000);
            DFTTSdkNews.getInstance().init(getApplication(), config);
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new NewsFragment()).commit();
        }
    }
}
