/*
 * FrameLayout that draws its children normally and then paints a moving light band over them in
 * dispatchDraw. onSizeChanged builds the gradient shader for the current width. A looping
 * ValueAnimator created in startSweep moves progress from 0 to 1 and invalidates on every frame,
 * and cancelSweep tears it down. The stopped flag remembers stopShimmer, so attaching to a window
 * again does not restart a stopped sweep; startShimmer clears it.
 */
package com.oa.prirolin.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * FrameLayout that sweeps a band of light across its children, over and over, from the moment
 * it is attached until stopShimmer is called; startShimmer sets it going again.
 */
public class ShimmerLayout extends FrameLayout {

    /**
     * One left-to-right sweep takes this many milliseconds, and the animator repeats it without
     * end.
     */
    private static final long SWEEP_DURATION = 1500L;

    private final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private ValueAnimator animator;
    private float progress;
    private boolean stopped;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // SRC_ATOP paints the band only where the children already drew, so transparent gaps stay
        // clear.
        shimmerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // A hardware layer gives the view its own offscreen buffer, so SRC_ATOP blends with the
        // children alone and not with what lies behind the view.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A layout stopped before it was detached stays stopped when it is attached again.
        if (!stopped) {
            startSweep();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach keeps the endless animator from running and invalidating a view
        // that is off screen.
        cancelSweep();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With a zero width the previous shader, or none, is kept.
        if (w > 0) {
            // A band one third as wide as the view, white in the middle and clear at its edges.
            shimmerPaint.setShader(new LinearGradient(0, 0, w / 3f, 0,
                    new int[]{0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        }
    }

    public void startShimmer() {
        stopped = false;
        // When not attached, only the flag changes, and onAttachedToWindow starts the sweep later.
        if (isAttachedToWindow()) {
            startSweep();
        }
    }

    /**
     * Stops the sweep; the children are then drawn plain.
     */
    public void stopShimmer() {
        stopped = true;
        cancelSweep();
        // Redraws once without the band, because dispatchDraw skips it while animator is null.
        invalidate();
    }

    /**
     * Stops the sweep and takes the layout off the screen.
     */
    public void hide() {
        stopShimmer();
        setVisibility(GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is painted before the first size change with a positive width, or while no sweep
        // is running.
        if (animator == null || shimmerPaint.getShader() == null) {
            return;
        }
        // The band travels from fully left of the view to fully right of it.
        float band = getWidth() / 3f;
        // For example, at width 300 the band is 100 wide, so the shader starts at -100 at progress
        // 0, reaches 100 at 0.5 and 300 at 1, where the band has just left the view.
        shaderMatrix.setTranslate(-band + progress * (getWidth() + band), 0);
        shimmerPaint.getShader().setLocalMatrix(shaderMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shimmerPaint);
    }

    private void startSweep() {
        // A second start would leave two animators driving progress.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SWEEP_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing moves the band at a constant speed.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void cancelSweep() {
        if (animator != null) {
            animator.cancel();
            // Cleared so that startSweep can build a fresh animator and dispatchDraw stops
            // painting the band.
            animator = null;
        }
    }
}
