/*
 * Lets Html.fromHtml size the text inside <size> tags. At the opening tag the handler records the
 * output length. At the closing tag it spans the text in between with an absolute size equal to
 * the constructor's dp value converted to pixels. Only one start index is kept, so a nested
 * opening tag replaces the outer tag's start.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/**
 * 标签处理器
 *
 */

public class FontSizeTagHandler implements Html.TagHandler {


    /**
     * 记录最近一个 <size> 标签的起止坐标
     */
    private int startIndex = 0;
    private int endIndex = 0;

    /**
     * Text size in dp, converted to pixels each time a span is applied.
     */
    private int size;

    public static int dpToPx(Context mContext, float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 14 dp at density 2.75 gives
        // 38.5 + 0.5 = 39 px.
        return (int) (dp * scale + 0.5f);
    }

    public FontSizeTagHandler(int size) {
        this.size = size;
    }


    @Override
    public void handleTag(boolean opening, String tag,
                          Editable output, XMLReader xmlReader) {

        // 处理标签<size>
        if (tag.toLowerCase().equals("size")) {
            // 开始标签
            if (opening) {
                startIndex = output.length();
            }
            // 结束标签
            else {
                // Uses the application context from UiThreadRunner, so the pixel size follows that
                // context's display density.
                endIndex = output.length();

                // 按 dp 设置标签内文字的字体大小
                output.setSpan(new AbsoluteSizeSpan(dpToPx(UiThreadRunner.getContext(), size)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}
