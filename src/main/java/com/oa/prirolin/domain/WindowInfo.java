/*
 * Plain record with public fields that pairs a WebViewPanel with a title, a bitmap, a list
 * position and a selection flag.
 */
package com.oa.prirolin.domain;

import android.graphics.Bitmap;

import com.oa.prirolin.view.WebViewPanel;

public class WindowInfo {
    public WebViewPanel webViewPage;
    public String title;
    public Bitmap bitmap;
    public int position;

    public boolean isSelected;
}
