/*
 * TextView that, once a positive maxLines is set, cuts the drawn text at that line count and ends
 * it with "...". getText keeps returning the uncut text captured in onDraw. setMaxLines must go
 * through this class so the limit is recorded. setHintText shows a prefix that onDraw keeps in
 * front of the cut text.
 */
package com.gx.dfttsdk.sdk.news.common.widget.commentview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 超过最大行数时以省略号结尾的TextView，getText仍返回全文
 */
public class CustomEllipseEndTextView extends TextView {

    /**
     * Zero means no limit was set through setMaxLines, and onDraw then draws unchanged.
     */
    private int maxLines;

    /**
     * Pixel width of "...", measured on first need and then cached.
     */
    private int ellipsisWidth;

    /**
     * The uncut text, captured when the layout first exceeds maxLines; null until then.
     */
    private CharSequence fullText;

    private CharSequence hintText;

    private static final String ELLIPSIS = "...";

    public CustomEllipseEndTextView(Context context) {
        super(context);
    }

    public CustomEllipseEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEllipseEndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写此函数，返回之前的全文
     */
    @Override
    public CharSequence getText() {
        if (fullText != null) {
            return fullText;
        } else {
            return super.getText();
        }
    }

    // 当文字超过最大行数时重写onDraw()重新设置文本内容
    @Override
    protected void onDraw(Canvas canvas) {
        if (maxLines <= 0) {
            super.onDraw(canvas);
            return;
        }

        Layout layout = super.getLayout();
        int lines = layout.getLineCount();
        if (lines > maxLines) {
            if (ellipsisWidth == 0) {
                // 省略长度
                ellipsisWidth = (int) getPaint().measureText(ELLIPSIS);
            }

            fullText = super.getText();    // 原文
            int width = layout.getWidth();
            // Width and end offset of the last allowed line, at index maxLines - 1.
            int lineWidth = (int) layout.getLineWidth(maxLines - 1);
            int end = layout.getLineEnd(maxLines - 1);

            if (lineWidth + ellipsisWidth > width) {
                // The pixel overflow divided by the text size estimates how many characters to
                // drop, rounded up: an overflow of 30 with text size 14 gives delta 2 and a
                // non-zero remainder, so 3 characters are removed.
                int offset = (lineWidth + ellipsisWidth - width);
                int delta = (int) (offset / super.getTextSize());
                // 计算要减去的文字个数
                offset = (offset % super.getTextSize() == 0) ? delta : delta + 1;
                end -= offset;
            }

            if (TextUtils.isEmpty(hintText)) {
                super.setText(fullText.subSequence(0, end) + ELLIPSIS);
            } else {
                super.setText(hintText);
                // The hint is set again and the full text from the hint's length up to end follows
                // it; this expects the full text to begin with the hint.
                super.append(fullText.subSequence(hintText.length(), end) + ELLIPSIS);
            }

        }

        super.onDraw(canvas);

    }

    public void setHintText(CharSequence hintText) {
        this.hintText = hintText;
        super.setText(hintText);

    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }
}
