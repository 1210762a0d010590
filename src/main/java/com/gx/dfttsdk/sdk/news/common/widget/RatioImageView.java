/*
 * An ImageView that ignores its height spec and the picture's own size: it takes the width it is
 * given and a height of that width divided by RATIO.
 */
package com.gx.dfttsdk.sdk.news.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture as wide as it is laid out and RATIO times less high (the topic's header picture).
 */
public class RatioImageView extends ImageView {

    private static final float RATIO = 2f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: 1080px wide gives 540px high, and since the cast truncates, 1081 also gives
        // 540. A width spec of size 0 gives 0 by 0.
        setMeasuredDimension(width, (int) (width / RATIO));
    }
}
