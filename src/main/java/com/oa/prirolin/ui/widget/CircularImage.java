/*
 * Builds the mask MaskedImage uses: a bitmap the size of the view, transparent except for an
 * opaque black oval touching all four edges, so a square view shows a circle.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.gx.dfttsdk.sdk.news.common.widget.commentview.MaskedImage;

/**
 * 圆形图片
 */
public class CircularImage extends MaskedImage {
    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        // ARGB_8888 keeps alpha at zero outside the oval. The view must already have a nonzero
        // size, because createBitmap rejects zero dimensions, and each call allocates a new
        // bitmap.
        Bitmap circularBitmap = Bitmap.createBitmap(getWidth(),
                getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(circularBitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        final float x = getWidth();
        final float y = getHeight();

        final RectF rectF = new RectF(0, 0, x, y);
        canvas.drawOval(rectF, paint);
        return circularBitmap;
    }
}
