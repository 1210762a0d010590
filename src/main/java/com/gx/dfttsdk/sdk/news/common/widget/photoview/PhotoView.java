/*
 * Shows a drawable that can be pinch-zoomed, double-tap zoomed and panned while zoomed, and
 * reports single taps inside or outside the image. The image matrix is built from two parts.
 * baseMatrix fits the drawable into the view and is rebuilt whenever the drawable or the view size
 * changes. suppMatrix holds the user's zoom and pan on top of it. Every gesture edits suppMatrix
 * and then calls applyMatrix, which joins the two into drawMatrix; tap hit testing maps the
 * drawable through that same drawMatrix.
 */
package com.gx.dfttsdk.sdk.news.common.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的图片；单击图片或图片外的留白分别回调
 */
public class PhotoView extends ImageView {

    /**
     * Upper bound on suppMatrix's scale, three times the fitted size; pinches are clamped to the
     * range 1 to this.
     */
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect on every call, so the rect it returns is overwritten by the next
     * call.
     */
    private final RectF displayRect = new RectF();
    private OnPhotoTapListener photoTapListener;
    private OnOutsidePhotoTapListener outsidePhotoTapListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView only draws with the image matrix in MATRIX mode, which setImageMatrix in
        // applyMatrix needs.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A null rect (no drawable) counts as outside, so only the outside listener can
                // fire then.
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        photoTapListener.onPhotoTap(PhotoView.this);
                    }
                } else if (outsidePhotoTapListener != null) {
                    outsidePhotoTapListener.onOutsidePhotoTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 双击在原大和放大之间切换
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    // The scale pivots on the tap point, so that spot stays under the finger.
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Pans only while zoomed; GestureDetector's distances run from the new position
                // back to the old one, hence the negation.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps so the total scale stays within 1 to MAX_SCALE: at scale 2.5 a pinch
                // factor of 1.5 would give 3.75, so the factor becomes 3 / 2.5 = 1.2 and the
                // result is exactly 3.
                float target = getScale() * factor;
                if (target < 1f) {
                    factor = 1f / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsidePhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event; the tap and scroll detector is fed only while no
        // pinch is in progress.
        boolean handled = scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            handled = gestureDetector.onTouchEvent(event) || handled;
        }
        // Falls back to ImageView's own handling only when neither detector consumed the event.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable drops any zoom and refits.
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real size change refits, since the fit depends on the view size.
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    /**
     * Reads only the x scale of suppMatrix, the zoom relative to the fitted size, where 1 means
     * not zoomed; this is the whole zoom because suppMatrix only ever gets equal x and y scales
     * and translations.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 图片按FIT_CENTER放进视图 */
    private void resetMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, a zero-size view or a drawable without an intrinsic size, baseMatrix
        // stays identity and the image draws unscaled at the origin.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER keeps the aspect ratio, fits the image inside the view and centres it: a
            // 200x100 image in a 400x400 view scales by 2 to 400x200, with its top at 100.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix, so zoom and pan work in view pixels on
        // top of the fitted image.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /** 图片当前在视图中的位置；没有图片时为空 */
    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's intrinsic bounds through the current drawMatrix, giving the image's
        // on-screen rect in view coordinates.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }
}
