/*
 * Shows a single web page in a WebViewPanel. It applies the day theme, pads the panel and sets the
 * status bar style, then reads the url extra from the launching intent and navigates the panel to
 * it.
 */
package com.oa.prirolin;

import android.os.Bundle;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.view.WebViewPanel;

public class WebviewPageActivity extends BaseXINActivity {
    private WebViewPanel webViewPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the panel is constructed.
        setTheme(R.style.DayTheme);
        webViewPanel = new WebViewPanel(this);
        // The top padding is BaseApplication.launchCount pixels, which pushes the panel content
        // down by that offset.
        webViewPanel.getContentView().setPadding(0, (BaseApplication.launchCount), 0, 0);
        setContentView(webViewPanel.getContentView());
        UiThreadRunner.useDefaultStatusBar(this);
        // A missing extra gives null, which is passed straight to navigate.
        String url = getIntent().getStringExtra("url");
        webViewPanel.navigate(url);
    }
}
