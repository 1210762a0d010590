/*
 * Tidies a loaded article page and starts its video by running three scripts in the given web
 * view. The first hides the element with id page-widget, the second hides every div whose class
 * contains detail-source, and the third plays the first video element.
 */
package com.oa.prirolin;

import com.tencent.smtt.sdk.WebView;

class WebVideoPlayRunnable implements Runnable {

    final NewsDetailActivity activity;
    final WebView webView;

    WebVideoPlayRunnable(NewsDetailActivity newsDetailActivity, WebView webView2) {
        activity = newsDetailActivity;
        webView = webView2;
    }

    @Override
    public void run() {
        webView.evaluateJavascript("javascript:document.getElementById(\"page-widget\").style.display=\"none\";",null);
        webView.evaluateJavascript("javascript:var divs=document.getElementsByTagName('div');for(var i=0;i<divs.length;i++){if(divs[i].getAttribute('class')!=null&&divs[i].getAttribute('class').indexOf('detail-source')!=-1)divs[i].style.display='none';}",null);
        // Sent through loadUrl as a javascript: URL, not through evaluateJavascript. It needs at
        // least one video element on the page.
        webView.loadUrl("javascript:document.getElementsByTagName(\"video\")[0].play();");
    }

}
