/*
 * Runs one browser view and its progress bar: the constructor loads the ad-filter rules, then sets
 * up the view's settings, image-blocking mode and stored text zoom, and attaches the page and
 * chrome clients. Both clients are built with this controller, so they can reach its fields and
 * its package-visible methods, such as animateProgress, saveHistory and recordSearchCount. A
 * script bridge exposed to pages as java_obj returns image URLs and page source to native code.
 * setupWebView must run before setTextZoom or updateImageLoading, because both use webSettings.
 */
package com.oa.prirolin.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.db.HistoryStore;
import com.oa.prirolin.domain.SaveUrlBO;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.entity.MessageEvent;
import com.oa.prirolin.entity.RuleItem;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.ui.widget.X5WebView;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.DateUtil;
import org.greenrobot.eventbus.EventBus;
import com.oa.prirolin.util.PreferenceHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.view.adfilter.AdFilterLoader;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/* 控制器(处理webview的加载过程) */
public class WebViewController {
    //加载进度条动画
    ValueAnimator progressAnimator;
    //网页广告过滤规则
    List<RuleItem> rules;
    List<String> urlList;
    /**
     * One-shot receiver for the next openImage call from the page; it is cleared as soon as it has
     * been used.
     */
    private BaseTaskActivity imageCallback;
    private ValueCallback<Uri> uploadCallback;
    private android.webkit.ValueCallback<Uri[]> fileChooserCallback;
    public ScrollWebView webView;
    ProgressBar progressBar;
    public WebViewPanel host;
    Context context;
    public android.webkit.ValueCallback<Uri[]> getFileChooserCallback() {
        return fileChooserCallback;
    }
    private ArrayList<String> urlHistory = new ArrayList<>();
    /**
     * When true, saveHistory writes nothing; it stays false until loadNoHistoryFlag reads the
     * stored switch.
     */
    private boolean noHistory = false;
    //网页设置
    private WebSettings webSettings;
    String searchText;
    public int progress = 0;
    /**
     * These clients are created during field initialization, before the constructor body sets
     * webView, progressBar and context, so at that moment they get a controller whose view fields
     * are still null.
     */
    public WebViewClient webViewClient = new BrowserWebViewClient(this);
    public WebChromeClient webChromeClient = new BrowserChromeClient(this);

    public WebViewController(WebViewPanel host, ScrollWebView
            webView, ProgressBar progressBar, Context context) {
        this.host = host;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = context;
        //网页广告过滤
        AdFilterLoader.loadFilter(context, this);
        //常用设置
        this.initViews();
    }

    final void recordSearchCount() {
        long now = System.currentTimeMillis();
        // The key is per account, and its stored value has the form "<millis>_<count>".
        String key = AccountManager.getInstance(null).getAccid() + "_search_counts";
        String today = Setting.getParam(UiThreadRunner.getContext(), key, "");
        int count = 0;
        // The old count is kept only if it was saved on the same day: a stored "<t>_3" from today
        // gives 3, which becomes 4 below, while an empty or older value starts again from 0 and
        // becomes 1.
        if (!TextUtils.isEmpty(today) && DateUtil.isSameDay(now, Long.parseLong(today.split("_")[0]))) {
            count = Integer.parseInt(today.split("_")[1]);
        }

        count = count + 1;
        ToastUtils.showLongMessage(this.context, "搜索次数：" + count);
        Setting.saveParam(UiThreadRunner.getContext(), key, now + "_" + count);
        //达到SEARCH_5次数时发送事件
        int searchCount5 = Integer.parseInt(Setting.getParam(this.context, "SEARCH_5_COUNTS", "0"));
        if (searchCount5 > 0 && count >= searchCount5) {
            EventBus.getDefault().post(new MessageEvent<>(8, "SEARCH_5"));
        }
        //达到SEARCH_10次数时发送事件
        int searchCount10 = Integer.parseInt(Setting.getParam(this.context, "SEARCH_10_COUNTS", "0"));
        if (searchCount10 > 0 && count >= searchCount10) {
            EventBus.getDefault().post(new MessageEvent<>(8, "SEARCH_10"));
        }
    }

    private void initViews() {
        //初始化设置
        this.setupWebView(this.webView);
        this.progressBar.setProgress(0);//默认初始0
        this.progressBar.setMax(100);
        this.progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        this.progressBar.setPadding(-5, 0, -5, 0);
        //二级进度条
        this.progressBar.setSecondaryProgress(0);

        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setWebChromeClient(this.webChromeClient);
        //标题栏高度
        this.titleBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }

    private int titleBarHeight;

    //更新图片加载模式
    private void updateImageLoading() {
        // && binds tighter than ||, so images load when noPicMode is 0, or when it is 1 and wifi
        // is connected; every other case, including any other mode value, blocks network images.
        if (AppConfig.noPicMode == 0 || AppConfig.noPicMode == 1 && NetworkHelper.wifiConnected) {
            Log.e("cxh", "加载图片");
            this.webSettings.setBlockNetworkImage(false);
        } else {
            Log.e("cxh", "不加载图片");
            this.webSettings.setBlockNetworkImage(true);
        }
    }

