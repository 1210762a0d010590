/*
 * Web page screen: it reads the URL and closing options from the launch intent, creates a web view
 * in code, and lets page script call back through a bridge object. Page clients keep a loaded
 * flag, and that flag decides whether the tap-to-reload fail view and the network notice are
 * shown. Script calls and dialog buttons become small runnables and listeners in this package,
 * which read package-private fields such as confirmFinish, tips, taskCode and notifyView.
 */
package com.oa.prirolin.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.ui.widget.X5WebView;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.ConfirmDialog;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class IntegralActivity extends BaseXINActivity {

    private LinearLayout contentLayout;
    private X5WebView webView;
    private WebSettings webSettings;
    private TextView titleView;
    private ImageView backButton;
    private ImageView closeButton;
    private View failView;
    private String url;
    View notifyView;
    TextView notifyText;
    // False at start, so updateFailView shows the fail view until a page finishes with a usable
    // title.
    private boolean pageLoaded;
    // When true, pressing Confirm in a script alert or confirm dialog also finishes this activity.
    boolean confirmFinish = false;
    // tips and taskCode are read from the intent and used only by the no-argument close() bridge
    // call, for the toast and the EventBus post.
    String tips;
    String taskCode;

    // url stays unchanged when the extra is missing or empty, so an empty URL later takes the fail
    // path in initWebView.
    private void readIntent() {
        Intent it = getIntent();
        if (it == null) {
            return;
        }
        String bonusUrl = it.getStringExtra("url");
        confirmFinish = it.getBooleanExtra("confirmFinishActivity", false);
        tips = it.getStringExtra("tips");
        taskCode = it.getStringExtra("taskcode");
        if (!TextUtils.isEmpty(bonusUrl)) {
            url = bonusUrl;
        }
    }

    // Despite its name, this only queues the network-unavailable notice 200 ms later; it does not
    // reload anything.
    private void scheduleRetry() {
        UiThreadRunner.getHandler().postDelayed(new NetworkErrorRunnable(this), 200);
    }


    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.top_back);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText("");
    }

    private void initWebView() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_webcontent);
        notifyView = findViewById(R.id.notify_view);
        notifyText = (TextView) findViewById(R.id.notify_view_text);

        failView = findViewById(R.id.ll_fail_laoding);
        // The web view is built with the application context and added in code, which is why
        // onDestroy has to detach and destroy it.
        webView = new X5WebView(this.getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(webView, params);
        configureWebView(webView);
        // With no URL, the page clients, the download listener and the NewsDetail bridge are never
        // attached. The fail view shows because pageLoaded is still false.
        if (TextUtils.isEmpty(url)) {
            updateFailView(webView);
            scheduleRetry();
            return;
        }
        // Loading starts before the clients are attached. The same bridge type is also exposed
        // here as NewsDetail, in addition to java_obj.
        webView.loadUrl(url);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeHandler());
        webView.setDownloadListener(new DownloadStartListener(this));
        webView.addJavascriptInterface(new JsBridge(), "NewsDetail");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        UiThreadRunner.applyStatusBarColor(this, -1);
        // Order matters: readIntent must set url before initWebView runs, and the views found by
        // initTitleBar and initWebView must exist before bindListeners.
        readIntent();
        initTitleBar();
        initWebView();
        bindListeners();
    }


    private void bindListeners() {
        closeButton.setOnClickListener(new CloseClickListener(this));

        backButton.setOnClickListener(new BackClickListener(this));
        failView.setOnClickListener(new RefreshClickListener(this));
    }

    private void configureWebView(X5WebView view) {
        // JavaScript and the java_obj bridge are enabled even on the empty-URL path.
        webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        view.addJavascriptInterface(new JsBridge(), "java_obj");
        view.initSettings();
    }


    @Override
    protected void onDestroy() {
        // The web view is removed from its parent before destroy, and any exception is swallowed
        // so super.onDestroy always runs.
        try {
            contentLayout.removeAllViews();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            contentLayout = null;
        } catch (Exception e) {
            //ignore
        }

        super.onDestroy();
    }

    // Methods that page script calls. Those that touch the screen post a runnable to
    // UiThreadRunner's handler instead of acting on the calling thread.
    public class JsBridge {

        /**
         * Gives the runnables in this package access to the outer activity.
         */
        final IntegralActivity activity = IntegralActivity.this;

        @JavascriptInterface
        public void setWebsite(String key, String url, String img) {
            // Packs the three strings into a WebsiteInfo and broadcasts it on EventBus.
            WebsiteInfo site = new WebsiteInfo();
            site.setTitle(key);
            site.setUrl(url);
            site.setImageUrl(img);
            EventBus.getDefault().post(site);
        }

        @JavascriptInterface
        public void close() {
            UiThreadRunner.getHandler().post(new CloseActivityRunnable(this));
        }

        @JavascriptInterface
        public void close(String tips) {
            UiThreadRunner.getHandler().post(new CloseWithTipRunnable(this, tips));
        }

        @JavascriptInterface
        public void share() {
            //open share dialog
            UiThreadRunner.getHandler().post(new ShareOrLoginRunnable(this));
        }

        /**
         * JumpRunnable uses dealType to pick the target screen: 1, 2 and 3 open screens, and any
         * other value only finishes this activity.
         */
        @JavascriptInterface
        public void jumpDeal(int dealType) {
            UiThreadRunner.getHandler().post(new JumpRunnable(this, dealType));
        }
    }

    // pageLoaded becomes true as soon as the reload starts, and onPageFinished or onReceivedError
    // correct it later. With no network, only the notice is shown. After onDestroy, webView is
    // null and nothing reloads.
    public void reloadPage() {
        if (NetworkHelper.isNetworkAvailable(this)) {
            if (webView != null) {
                webView.reload();
                pageLoaded = true;
            }
        } else {
            scheduleRetry();
        }
    }

    private class PageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // An empty title returns early and leaves the fail view as it was. For example, a dead
            // host titled "Webpage not available" resets pageLoaded to false, so updateFailView
            // shows the fail view and queues the notice.
            pageLoaded = true;
            String pageTitle = view.getTitle();
            if (TextUtils.isEmpty(pageTitle)) {
                return;
            }
            if ("找不到网页".equals(pageTitle) || "Webpage not available".equalsIgnoreCase(pageTitle)) {
                pageLoaded = false;
            }
            updateFailView(view);
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error, so such pages do not display.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Marks the load as failed; updateFailView then shows the fail view and queues the
            // network notice.
            pageLoaded = false;
            updateFailView(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (null != url) {
                String temp = url.toLowerCase();
                if (!(temp.startsWith("http:") || temp.startsWith("https:"))) {
                    // 自定义scheme的, 处理独立启动其他程序的Url
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // URLs that contain this app's package name start with request code 203.
                        // Launch failures, such as no matching app, are swallowed, and true is
                        // still returned so the web view never loads the link.
                        if (url.contains(getPackageName())) {
                            startActivityForResult(intent, 203);
                        } else
                            startActivity(intent);
                    } catch (Exception e) {
                        // 防止crash
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back through web history first; only on the first page does it finish with a
        // slide-out animation.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            super.onBackPressed();
        }
    }

    // Replaces script alert and confirm dialogs with the app's ConfirmDialog. Returning true tells
    // the web view the dialog is handled here, and the button listeners settle the JsResult.
    class WebChromeHandler extends WebChromeClient {

        final IntegralActivity activity = IntegralActivity.this;

        private WebChromeHandler() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            try {
                ConfirmDialog dlg = new ConfirmDialog(IntegralActivity.this);
                dlg.setMessage2(getString(R.string.IeConfirmDlg));
                dlg.setMessageHtml(message);
                dlg.setPositiveButton2(getString(R.string.Confirm), new AlertOkListener(this, result));
                dlg.setNegativeButton(getString(R.string.Cancel), new AlertCancelListener(this, result));
                dlg.show();
            } catch (Exception e) {
                //ignore
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            ConfirmDialog dlg = new ConfirmDialog(IntegralActivity.this);
            dlg.setMessage2(getString(R.string.IeSelectDlg));
            dlg.setMessageHtml(message);
            // Differs from the alert dialog only in its select caption and a question icon.
            dlg.setTitleRes(R.drawable.icon_question);
            dlg.setPositiveButton2(getString(R.string.Confirm), new ConfirmOkListener(this, result));
            dlg.setNegativeButton(getString(R.string.Cancel), new ConfirmCancelListener(this, result));
            dlg.show();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // These titles are skipped so the title bar keeps its previous text; any other title
            // replaces it.
            if ("积分".equals(title) || "找不到网页".equals(title)) {
                return;
            }
            titleView.setText(title);
        }

    }

    // Every failed update also queues the network notice, so a failed load shows both the
    // tap-to-reload view and the notice; tapping the fail view calls reloadPage.
    public void updateFailView(WebView view) {
        if (pageLoaded)
            failView.setVisibility(View.GONE);
        else {
            scheduleRetry();
            failView.setVisibility(View.VISIBLE);
        }
    }
}
