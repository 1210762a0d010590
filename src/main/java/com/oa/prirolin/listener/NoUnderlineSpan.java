/*
 * Span that styles linked text: it can override the text color and sets underlining from its own
 * flag instead of always underlining.
 */
package com.oa.prirolin.listener;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    private boolean underlined;
    private int color;

    @Override
    public void updateDrawState(TextPaint tp) {
        // A color of 0 means the paint keeps its current color.
        if (color != 0) {
            tp.setColor(color);
        }
        tp.setUnderlineText(underlined);
    }
}