    //收藏该网页
    public SaveUrlBO buildSaveUrl() {
        // Returns null when there is no view, no URL, or a null or empty title, so callers must
        // check the result.
        if (this.webView != null) {
            String Url = this.webView.getUrl();
            String title = this.webView.getTitle();
            if (Url != null && title != null && !title.equals("")) {
                SaveUrlBO saveUrlBO = new SaveUrlBO();
                saveUrlBO.setUrl(Url);
                saveUrlBO.setTitle(title);
                return saveUrlBO;
            }
        }

        return null;
    }

    //JS接口
    public class JsBridge {
        final WebViewController controller;

        @JavascriptInterface
        public void getSource(final String text) {
            // Script-interface calls do not arrive on the UI thread, so for logged-in users the
            // check is handed to the UI thread with both ad flags; for anyone else the source is
            // ignored.
            if (AccountManager.getInstance(controller.context).isLoggedIn()) {
                final String keyword = AccountManager.getInstance(controller.context).loadLoginInfo(controller.context).getSearchAdKeywordFlag();
                final String urlKeyword = AccountManager.getInstance(controller.context).loadLoginInfo(controller.context).getSearchAdUrlFlag();
                UiThreadRunner.runOnUiThread(new SearchAdCheckTask(this, text, keyword, urlKeyword));
            }

        }

        @JavascriptInterface
        public void openImage(String url) {
            // Delivers the URL once and then clears the callback, so later taps are ignored until
            // setImageCallback is called again.
            if (controller.imageCallback != null) {
                controller.imageCallback.onResult(url);
                controller.imageCallback = null;
            }

        }

        JsBridge() {
            this.controller = WebViewController.this;
        }
    }

    //加载进度条动画
    public void startProgressAnimation() {
        // Resets the bar to 0 and animates it only to 95 over 400 ms, so this animation alone
        // never shows the bar as complete.
        this.progress = 0;
        this.progressBar.setProgress(this.progress);
        this.progressBar.setVisibility(View.VISIBLE);
        //动画显示
        this.animateProgress(0, 95, 400);
    }

    //初始化webView设置
    private void setupWebView(X5WebView webView) {

        this.webSettings = webView.getSettings();
        // Page scripts reach the JsBridge methods through the global name java_obj.
        webView.addJavascriptInterface(new JsBridge(), "java_obj");
        //设置图片加载模式
        this.updateImageLoading();
        //获取文本显示尺寸
        UiThreadRunner.fallbackSize = PreferenceHelper.getInt(UiThreadRunner.getContext(), "text_size", UiThreadRunner.fallbackSize);
        // A stored zoom below 50 is replaced by the default and written back, so the next launch
        // reads a usable value; for example, a stored 30 becomes defaultSize.
        if (UiThreadRunner.fallbackSize < 50) {
            UiThreadRunner.fallbackSize = UiThreadRunner.defaultSize;
            PreferenceHelper.putInt2(UiThreadRunner.getContext(), "text_size", UiThreadRunner.fallbackSize);
        }
        //根据尺寸设置显示尺寸
        this.setTextZoom(UiThreadRunner.fallbackSize);
        //初始化浏览器设置
        webView.initSettings();
    }

    public void setRules(List<RuleItem> rules) {
        this.rules = rules;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    final void animateProgress(int from, int to, int length) {
        //动画正在运行时先移除监听器并取消
        if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
            this.progressAnimator.removeAllUpdateListeners();
            this.progressAnimator.cancel();
        }
        //动画改变值
        this.progressAnimator = ValueAnimator.ofInt(from, to);
        //更新值
        this.progressAnimator.addUpdateListener(new ProgressAnimatorListener(this));
        this.progressAnimator.addListener(new ProgressAnimatorEndListener(this));
        //动画播放的时间
        this.progressAnimator.setDuration((long) length);
        // Decelerating makes the bar move fast at first and slow down as it nears the target.
        this.progressAnimator.setInterpolator(new DecelerateInterpolator());
        this.progressAnimator.start();
    }

    final void saveHistory(WebView webView, String title) {
        // Nothing is recorded in no-history mode or when the title is empty; the URL is read from
        // the view at call time, not taken from the caller.
        if (!this.noHistory && !TextUtils.isEmpty(title)) {

            WebsiteInfo info = new WebsiteInfo();
            info.setTitle(title);
            info.setTime(System.currentTimeMillis() + "");
            info.setUrl(webView.getUrl());
            //添加到数据库
            (new HistoryStore(this.context, false)).saveWebsite(info);
        }
    }

    //读取无痕模式开关
    public void loadNoHistoryFlag() {
        this.noHistory = PreferenceHelper.getBoolean(UiThreadRunner.getContext(), "nohistory_toggle", false);
    }

    //设置文字尺寸
    @SuppressLint({"NewApi"})
    public void setTextZoom(int size) {
        // Needs webSettings, so it can only be called after setupWebView.
        this.webSettings.setTextZoom(size);
    }

    IX5WebChromeClient.CustomViewCallback customViewCallback;
    public ValueCallback<Uri> getUploadCallback() {
        return uploadCallback;
    }

    public void setUploadCallback(ValueCallback<Uri> uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    //页面下一次调用openImage时把图片地址交给callback（只用一次）
    public void setImageCallback(BaseTaskActivity imageCallback) {
        this.imageCallback = imageCallback;
    }
    View customViewContainer;
    View customViewHolder;
}
