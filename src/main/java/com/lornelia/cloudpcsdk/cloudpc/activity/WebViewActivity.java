/*
 * Opens a url in an embedded WebView with JavaScript enabled. start works from any context and
 * opens a new task; launch starts the screen from an Activity in that Activity's task. The title
 * bar shows the passed title. When none was passed, the client replaces it with the page's own
 * title each time a page finishes loading.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;

/**
 * The SDK's web page screen: the page at the given url under a title bar (the title, or the page's own title when
 * none is given); links open in the same screen.
 */
public class WebViewActivity extends Activity {

    private static final String TITLE_KEY = "Title_Key";
    private static final String URL_KEY = "Url_Key";

    /**
     * Kept as a field so the WebViewClient callback can change the title after a page loads.
     */
    private TitleBar titleBar;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, url);
        // Only start adds NEW_TASK; launch leaves it out and stays in the caller's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_webview);
        titleBar = (TitleBar) findViewById(R.id.webViewAct_TitleBar);
        // Declared final so the anonymous client can read it; a null value means the page's title
        // should be used instead.
        final String title = getIntent().getStringExtra(TITLE_KEY);
        titleBar.setTitle(title);
        WebView webView = (WebView) findViewById(R.id.webViewAct_WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs on every finished page, so with no passed title the bar keeps
                // following the title of later pages too.
                if (title == null && view.getTitle() != null) {
                    titleBar.setTitle(view.getTitle());
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(URL_KEY));
    }
}
