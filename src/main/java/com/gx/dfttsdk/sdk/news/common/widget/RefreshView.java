/*
 * Draws a stroked circle and pulses it with looping alpha and scale animations while loading.
 * Radius, stroke width, color and wrap mode come from XML attributes, with dp defaults, and the
 * measured size follows the radius and stroke. The alphas, scales and both durations must be set
 * through the setters before the first startAnimation, because that call builds the animators from
 * those fields and then reuses them. As scaleY animates, the stroke width can be interpolated
 * between two optional bounds, and stopAnimation restores alpha, scale and the stored default
 * stroke width.
 */
package com.gx.dfttsdk.sdk.news.common.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.sdk.news.R;

/**
 * Circle view that pulses its alpha and scale, used while loading
 */
public class RefreshView extends View {

    /**
     * Fallback sizes in dp, converted to pixels in readAttributes when the attributes are absent.
     */
    private static final float DEFAULT_RADIUS_DP   = 1f;
    private static final float DEFAULT_STROKE_WIDTH_DP = 2f;
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private AnimatorSet animatorSet;

    private long alphaDuration;
    private long scaleDuration;
    /**
     * Values are read only when the animators are first created, so later changes do not affect a
     * started view.
     */
    private float[] scales;      //调节缩放的起始和结束比例
    private float[] alphas;      //调节透明度的起始和结束值
    private float strokeWidth;   //圆圈的线宽度
    private float radius;        //圆圈的半径



    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attribute) {
        this(context, attribute, 0);
    }

    public RefreshView(Context context, AttributeSet attribute, int defStyle) {
        super(context, attribute, defStyle);
        readAttributes(context, attribute);
    }

    private Paint paint = new Paint();
    private float center;

    private int strokeColor = Color.parseColor("#F44B50");

    /**
     * When true, both measured dimensions are the circle's diameter whatever the parent asks for.
     */
    private boolean forceWrapSquare = true;

    /**
     * -1 means unset, and the stroke width animates only when both bounds are set.
     */
    float strokeWidthAnimStart =-1;
    float strokeWidthAnimEnd = -1;


    /**
     * Measures one dimension: the circle's diameter including stroke, or the
     * exact spec size when not forced to wrap.
     *
     * @param measureSpecs
     * @return size in px
     */
    private int measureSize(int measureSpecs) {
        // Diameter plus the stroke on each side, e.g. radius 3px and stroke 6px give (6 + 3) * 2 =
        // 18px.
        float size = (strokeWidth + radius) * 2;
        int result;
        if (forceWrapSquare) {
            result = (int) size;
        } else {
            // This variable holds the spec mode. An EXACTLY spec uses the parent's size; any other
            // mode uses the diameter.
            int specSize = MeasureSpec.getMode(measureSpecs);
            int mSize = MeasureSpec.getSize(measureSpecs);
            result = (int) (specSize == MeasureSpec.EXACTLY ? mSize : size);
        }
        return result;
    }

    private int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 2dp at density 1.5 gives 3.0 + 0.5, cast to
        // 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density
                + 0.5f);
    }

    private void readAttributes(Context context, AttributeSet attribute) {
        final TypedArray array = context.obtainStyledAttributes(attribute, R.styleable.RefreshView);
        strokeColor = array.getColor(
                R.styleable.RefreshView_rv_stroke_color, strokeColor);
        radius = array.getDimension(R.styleable.RefreshView_rv_circle_raduis,
                dpToPx(context, DEFAULT_RADIUS_DP));
        strokeWidth = array.getDimension(
                R.styleable.RefreshView_rv_circle_width_stroke,
                dpToPx(context, DEFAULT_STROKE_WIDTH_DP));
        forceWrapSquare = array.getBoolean(R.styleable.RefreshView_rv_force_wrap_square, forceWrapSquare);
        // Remembers the configured width so stopAnimation can undo the animated stroke changes.
        defaultStrokeWidth = strokeWidth;
    }

    private void preparePaint() {
        updateCenter();
        // Rebuilt from the fields each time, so the fields stay the only source of the paint's
        // settings.
        paint.reset();
        paint.setAntiAlias(true); // enable anti alias
        paint.setStrokeWidth(strokeWidth); // set the stroke width if not will
        // not display
        paint.setStyle(Paint.Style.STROKE); // Stroke style
        paint.setColor(strokeColor); // set the color for Paint
    }

    private void updateCenter() {
        int w = getWidth();
        int h = getHeight();
        // Integer halving of the smaller side, e.g. 19 gives 9; the circle is drawn at (center,
        // center), so a non-square view places it in the top-left square.
        center = Math.min(w, h) / 2;
        Logger.log("width>>"+w+"\nheight>>"+h+"\nstrokeWidth>>"+strokeWidth+
                "\nraduis>>"+radius+"\ngetMeasuredWidth>>"+getMeasuredWidth());
    }

    private void invalidatePaint() {
        preparePaint();
        postInvalidate();
    }

    /**
     * Leaves defaultStrokeWidth alone, so stopAnimation can still restore the width; relayout
     * follows because the measured size depends on the stroke.
     */
    final void setInnerStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        requestLayout();
    }

    public void startAnimation() {
        if (alphaAnimator == null) {
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", alphas);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setDuration(alphaDuration);
            alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        }

        if (scaleXAnimator == null) {
            scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", scales);
            scaleXAnimator.setDuration(scaleDuration);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        }

        if (scaleYAnimator == null) {
            scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", scales);
            scaleYAnimator.setDuration(scaleDuration);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            // Attached to scaleY only, so the stroke width updates once per animation frame rather
            // than once per animator.
            scaleYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float current = (Float) animation.getAnimatedValue();
                    if (strokeWidthAnimStart != -1 && strokeWidthAnimEnd != -1) {
                        // Scales the range by the current scale value, not by a time fraction:
                        // start 2, end 4, scale 1.2 give 2 + 2 * 1.2 = 4.4.
                        float radio = (strokeWidthAnimEnd - strokeWidthAnimStart) * current;
                        setInnerStrokeWidth(strokeWidthAnimStart + radio);
                    }
                }
            });
        }
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        }
        // Cancelling first keeps a repeated start from running a second overlapping cycle on the
        // same set.
        animatorSet.cancel();
        animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

    /**
     * Does nothing unless a set exists. Dropping the set makes the next start create a fresh one
     * around the same cached animators.
     */
    public void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            setAlpha(1.0f);
            setScaleX(1.0f);
            setScaleY(1.0f);
            strokeWidth = defaultStrokeWidth;
            animatorSet = null;
        }
    }

    private float defaultStrokeWidth = -1 ;

    public float getRaduis() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getStrokeWidthAnimEnd() {
        return strokeWidthAnimEnd;
    }

    public float getStrokeWidthAnimStart() {
        return strokeWidthAnimStart;
    }

    /**
     * Paint and center are rebuilt every draw, so the circle follows the current size and stroke.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        preparePaint();
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawCircle(center, center, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides come from the same diameter, giving a square view when wrapping is forced.
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setAlphaDuring(long alphaDuring) {
        this.alphaDuration = alphaDuring;
    }

    public void setAlphas(float... alphas) {
        this.alphas = alphas;
    }

    public void setRaduis(float raduis) {
        // Relayout is requested only on an actual change.
        if (this.radius != raduis) {
            this.radius = raduis;
            requestLayout();
        }
    }

    public void setScaleDuring(long scaleDuring) {
        this.scaleDuration = scaleDuring;
    }

    public void setScales(float... scales) {
        this.scales = scales;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // Color does not affect size, so a redraw is enough without relayout.
        invalidatePaint();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Also becomes the width that stopAnimation restores.
        defaultStrokeWidth = strokeWidth;
        requestLayout();
    }

    public void setStrokeWidthAnimEnd(float strokeWidthAnimEnd) {
        // Read on each scaleY update, so it takes effect even while the animation runs.
        this.strokeWidthAnimEnd = strokeWidthAnimEnd;
        Logger.log("strokeWidthAnimEnd>>"+strokeWidthAnimEnd);
    }

    public void setStrokeWidthAnimStart(float strokeWidthAnimStart) {
        this.strokeWidthAnimStart = strokeWidthAnimStart;
        Logger.log("strokeWidthAnimStart>>"+strokeWidthAnimStart);
    }
}
