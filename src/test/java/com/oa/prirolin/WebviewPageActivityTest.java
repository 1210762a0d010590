/*
 * Starts WebviewPageActivity with a url extra under Robolectric and checks that the page's WebView
 * holds that url and that the search bar shows it.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The single-page browser screen that JsonUtils.openUrl starts: it opens the page of its url extra.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewPageActivityTest {

    @Test
    public void opensThePageOfItsUrlExtra() {
        String url = "http://www.appserver.example/API/Help/NewsHelp/index.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewPageActivity.class).putExtra("url", url);
        WebviewPageActivity activity = Robolectric.buildActivity(WebviewPageActivity.class, intent).setup().get();

        // The com.tencent.smtt.sdk WebView is taken to be the first child of rl_webview_root. The
        // cast fails if the layout puts any other view before it.
        WebView webView = (WebView) ((RelativeLayout) activity.findViewById(R.id.rl_webview_root)).getChildAt(0);
        assertEquals(url, webView.getUrl());
        assertEquals(url, ((TextView) activity.findViewById(R.id.search_text)).getText().toString());
    }
}
