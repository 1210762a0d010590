/*
 * Draws a 270-degree white arc whose start angle a repeating ValueAnimator moves from 0 to 360,
 * with a redraw on every frame. The animator exists only while the view is attached and visible.
 * Attaching and becoming visible start it, and detaching and hiding cancel and drop it, so a
 * hidden or removed indicator takes no frames. The postedShow, postedHide, dismissed and startTime
 * fields are used only by ShowIndicatorRunnable and HideIndicatorTask.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator of the loading dialog: an arc that turns for as long as the view is shown.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private ValueAnimator animator;
    private float startAngle;
    /**
     * The delayed show and hide (ShowIndicatorRunnable, HideIndicatorTask): whether each is posted, whether the view
     * was dismissed meanwhile, and when it was last shown (-1 not shown).
     */
    boolean postedShow;
    boolean postedHide;
    boolean dismissed;
    long startTime = -1L;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Three density-independent pixels, so 9 px on a screen of density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the turn for a view that is visible when attached; a hidden one waits for
        // onVisibilityChanged.
        if (getVisibility() == VISIBLE) {
            startTurning();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be an ancestor, so the view's own visibility is checked too. The turn
        // runs only when both are VISIBLE.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            startTurning();
        } else {
            stopTurning();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset on every side so the stroke is not clipped at the edges. For
        // example, a 3 px stroke in a 48 px view with no padding gives bounds from 1.5 to 46.5.
        float inset = paint.getStrokeWidth() / 2;
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // The 90-degree gap moves with startAngle, which is what makes the turning visible.
        canvas.drawArc(arcBounds, startAngle, 270, false, paint);
    }

    private void startTurning() {
        // Prevents a second animator when attachment and a visibility change both call this.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // One full turn a second, repeated until the view is hidden or detached.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the angle and asks for a redraw, which onDraw then uses.
                startAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopTurning() {
        if (animator != null) {
            animator.cancel();
            // Dropping the reference makes the next start build a fresh animator, and the running
            // check above then sees none.
            animator = null;
        }
    }
}
