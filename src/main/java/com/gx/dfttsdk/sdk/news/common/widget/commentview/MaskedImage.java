/*
 * Abstract ImageView that clips its drawable through a mask bitmap supplied by subclasses via
 * createMask. Each onDraw draws the drawable, stretched to the view, into an offscreen layer. It
 * then draws the mask over it with DST_IN, so only the pixels where the mask is opaque remain, and
 * composites the layer back.
 */
package com.gx.dfttsdk.sdk.news.common.widget.commentview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
    /**
     * DST_IN keeps the already drawn pixels scaled by the mask's alpha, so transparent areas of
     * the mask erase the image.
     */
    private final static Xfermode XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * Created on the first draw that has a drawable and reused afterwards; bitmap filtering is
     * off.
     */
    private Paint maskPaint;
    /**
     * Reused across draws; createMask runs again only when this bitmap is missing or recycled.
     */
    private Bitmap maskBitmap;

    /**
     * Create a bitmap which contain mask, It will be drawn over source bitmap.
     * Make sure there are some places make transparent
     */
    public abstract Bitmap createMask();

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        final Drawable drawable = getDrawable();
        // Without a drawable, this method draws nothing.
        if (drawable != null) {
            try {
                if (maskPaint == null) {
                    maskPaint = new Paint();
                    maskPaint.setFilterBitmap(false);
                    maskPaint.setXfermode(XFERMODE);
                }

                // A layer the size of the view, so DST_IN affects only the drawable drawn into it
                // and not what lies under the view.
                final int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                        Canvas.MATRIX_SAVE_FLAG
                                | Canvas.CLIP_SAVE_FLAG
                                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

                // Bounds are reset on every draw so the drawable fills the whole view.
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);

                // build/create custom bitmap and store it to RAM, should not be
                // a huge image.
                if (this.maskBitmap == null || this.maskBitmap.isRecycled()) {
                    this.maskBitmap = this.createMask();
                }
                // draw over the image here...
                canvas.drawBitmap(this.maskBitmap, 0, 0, maskPaint);
                // Composites the masked layer onto the canvas and undoes the save.
                canvas.restoreToCount(saved);
            } catch (Exception e) {
                System.out.println("localStringBuilder==" + "Attempting to draw with recycled bitmap. View ID = ");
            }
        }
    }
}
