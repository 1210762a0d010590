/*
 * WebView client for the page host WebViewController. When a page finishes it hides the progress
 * bar, shows the title as the search text, may pass the page HTML to a JavaScript bridge, runs
 * per-site rule scripts and saves the URL in the CurrentWebviewUrl setting. It also blocks
 * requests whose URL contains an entry of urlList and hands a fixed set of non-web schemes to
 * other apps. Rule scripts and blocking apply only while BaseApplication.isFirstLaunch is true.
 * Any SSL error cancels the load.
 */
package com.oa.prirolin.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.SettingActivity;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.entity.RuleItem;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.ConfirmDialog;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Iterator;

class BrowserWebViewClient extends WebViewClient {
    final WebViewController host;

    BrowserWebViewClient(WebViewController controller) {
        this.host = controller;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.host.progressBar.setVisibility(View.INVISIBLE);
        // True when the host is searching and isPlaying and isUpdating are not both set; the
        // script sends the page's html inner HTML, wrapped in head tags, to getSource on the
        // java_obj interface.
        if(!BaseApplication.isPlaying && this.host.host.isSearching || !BaseApplication.isUpdating && this.host.host.isSearching) {
            view.loadUrl("javascript:window.java_obj.getSource(\'<head>\'+document.getElementsByTagName(\'html\')[0].innerHTML+\'</head>\');");
        }

        this.host.webView.setVisibility(View.VISIBLE);
        if(this.host.host != null) {
            this.host.host.updateSearchText(view.getTitle());
        }

        // Both ways out of this block save the URL and call super, so the early return inside the
        // loop does the same closing work as the end of the method.
        if(BaseApplication.isFirstLaunch && this.host.rules != null && this.host.rules.size() > 0) {
            Iterator iterator = this.host.rules.iterator();

            // Runs the script of the first rule whose URL occurs in the page URL
            RuleItem ruleItem;
            do {
                if(!iterator.hasNext()) {
                    Setting.saveParam(this.host.context, "CurrentWebviewUrl", view.getUrl());
                    super.onPageFinished(view, url);
                    return;
                }

                ruleItem = (RuleItem)iterator.next();
            } while(url == null || !url.contains(ruleItem.getUrl()));

            if(this.host.webView != null && ruleItem != null) {
                this.host.webView.loadUrl("javascript:" + ruleItem.getJsStr());
            }
        }

        Setting.saveParam(this.host.context, "CurrentWebviewUrl", view.getUrl());
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shows the URL while loading; onPageFinished replaces it with the page title.
        if(this.host.host != null) {
            this.host.host.updateSearchText(url);
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The handler is cancelled, so a page with a certificate error never loads.
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Blocks requests whose URL contains an entry of the filter list
        if(BaseApplication.isFirstLaunch && this.host.urlList != null && this.host.urlList.size() > 0) {
            for(int i = 0; i < this.host.urlList.size(); ++i) {
                if(url.contains((CharSequence)this.host.urlList.get(i))) {
                    // Returned in place of the network load, with no data; returning null below
                    // lets the request go through.
                    return new WebResourceResponse(null, null, null);
                }
            }
        }

        return null;
    }

    @Override
    @TargetApi(value = 24)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Passes API 24+ request objects to the string version, so both paths follow the same
        // rules.
        return this.shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The "http" test also covers https. Web and ftp URLs, and strings without a scheme,
            // fall through to the WebView.
            if(!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                Uri uri = Uri.parse(url);
                if(!TextUtils.isEmpty(uri.getScheme())) {
                    // Any scheme not in this list is swallowed: returning true stops the WebView
                    // from loading it, and nothing else happens.
                    if(!url.startsWith("tel:") && !url.startsWith("sms:") && !url.startsWith("dc:") && !url.startsWith("wtai:") && !url.startsWith("weixin://") && !url.startsWith("alipays://") && !url.startsWith("alipay://") && !url.startsWith("mqqapi://") && !url.startsWith("wtloginmqq://") && !url.startsWith("mqqwpa://")) {
                        return true;
                    }

                    // For this login scheme, when another app is the default browser, the user is
                    // first asked to make this app the default; if that check fails, the URL is
                    // opened like the other listed schemes.
                    if(url.startsWith("wtloginmqq://")) {
                        try {
                            String defaultBrowser = SettingActivity.getDefaultBrowserPackage(this.host.context);
                            if(!TextUtils.isEmpty(defaultBrowser) && !this.host.context.getPackageName().equals(defaultBrowser)) {
                                ConfirmDialog dialog = new ConfirmDialog(this.host.context);
                                dialog.setMessage2(this.host.context.getString(R.string.IeConfirmDlg));
                                dialog.setMessageHtml("请先将“" + this.host.context.getString(R.string.product_name) + "”设为默认浏览器（由于QQ客户端登录后默认打开其他浏览器会导致登陆失败）");
                                dialog.setPositiveButton2(this.host.context.getString(R.string.Confirm), new ClearBrowserDialogClickListener(this, defaultBrowser));
                                dialog.setNegativeButton(this.host.context.getString(R.string.Cancel), new EmptyDialogClickListener(this));
                                dialog.show();
                                return true;
                            }
                        } catch (Exception e) {
                            ;
                        }
                    }

                    // Opens the URL in whichever app handles the scheme; if none does,
                    // startActivity throws, the outer catch swallows it, and the URL falls through
                    // to the WebView.
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    this.host.context.startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            ;
        }

        // Reached for web URLs and after any exception: the progress animation starts, and false
        // lets the WebView load the URL itself.
        this.host.startProgressAnimation();
        return false;
    }
}
