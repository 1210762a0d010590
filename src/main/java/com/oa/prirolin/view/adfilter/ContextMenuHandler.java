/*
 * Builds a two-item long-press menu for a web page, then runs the chosen item on the page
 * remembered when the menu was built.
 */
package com.oa.prirolin.view.adfilter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;

import com.oa.prirolin.util.UiThreadRunner;
import com.tencent.smtt.sdk.WebView;

/**
 * Long-press menu of a web page: copies the page's address or reloads the page.
 */
public class ContextMenuHandler {
    static final int ITEM_COPY_URL = 1;
    static final int ITEM_RELOAD = 2;

    private final Activity activity;
    /**
     * Page of the last built menu. handleMenuItem acts on it, so buildContextMenu must come first.
     */
    private WebView webView;

    public ContextMenuHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fills the menu for the given page; the page is kept for the item that is then chosen.
     */
    public void buildContextMenu(ContextMenu menu, WebView webView, ContextMenu.ContextMenuInfo menuInfo) {
        // Stored before the null check, so a menu built without a page makes handleMenuItem return
        // false.
        this.webView = webView;
        if (webView == null) {
            return;
        }
        if (!TextUtils.isEmpty(webView.getTitle())) {
            menu.setHeaderTitle(webView.getTitle());
        }
        // Both items are in group 0, with copy first; these ids are what handleMenuItem matches.
        menu.add(0, ITEM_COPY_URL, 0, "复制网址");
        menu.add(0, ITEM_RELOAD, 1, "刷新");
    }

    /**
     * True when the item was one of this menu's.
     */
    public boolean handleMenuItem(MenuItem item) {
        if (webView == null) {
            return false;
        }
        switch (item.getItemId()) {
            case ITEM_COPY_URL:
                String url = webView.getUrl();
                // An empty url copies nothing, but the item still counts as handled.
                if (!TextUtils.isEmpty(url)) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
                    UiThreadRunner.showToastOnUi(activity, "网址已复制");
                }
                return true;
            case ITEM_RELOAD:
                webView.reload();
                return true;
            default:
                return false;
        }
    }
}
