/*
 * Handles the chrome events of one browser tab's X5 WebView and keeps their state in the
 * WebViewController fields. JavaScript alerts and confirms, and geolocation requests, appear in a
 * ConfirmDialog whose button listeners resolve the page's pending result. Load progress hides the
 * progress bar and reveals the page, and each received title is saved to history and sent to the
 * host's search text. Fullscreen video is moved into the MainActivity's fullscreen layer in
 * landscape and handed back in onHideCustomView, which depends on state stored by
 * onShowCustomView. A file request stores the upload callback on the tab and opens a system
 * chooser.
 */
package com.oa.prirolin.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.util.ConfirmDialog;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;

/**
 * WebChromeClient of a browser tab
 */
class BrowserChromeClient extends WebChromeClient {
    /**
     * The activity's fullscreen layer, fetched in onShowCustomView and used again by
     * onHideCustomView to detach the video view; it stays null until a custom view is first shown.
     */
    private FrameLayout fullscreenContainer;

    /**
     * The tab whose context, web view, progress views and custom-view fields this client reads and
     * writes; its context is cast to Activity, and to MainActivity for fullscreen video.
     */
    final WebViewController tab;

    BrowserChromeClient(WebViewController w) {
        tab = w;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The loading view is inflated once per tab and cached in customViewHolder, so later calls
        // return the same instance.
        if(tab.customViewHolder == null) {
            LayoutInflater i = LayoutInflater.from(tab.context);
            tab.customViewHolder = i.inflate(R.layout.layout_progress, null);
        }
        return tab.customViewHolder;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog,
                                  boolean userGesture, Message resultMsg) {
        return super.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   final GeolocationPermissionsCallback callback) {
        try {
            final ConfirmDialog dialog = new ConfirmDialog(tab.context);
            dialog.setMessage2(tab.context
                    .getString(R.string.IeConfirmDlg));
            // The host comes from the web view's current URL, not from origin, and is HTML-escaped
            // because the message is rendered as HTML; a malformed URL throws into the empty
            // catch, and then no dialog is shown.
            dialog.setMessageHtml("网站"
                    + " " + TextUtils.htmlEncode(new URL(tab.webView.getUrl()).getHost())
                    + " 请求您的位置信息");
            // The allow listener gets the callback and the origin to grant; the deny listener gets
            // only this client.
            dialog.setPositiveButton2("同意", new GeolocationAllowListener(this, callback, origin));
            dialog.setNegativeButton("拒绝", new GeolocationDenyListener(this));
            dialog.show();
        } catch (Exception e) {
        }

        // The superclass handler runs right after show() returns, without waiting for the user's
        // choice.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        // There is nothing to hide unless onShowCustomView stored a view, and this check also
        // keeps fullscreenContainer from being used before it is set.
        if (tab.customViewContainer == null)
            return;

        ((Activity)tab.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Teardown order: the video view leaves the fullscreen layer, and its reference is cleared
        // before the layer is hidden. The engine is then told through the stored callback, and the
        // page is shown again.
        tab.customViewContainer.setVisibility(View.GONE);
        fullscreenContainer.removeView(tab.customViewContainer);
        tab.customViewContainer = null;
        fullscreenContainer.setVisibility(View.GONE);
        tab.customViewCallback.onCustomViewHidden();
        tab.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        // Any exception while building or showing the dialog is swallowed, and true is still
        // returned below.
        try {
            final ConfirmDialog dialog = new ConfirmDialog(tab.context);
            dialog.setMessage2(tab.context
                    .getString(R.string.IeConfirmDlg));
            dialog.setMessageHtml(TextUtils.htmlEncode(message));
            dialog.setPositiveButton2(tab.context
                    .getString(R.string.Confirm), new ConfirmClickListener(this, result));
            dialog.setNegativeButton(tab.context
                    .getString(R.string.Cancel), new CancelClickListener(this, result));
            dialog.show();
        } catch (Exception e) {
        }
        // Returning true tells the WebView that this client handles the alert, so the page waits
        // on the JsResult that the dialog buttons resolve.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        // Unlike onJsAlert, there is no try/catch here, so a failure building or showing the
        // dialog propagates to the caller; the dialog uses the select-dialog text and a question
        // icon.
        ConfirmDialog dialog = new ConfirmDialog(tab.context);
        dialog.setMessage2(tab.context.getString(R.string.IeSelectDlg));
        dialog.setMessageHtml(TextUtils.htmlEncode(message));
        dialog.setTitleRes(R.drawable.icon_question);
        dialog.setPositiveButton2(tab.context
                .getString(R.string.Confirm), new ConfirmClickListener(this,
                result));
        dialog.setNegativeButton(tab.context
                .getString(R.string.Cancel), new CancelClickListener(
                this, result));
        dialog.show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Once the tab's own progress value is at 95 or more and the engine reports at least 40,
        // the bar animates from that value to 100; for example, progress 96 with newProgress 50
        // calls animateProgress(96, 100, 100).
        if (tab.progress >= 95 && newProgress >= 40) {
            tab.animateProgress(tab.progress, 100, 100);
        }
        // From 40 the progress bar becomes INVISIBLE, so it keeps its layout space; from 60 the
        // web view is made visible if it was not.
        if (newProgress >= 40 && tab.progressBar.getVisibility() == View.VISIBLE) {
            tab.progressBar.setVisibility(View.INVISIBLE);
        }

        if (newProgress >= 60 && tab.webView.getVisibility() != View.VISIBLE) {
            tab.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Each received title adds a history entry and becomes the tab's search text, which is
        // passed to host.updateSearchText only when a host is attached.
        tab.saveHistory(view,title);
        tab.searchText = title;
        if (tab.host != null) {
            tab.host.updateSearchText(tab.searchText);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url,
                                       boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }


    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    		((Activity)tab.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Landscape is set and the page is hidden before the duplicate check, so both steps also
        // happen when the new view is rejected.
        tab.webView.setVisibility(View.GONE);

        // if a view already exists then immediately terminate the new one
        if (tab.customViewContainer != null) {
            // The rejected view's callback is told it was hidden, and the stored view and callback
            // stay unchanged.
            callback.onCustomViewHidden();
            return;
        }

        // tab.context must be a MainActivity here; its fullscreen layer hosts the video view.
        fullscreenContainer = ((MainActivity)tab.context).getFullScreenLayer();
        // A view can have only one parent, so addView would throw IllegalStateException unless the
        // view is first detached.
        if(view.getParent() != null)
        		((ViewGroup)view.getParent()).removeView(view);
        fullscreenContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenContainer.bringToFront();
        // The stored view and callback are what onHideCustomView later uses for teardown.
        tab.customViewContainer = view;
        tab.customViewCallback = callback;
        fullscreenContainer.setVisibility(View.VISIBLE);
        
        // hide some controls of the fullscreen video player and disable its orientation buttons
        try {
            // The player's control tree is walked by fixed child indexes. Child 1 of the view is
            // the surface. Under surface children 1 and 2, the group at child 1 loses its children
            // 3 and 5. The title bars at child 0 of surface child 3 and of surface child 2 have
            // child 4 made invisible and disabled, and given an orientation toggle. Count checks
            // guard most indexes, and any exception is swallowed, so a different layout leaves the
            // player as it is.
            if (view instanceof ViewGroup) {
                if (((ViewGroup) view).getChildCount() > 1) {
                    View surface = ((ViewGroup) view).getChildAt(1);
                    if (surface instanceof ViewGroup) {
                        if (((ViewGroup) surface).getChildCount() > 2) {
                            View first = ((ViewGroup) surface).getChildAt(1);
                            View second = ((ViewGroup) surface).getChildAt(2);
                            if (first instanceof ViewGroup)
                                if (((ViewGroup) first).getChildCount() > 1) {
                                    View center = ((ViewGroup) first).getChildAt(1);
                                    if (center instanceof ViewGroup)
                                        if (((ViewGroup) center).getChildCount() > 5) {
                                            ((ViewGroup) center).getChildAt(3).setVisibility(View.GONE);
                                            ((ViewGroup) center).getChildAt(5).setVisibility(View.GONE);
                                        }
                                }

                            if (second instanceof ViewGroup) {
                                if (((ViewGroup) second).getChildCount() > 1) {
                                    View secondsurface = ((ViewGroup) second).getChildAt(1);
                                    if (secondsurface instanceof ViewGroup) {
                                        if (((ViewGroup) secondsurface).getChildCount() > 5) {
                                            ((ViewGroup) secondsurface).getChildAt(3).setVisibility(View.GONE);
                                            ((ViewGroup) secondsurface).getChildAt(5).setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }

                            // Only the earlier count > 2 check covers index 3; with exactly three
                            // children, getChildAt returns null, the instanceof test fails and
                            // this step is skipped.
                            View secsurface = ((ViewGroup) surface).getChildAt(3);
                            if (secsurface instanceof ViewGroup) {
                                if (((ViewGroup) secsurface).getChildCount() > 0) {
                                    View titleBar = ((ViewGroup) secsurface).getChildAt(0);
                                    if (titleBar instanceof ViewGroup)
                                        if (((ViewGroup) titleBar).getChildCount() > 4) {
                                            View backbtn = ((ViewGroup) titleBar).getChildAt(4);
                                            backbtn.setVisibility(View.INVISIBLE);
                                            backbtn.setEnabled(false);
                                            backbtn.setOnClickListener(new ToggleOrientationListener(this));
                                        }
                                }
                            }

                            if (second instanceof ViewGroup) {
                                if (((ViewGroup) second).getChildCount() > 1) {
                                    // The second title bar is child 0, guarded only by the count >
                                    // 1 check above.
                                    View secondTitleBar = ((ViewGroup) second).getChildAt(0);
                                    if (secondTitleBar instanceof ViewGroup) {
                                        if (((ViewGroup) secondTitleBar).getChildCount() > 4) {
                                            View secondback = ((ViewGroup) secondTitleBar).getChildAt(4);
                                            secondback.setVisibility(View.INVISIBLE);
                                            secondback.setEnabled(false);
                                            secondback.setOnClickListener(new ToggleOrientationListenerSecondary(this));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback,
                                String acceptType, String capture) {
        tab.setUploadCallback(filePathCallback);
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        ((Activity) tab.context).startActivityForResult(
                Intent.createChooser(i, "choose files"), 1000);
    }
}
