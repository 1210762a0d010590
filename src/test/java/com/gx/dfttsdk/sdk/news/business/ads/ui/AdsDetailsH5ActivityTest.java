/*
 * Opens the ad detail activity with an intent that carries a News whose URL is set. It checks,
 * through the Robolectric shadow, that the web view's last loaded URL is exactly that URL. It then
 * clicks the title bar's back view and expects the activity to be finishing.
 */
package com.gx.dfttsdk.sdk.news.business.ads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The news SDK's ad page: it opens the ad's address, and back (with no page behind) closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsDetailsH5ActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheAdsPage() {
        // The SDK is initialised before the activity is built, because setup() runs the whole
        // lifecycle up to resume in a single call.
        DFTTSdkNews.getInstance().init(app, DFTTSdkNewsConfig.getInstance());
        News ad = new News();
        ad.setUrl("https://ads.example/landing.html");
        Intent intent = new Intent(app, AdsDetailsH5Activity.class).putExtra(AdsDetailsH5Activity.EXTRA_NEWS_INFO, ad);
        // setup() drives create, start, post-create, resume and visible, so the web view has
        // already been asked to load when get() returns.
        AdsDetailsH5Activity page = Robolectric.buildActivity(AdsDetailsH5Activity.class, intent).setup().get();
        assertEquals("https://ads.example/landing.html", shadowOf(page.getWebView()).getLastLoadedUrl());
        page.findViewById(R.id.dftt_newschilprimmaryddetail_tv_back).performClick();
        // The main looper is idled so that any work posted by the click runs before isFinishing is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
