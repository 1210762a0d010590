/*
 * Styles a TextView as a small outlined tag. The index picks the word and colour from two parallel
 * arrays, and night mode fades the colour. The same colour draws both the text and a rounded
 * border.
 */
package com.gx.dfttsdk.sdk.news.common.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;

/**
 * The small tags of a news row (置顶, 热门, 推荐, 视频, 广告), each with its word and colour by the tag's index.
 */
public class TagStyler {
    /**
     * WORDS and COLORS are read at the same index, so they must keep the same length and order.
     */
    private static final String[] WORDS = {"置顶", "热门", "推荐", "视频", "广告"};
    private static final int[] COLORS = {0xfff44b50, 0xffff7f00, 0xff3a8ee6, 0xff2fb36b, 0xff999999};

    /** Index i (from 0) picks the i'th tag; a night view shows it dimmer. */
    public static void setTagStyle(Context context, TextView textView, int index, boolean night) {
        // An out-of-range index is clamped rather than rejected: -3 shows the first tag and 9
        // shows the last.
        int i = Math.max(0, Math.min(index, WORDS.length - 1));
        // Night mode keeps the RGB and sets the alpha to 0x99 (153 of 255, about 60%); for
        // example, 0xfff44b50 becomes 0x99f44b50.
        int color = night ? (COLORS[i] & 0x00ffffff) | 0x99000000 : COLORS[i];
        textView.setText(WORDS[i]);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        int pad = DisplayUtils.dp2px(context, 2);
        textView.setPadding(pad, 0, pad, 0);
        GradientDrawable frame = new GradientDrawable();
        // The stroke is 1 pixel, not 1dp, so it stays a hairline on every density; the corner
        // radius reuses the 2dp padding.
        frame.setStroke(1, color);
        frame.setCornerRadius(pad);
        textView.setBackground(frame);
    }
}
